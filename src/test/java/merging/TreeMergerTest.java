/*
 * Checks that TreeMerger joins trees with equal roots by merging the children of equal nodes,
 * leaves its inputs as they were, and refuses roots that differ.
 */
package merging;

import static nx.core.CoreKit.tree;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import nx.core.CoreUtils;
import nx.core.domain.Tree;

public class TreeMergerTest {

    @Test
    public void mergesChildrenOfTreesWithTheSameRoot() {
        Tree first = tree("r", "r", "a", "a", "x");
        Tree merged = new TreeMerger().merge(Arrays.asList(first, tree("r", "r", "b", "r", "a", "a", "y", "y", "z")));
        // a occurs in both trees, so y with its child z joins x under a single a; b follows a even
        // though b comes first in the second tree.
        assertEquals("r\n  a\n    x\n    y\n      z\n  b\n", CoreUtils.treeToString(merged));
        assertEquals("r\n  a\n    x\n", CoreUtils.treeToString(first));
        try {
            new TreeMerger().evaluate(Arrays.asList(first, tree("other")));
            fail("unequal roots are refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("r != other"));
        }
    }
}
