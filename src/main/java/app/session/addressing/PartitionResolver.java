package app.session.addressing;

/**
 * Decides which partition a message belongs to.
 */
public interface PartitionResolver {
}
