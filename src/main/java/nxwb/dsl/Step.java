package nxwb.dsl;

import nx.auth.v01.TokenData;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.context.NodeContext;
import nxwb.listeners.CompletionCallback;
import nxwb.listeners.NodeCallback;
import nxwb.listeners.ReferenceCallback;

/**
 * A DSL step: the node, token and secret it works with and the context it runs in.
 * Without {@link #in(NodeContext)} it runs in a new context of the DSL's environment.
 */
public class Step {
  private final Dsl dsl;
  private final TokenData token;
  /**
   * Mutable: at, withSecret and in change this step in place and return it.
   */
  private Object node;
  private String secret;
  private NodeContext context;

  public Step(Dsl dsl, Object node, TokenData token) {
    this.dsl = dsl;
    this.node = node;
    this.token = token;
  }

  public Step at(Object node) {
    this.node = node;
    return this;
  }

  public Step withSecret(String secret) {
    this.secret = secret;
    return this;
  }

  public Step in(NodeContext context) {
    this.context = context;
    return this;
  }

  /** Loads the node and hands it to the callback. */
  public void then(ReferenceCallback callback) {
    // A null node counts as a plain value and comes back as an ObjectNode.
    context().load(node, secret, callback);
  }

  /** Writes the token under the node. */
  public void then(ReferenceHolderCallback callback) {
    // The token is null unless the step was made with withToken.
    context().addToken(token, node, callback);
  }

  /** Calls back once the operations pending in the context are done. */
  public void then(NodeCallback callback) {
    // Waits only for operations pending in this step's context.
    context().whenDone(callback);
  }

  /** Calls back once the operations pending in the context are done. */
  public void then(CompletionCallback callback) {
    context().whenDone(callback);
  }

  private NodeContext context() {
    // Fetched once and kept, so later then calls on this step share one context.
    if (context == null) {
      context = dsl.getEnvironment().getNodeContext();
    }
    return context;
  }
}
