package rpc.client;

public interface ClientOptions {
  
  /* See "nxwb.rpcclient.ClientFactory.createClient()" */
}
