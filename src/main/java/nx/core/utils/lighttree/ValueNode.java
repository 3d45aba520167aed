/*
 * Mutable tree node holding a fixed value and an ordered, growable list of children. getChildren
 * returns that same list, in insertion order.
 */
package nx.core.utils.lighttree;

import java.util.ArrayList;
import java.util.List;

public class ValueNode<T> implements TreeNode<T> {

    private static final long serialVersionUID = 1L;

    private final T value;

    private final List<TreeNode<T>> children = new ArrayList<>();

    public ValueNode(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public Iterable<TreeNode<T>> getChildren() {
        return children;
    }

    @Override
    public void addChild(TreeNode<T> child) {
        children.add(child);
    }

    @Override
    public String toString() {
        // The value is printed, then, if there are children, a space and the list form, for
        // example a [b [d], c].
        return value + (children.isEmpty() ? "" : " " + children);
    }
}
