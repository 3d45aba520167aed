/*
 * Builds DSL steps and node queries and passes reported failures on to contexts. evaluate and at
 * both start a Step on a node, withToken starts one that writes a token, and in starts one bound
 * to a given context. Steps left without a context take a fresh one from the environment.
 * registerContext and handleFailure share the contexts set and are both synchronized on this
 * instance.
 */
package nxwb.impl;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import nx.auth.v01.TokenData;
import nx.core.GrammarFactory;
import nxwb.context.NodeContext;
import nxwb.dsl.NodeQuery;
import nxwb.dsl.PrivateDsl;
import nxwb.dsl.Step;
import nxwb.environment.Environment;
import nxwb.errors.FailureHandler;

import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.TypedReferenceData;

/**
 * Default {@link nxwb.dsl.Dsl}; failures reported to it reach every context registered with it that is still held
 * (one that no one holds can report no failure, so it is not kept).
 */
public class DefaultDsl implements PrivateDsl, FailureHandler
{
    private final Environment environment;

    /**
     * The set is backed by a WeakHashMap, so iteration only sees contexts that are still reachable
     * elsewhere.
     */
    private final Set contexts = Collections.newSetFromMap(new WeakHashMap());

    public DefaultDsl(Environment environment)
    {
        this.environment = environment;
    }

    @Override
    public OneTypedReference reference(String uri)
    {
        return new TypedReferenceData(uri);
    }

    @Override
    public Step evaluate(Object node)
    {
        return new Step(this, node, null);
    }

    @Override
    public Step at(Object node)
    {
        return new Step(this, node, null);
    }

    @Override
    public Step withToken(TokenData token)
    {
        return new Step(this, null, token);
    }

    @Override
    public Step in(NodeContext context)
    {
        return new Step(this, null, null).in(context);
    }

    @Override
    public NodeQuery children(OneTypedReference node)
    {
        return new NodeQuery(node.getReference());
    }

    @Override
    public NodeQuery node(String uri)
    {
        return new NodeQuery(GrammarFactory.referenceTo(uri));
    }

    @Override
    public NodeQuery resolve(NodeQuery query)
    {
        // A query is already bound to its reference, so resolving returns the same query.
        return query;
    }

    @Override
    public Environment getEnvironment()
    {
        return environment;
    }

    @Override
    public synchronized void registerContext(NodeContext context)
    {
        contexts.add(context);
    }

    @Override
    public FailureHandler getFailureHandler()
    {
        return this;
    }

    @Override
    public synchronized void handleFailure(Object source, Throwable error, Throwable cause)
    {
        // Only the error reaches the contexts; source and cause are dropped. Each context keeps
        // only its first failure, until a waiting callback takes it.
        for (Iterator it = contexts.iterator(); it.hasNext(); )
        {
            ((NodeContext) it.next()).fail(error);
        }
    }
}
