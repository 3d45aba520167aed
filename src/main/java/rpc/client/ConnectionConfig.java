package rpc.client;

import app.codec.CodecConfig;

public interface ConnectionConfig {

  CodecConfig getConnection();
  
  RequestHandler getHandler();
  
  int getConnectTimeout();
  
  int getReadTimeout();
}
