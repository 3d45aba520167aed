/*
 * Fixed defaults: a 12000 ms connect timeout and a 500000 ms read timeout, as URLConnection reads
 * them.
 */
package rpc.client;

final class DefaultTimeouts implements TimeoutSettings {

  DefaultTimeouts() {
    
  }

  @Override
  public int getReadTimeout() {
    return 500000;
  }

  @Override
  public int getConnectTimeout() {
    return 12000;
  }
}
