package nxwb.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import nx.auth.v01.TokenData;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NullChecks;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.client.NxClient;
import nxwb.dsl.Dsl;
import nxwb.listeners.CompletionCallback;
import nxwb.listeners.NodeCallback;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ObjectNode;
import nxwb.node.SimpleNode;

import one.core.nodes.OneTypedReference;

/**
 * The context DSL steps run in: a client, the DSL, the operations still pending
 * and the callbacks waiting for them.
 */
public class NodeContext {
  private final NxClient client;
  private final Dsl dsl;
  /**
   * Callbacks from whenDone waiting for pending to reach zero; guarded by this.
   */
  private final List waiting = new ArrayList();
  /**
   * Operations begun and not yet ended; each begin needs exactly one end.
   */
  private int pending;
  /**
   * Kept until a report hands it to a callback.
   */
  private Throwable failure;

  public NodeContext(NxClient client, Dsl dsl) {
    this.client = client;
    this.dsl = dsl;
  }

  public Dsl getDsl() {
    return dsl;
  }

  /** Synchronizes the node through the client and hands the callback what was found. */
  public void load(Object node, String secret, ReferenceCallback callback) {
    // Plain values come back at once as ObjectNodes, without synchronizing or touching pending.
    if (!(node instanceof Addressable) && !(node instanceof OneTypedReference)) {
      callback.onObject(new ObjectNode(this, node, null));
      return;
    }
    Reference reference = referenceOf(node);
    // The secret is paired with the uri before the synchronize that may need it.
    if (secret != null) {
      client.onPair(reference.getUri(), secret);
    }
    // Counted before synchronize, so a callback that answers on this thread ends an operation
    // already begun.
    begin();
    client.synchronize(reference, new LoadCallback(this, reference.getUri(), callback));
  }

  /** Appends the token as a new node below the node and commits it; a write the network refuses is an error. */
  public void addToken(TokenData token, Object node, ReferenceHolderCallback callback) {
    Reference parent = referenceOf(node);
    // The child uri is the parent uri, a slash and a random UUID; a parent p gives p/ and the
    // UUID.
    AddressableValue child = new AddressableValue(parent.getUri() + "/" + UUID.randomUUID(), token);
    WriteCallback written = new WriteCallback(this, child.getUri(), callback);
    begin();
    // An IllegalArgumentException from the call is routed to the write callback, which ends the
    // begun operation.
    try {
      client.executeStatement(NetworkGrammars.createAppendGrammar().forNode(parent).append(child), written);
    } catch (IllegalArgumentException refused) {
      written.onError(refused);
    }
  }

  /** The addresses of the node's children in the local network. */
  public List childrenOf(Reference reference) {
    List uris = new ArrayList();
    // Every child must be a Reference, else the cast throws.
    List children = (List) client.handle(NetworkGrammars.createChildrenReferencesGrammar().childrenReferencesOf(reference));
    for (Iterator it = children.iterator(); it.hasNext(); ) {
      uris.add(((Reference) it.next()).getUri());
    }
    return uris;
  }

  /** The value of the node in the local network. */
  public Object valueOf(Reference reference) {
    return NullChecks.unwrap(client.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf(reference)));
  }

  /** Calls back (a NodeCallback or CompletionCallback) once no operation is pending. */
  public void whenDone(Object callback) {
    synchronized (this) {
      // With nothing pending the callback runs at once on the calling thread, outside the lock.
      if (pending > 0) {
        waiting.add(callback);
        return;
      }
    }
    report(callback);
  }

  /** Records a failure; the next callback waiting for the context receives it. */
  public synchronized void fail(Throwable error) {
    // The first failure wins; later ones are dropped until a report takes it.
    if (failure == null) {
      failure = error;
    }
  }

  synchronized void begin() {
    pending++;
  }

  void end() {
    List ready;
    synchronized (this) {
      // Only the end that brings pending to zero releases the waiting callbacks.
      if (--pending > 0) {
        return;
      }
      // Copied and cleared under the lock, reported outside it, so callbacks may begin new
      // operations.
      ready = new ArrayList(waiting);
      waiting.clear();
    }
    // A recorded failure goes to the first callback reported only, since report clears it; the
    // rest succeed.
    for (Iterator it = ready.iterator(); it.hasNext(); ) {
      report(it.next());
    }
  }

  private void report(Object callback) {
    Throwable error;
    synchronized (this) {
      error = failure;
      failure = null;
    }
    // Anything not a NodeCallback is cast to CompletionCallback.
    if (callback instanceof NodeCallback) {
      if (error == null) {
        ((NodeCallback) callback).onNode(new SimpleNode(this));
      } else {
        ((NodeCallback) callback).onError(error);
      }
    } else if (error == null) {
      ((CompletionCallback) callback).onSuccess();
    } else {
      ((CompletionCallback) callback).onError(error);
    }
  }

  private static Reference referenceOf(Object node) {
    if (node instanceof OneTypedReference) {
      return ((OneTypedReference) node).getReference();
    }
    return GrammarFactory.referenceOf((Addressable) node);
  }
}
