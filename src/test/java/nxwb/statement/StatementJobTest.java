/*
 * Tests DSL statements and queries with a recording operation factory. Each operation records the
 * context it was given and returns its statement and that context as a list, or NoOp for callback
 * statements. Each statement is then checked for the context it evaluates in. The second test
 * checks that a context created by a statement is not kept alive by the DSL. The third checks that
 * missing parts are refused before anything is evaluated.
 */
package nxwb.statement;

import static org.junit.Assert.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.failure.ReportedFailures;
import nxwb.callback.Callback;
import nxwb.client.Filter;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import nxwb.dsl.PrivateDsl;
import nxwb.listeners.CompletionCallback;
import nxwb.node.SimpleNode;
import nxwb.query.ListQuery;
import nxwb.query.ResolvedQuery;
import nxwb.result.QueryResult;
import nxwb.serverclient.ClientBuilder;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;
import one.core.dsl.grammars.GrammarStatement;

/** Issue 6 job 2: DSL statements and queries evaluated in a node context by the caller's operation factory. */
public class StatementJobTest {
  final Dsl dsl = ClientBuilder.createDefaultClient(
    ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault())));
  final NodeContext ctx = dsl.getEnvironment().getNodeContext();
  /**
   * Contexts in the order the operations received them; the tests read this list by index.
   */
  final List contexts = new ArrayList();
  /** Answers what it evaluated and where; a callback statement gets its no-op. */
  final OperationFactory factory = statement -> context -> {
    contexts.add(context);
    return statement instanceof CallbackStatement ? NoOp.INSTANCE : Arrays.asList(statement, context);
  };

  @Test
  public void statementsAndQueriesRunInTheirContext() {
    ObjectStatement object = new ObjectStatement(dsl, factory);
    object.value = "value";
    // An object statement runs in a context of its own, which is not the environment's node
    // context.
    List result = (List) object.execute();
    NodeContext created = (NodeContext) result.get(1);
    assertSame(object, result.get(0));
    assertNotNull(created);
    assertNotSame(ctx, created);
    // A second execute reuses that context, which shows up again as contexts entry 1.
    object.execute();
    assertSame("the created context is kept", created, contexts.get(1));
    // it was registered with the statement's DSL: failures reported there reach it
    final List outcome = new ArrayList();
    ((PrivateDsl) dsl).getFailureHandler().handleFailure(null, new Exception("lost"), null);
    // The failure was reported before this waiter registered, so the context keeps it for the
    // waiter; the outcome list is filled before the assertion runs.
    created.whenDone(new CompletionCallback() {
      public void onSuccess() { outcome.add("success"); }
      public void onError(Throwable error) { outcome.add(error.getMessage()); }
    });
    assertEquals(Arrays.asList("lost"), outcome);

    BuilderStatement builder = new BuilderStatement(new GrammarStatement(dsl, factory)).withName("name");
    // The callback returned by attach stores the node it accepts and evaluates in the attached
    // context, which becomes contexts entry 2.
    Callback callback = builder.attach(ctx);
    SimpleNode node = new SimpleNode(ctx);
    callback.accept(node);
    assertSame(node, builder.node);
    assertSame(ctx, contexts.get(2));

    EvalStatement eval = new EvalStatement(new GrammarStatement(dsl, factory)).withExpression("1 + 1");
    assertEquals(Arrays.asList(eval, ctx), eval.evaluate(ctx));

    CallbackStatement withCallback = new CallbackStatement(dsl, factory) {};
    withCallback.value = "value";
    withCallback.callback = "callback";
    // With both value and callback set, execute returns the factory's NoOp.
    assertSame(NoOp.INSTANCE, withCallback.execute());

    ListQuery list = new ListQuery(dsl.reference("http://test/a"), dsl, factory);
    assertEquals(Arrays.asList(list, ctx), list.evaluateList(ctx));

    Filter all = value -> true;
    QueryResult found = new QueryResult() {};
    // The with-methods chain, and accept then evaluates in the context given by withContext.
    ResolvedQuery resolved = new ResolvedQuery("value", dsl, factory)
      .withMatcher(all).withContext(ctx).withReference(dsl.reference("http://test/a"));
    resolved.accept(found);
    assertSame(found, resolved.data);
    assertEquals("http://test/a", resolved.reference.getUri());
    assertSame(ctx, contexts.get(contexts.size() - 1));
  }

  @Test
  public void theDslKeepsNoContextThatNoOneHolds() throws Exception {
    ObjectStatement object = new ObjectStatement(dsl, factory);
    object.value = "value";
    // Only a weak reference to the created context is kept; the returned list goes out of use at
    // once.
    WeakReference created = new WeakReference(((List) object.execute()).get(1));
    object = null;
    // Dropping the statement and the recorded contexts leaves the DSL as the only thing that could
    // still hold the context.
    contexts.clear();
    // Up to 50 collection attempts, 10 ms apart, give the collector about half a second.
    for (int i = 0; i < 50 && created.get() != null; i++) {
      System.gc();
      Thread.sleep(10);
    }
    assertNull(created.get());
  }

  static void fails(Class expected, Runnable action) {
    try {
      action.run();
      // fail throws an AssertionError, which the RuntimeException catch does not swallow.
      fail("no " + expected.getSimpleName());
    } catch (RuntimeException e) {
      // The exception class must match exactly; a subclass fails.
      assertEquals(expected, e.getClass());
    }
  }

  @Test
  public void statementsRefuseMissingParts() {
    fails(IllegalArgumentException.class, () -> new ObjectStatement(null, factory));
    fails(IllegalArgumentException.class, () -> new ObjectStatement(dsl, null));
    // A statement with no value refuses to execute.
    fails(IllegalStateException.class, () -> new ObjectStatement(dsl, factory).execute());
    CallbackStatement withoutCallback = new CallbackStatement(dsl, factory) {};
    withoutCallback.value = "value";
    // A callback statement that has a value but no callback also refuses.
    fails(IllegalStateException.class, () -> withoutCallback.execute());
    fails(NullPointerException.class, () -> new BuilderStatement(new GrammarStatement(dsl, factory)).attach(null));
    Callback callback = new BuilderStatement(new GrammarStatement(dsl, factory)).attach(ctx);
    fails(NullPointerException.class, () -> callback.accept(null));
    fails(NullPointerException.class, () -> new EvalStatement(new GrammarStatement(dsl, factory)).evaluate(null));
    fails(NullPointerException.class, () -> new ListQuery("value", dsl, factory).evaluateList(null));
    ResolvedQuery resolved = new ResolvedQuery("value", dsl, factory);
    fails(NullPointerException.class, () -> resolved.withMatcher(null));
    fails(NullPointerException.class, () -> resolved.withContext(null));
    fails(NullPointerException.class, () -> resolved.withReference(null));
    // None of the refused calls reached the factory.
    assertTrue("nothing was evaluated", contexts.isEmpty());
  }
}
