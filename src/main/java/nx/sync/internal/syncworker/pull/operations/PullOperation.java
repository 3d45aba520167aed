/*
 * Pull step backed by an ordered list of strategies, which starts with the one given to the
 * constructor.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nxwb.pullsync.OperationContext;

/**
 * Action to be performed in response for server pull service.
 */
public abstract class PullOperation {

    private final List steps = new LinkedList();
    public abstract void execute(OperationContext context);

    /**
     * The reference always comes from the first strategy's request; strategies added later through
     * addStep do not change it.
     */
    public Reference getReference() { return ((OperationStrategy) steps.get(0)).getRequest().getReference(); }

    /**
     * Read-only view over the live list, so later addStep calls show up through it.
     */
    public List getSteps() { return Collections.unmodifiableList(steps); }

    public void addStep(OperationStrategy operationStrategy) {
        steps.add(operationStrategy);
    }

    public PullOperation(OperationStrategy operationStrategy) { steps.add(operationStrategy); }
}
