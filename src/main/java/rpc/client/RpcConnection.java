/*
 * Connection type returned by createConnection; it adds nothing to TransactionalSender.
 */
package rpc.client;

import nx.remote.TransactionalSender;

public interface RpcConnection extends TransactionalSender {
  
  /* See rpc.client.ClientFactory.createConnection() */
}
