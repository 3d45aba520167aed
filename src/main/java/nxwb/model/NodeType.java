package nxwb.model;

/**
 * Describes the type of a node.
 */
public interface NodeType {
}
