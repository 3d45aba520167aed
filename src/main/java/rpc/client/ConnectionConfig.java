/*
 * Gives an RPC connection its codec, request handler and timeouts.
 */
package rpc.client;

import app.codec.CodecConfig;

public interface ConnectionConfig {

  CodecConfig getCodecConfig();
  
  RequestHandler getHandler();
  
  int getConnectTimeout();
  
  int getReadTimeout();
}
