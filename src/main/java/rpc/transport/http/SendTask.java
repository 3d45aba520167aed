/*
 * Runnable that carries one request's URL, body and callback, so UrlHttpTransport can run doSend
 * for it on an executor thread.
 */
package rpc.transport.http;

import rpc.client.ResponseCallback;

class SendTask implements Runnable {
  
  final String url;
  final byte[] data;
  final ResponseCallback cb;
  final UrlHttpTransport owner;

  SendTask(UrlHttpTransport owner, final String url, final byte[] data, final ResponseCallback cb) {
    this.owner = owner;
    this.url = url;
    this.data = data;
    this.cb = cb;
  }

  @Override
  public void run() {
    owner.doSend(url, data, cb);
  }
}
