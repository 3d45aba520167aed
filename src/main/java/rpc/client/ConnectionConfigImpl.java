/*
 * Immutable ConnectionConfig holding a handler and codec. Its two timeout getters return fixed
 * values rather than the handler's TimeoutSettings.
 */
package rpc.client;

import app.codec.CodecConfig;

final class ConnectionConfigImpl implements ConnectionConfig {
  
  final RequestHandler handler;
  final CodecConfig codecConfig;

  ConnectionConfigImpl(RequestHandler handler, CodecConfig codecConfig) {
    this.handler = handler;
    this.codecConfig = codecConfig;
  }

  @Override
  public RequestHandler getHandler() {
    return handler;
  }

  @Override
  public CodecConfig getCodecConfig() {
    return codecConfig;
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
