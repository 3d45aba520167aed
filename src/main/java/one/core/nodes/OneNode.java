package one.core.nodes;

/**
 * A node handed out by the DSL.
 */
public interface OneNode {
}
