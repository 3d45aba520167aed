package rpc.client;

import app.codec.CodecConfig;

final class ConnectionConfigImpl implements ConnectionConfig {
  
  final RequestHandler handler;
  final CodecConfig endpoint;

  ConnectionConfigImpl(RequestHandler handler, CodecConfig endpoint) {
    this.handler = handler;
    this.endpoint = endpoint;
  }

  @Override
  public RequestHandler getHandler() {
    return handler;
  }

  @Override
  public CodecConfig getConnection() {
    return endpoint;
  }

  @Override
  public int getConnectTimeout() {
    return 100;
  }

  @Override
  public int getReadTimeout() {
    return 50;
  }

}
