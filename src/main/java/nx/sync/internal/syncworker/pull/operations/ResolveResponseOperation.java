package nx.sync.internal.syncworker.pull.operations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.utils.lighttree.LightTreeNode;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import nxwb.evaluation.EvaluationContext;
import nxwb.evaluation.Undefined;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.tree.TreeUtils;
import nxwb.versioned.VersionTreeBuilder;

/**
 * Loads node from server network and registers all versions.
 */
public final class ResolveResponseOperation extends ChainedOperation {

    private final LightTreeNode tree;

    @Override
    public final void execute(OperationContext context) {
        EvaluationContext ec = context.getSyncWorker().getEnvironment().getEvaluationContext();
        Addressable value = ((VersionedNode) tree.getValue()).getNode();

        // Check assumptions.
        if (context.getSyncWorker().getCache().contains(value)) {
            assert (Boolean) GrammarFactory.createMatchGrammar()
                        .match(value)
                        .exists()
                        .evaluate(ec);
            // Notify that the reference is not changed
            OperationUtil.firstResultHandler(this).onSynchronized(value, SynchronizationResult.UNCHANGED);
            OperationUtil.resultHandlerFor(this).onSynchronized(value, SynchronizationResult.UNCHANGED);
            return;
        }
        assert (!context.getSyncWorker().getLocalNetwork().isDefined(value)) : (
                "Resolve response is triggered for node already defined in network.\n"  +
                        "  Node: [" + value + "]"
        );
        assert (!(((VersionedNode) tree.getValue()).getVersion() instanceof UndefinedVersionData));

        // 1. Collect versions from tree
        List versions = TreeUtils.collectVersions(tree, ec);
        List modificationVersions = TreeUtils.flatten(versions);

        // 2. Build the tree
        VersionTreeBuilder.buildVersionTree(tree, ec);

        // 3. Check statements
        VersionTreeBuilder.checkStatements(ec, modificationVersions);

        // 4. Register versions and root version
        registerTree(context, tree);

        // Notify that the node has changed
        OperationUtil.firstResultHandler(this).onSynchronized(value, SynchronizationResult.CHANGED);
        OperationUtil.resultHandlerFor(this).onSynchronized(value, SynchronizationResult.UNCHANGED);

        // Record operation
        OperationUtil.recordModifications(versions, context);
        OperationUtil.recordCompletion(this, context);

        assert (
                context.getSyncWorker().getLocalNetwork().isDefined(value)
        ) : (
                "Node is not resolved in network after resolve response processed.\n" +
                        "  Node: [" + value + "]"
        );
    }

    private final void registerNodes(OperationContext context,
                                     LightTreeNode root,
                                     Map recordedVersions,
                                     boolean ignoreCache) {
        // Register root version if it is defined and is not registered so far
        Addressable key = ((VersionedNode) root.getValue()).getNode();
        ChainedVersionData value = ((VersionedNode) root.getValue()).getVersion();
        if (recordedVersions.containsKey(key.getAddress())) {
            assert (
                    ((ChainedVersionData)
                            recordedVersions.get(key.getAddress())).equals(value)
            );
        } else {
            assert (!recordedVersions.containsKey(key.getAddress()));
            if (!Undefined.isUndefined(GrammarFactory.evaluateValue(value))) {
                if (!ignoreCache || !context.getSyncWorker().getCache().contains(key)) {
                    context.getSyncWorker()
                            .getCache()
                            .put(key, value);
                }
            } else {
                boolean contains = (Boolean) GrammarFactory.createMatchGrammar()
                        .match(key)
                        .exists()
                        .evaluate(context.getSyncWorker().getEnvironment().getEvaluationContext());
                if (!contains) {
                    context.getSyncWorker()
                            .getCache()
                            .markUndefined(key);
                }
            }
            recordedVersions.put(key.getAddress(), value);
        }

        assert (
                !(((VersionedNode) root.getValue()).getVersion() instanceof UndefinedVersionData)
                || (!context.getSyncWorker().getLocalNetwork().isDefined(key))
        );

        // Register children
        for (Object child1 : root.getChildren()) {
            LightTreeNode child = (LightTreeNode) child1;
            registerNodes(context, child, recordedVersions, true);
        }
    }

    private final void registerTree(OperationContext context, LightTreeNode tree) {
        Map recordedVersions = new HashMap();
        registerNodes(context, tree, recordedVersions,false);
    }

    public ResolveResponseOperation(PullOperation parent, LightTreeNode tree) {
        super(parent);
        this.tree = tree;
    }
}
