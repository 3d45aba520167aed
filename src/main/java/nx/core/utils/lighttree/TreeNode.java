package nx.core.utils.lighttree;

import java.io.Serializable;

/**
 * A node of a light tree: a value and the ordered child nodes.
 */
public interface TreeNode<T> extends Serializable {

    T getValue();

    Iterable<TreeNode<T>> getChildren();

    /**
     * Children keep the order in which they are added.
     */
    void addChild(TreeNode<T> child);
}
