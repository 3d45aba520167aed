/*
 * Posts byte payloads to a URL through java.net connections on a background executor, and reports
 * the reply body or an error through a ResponseCallback. sendRequest and submit only queue work.
 * SendTask later calls doSend, which opens the connection, writes the body, reads the whole reply
 * and passes it on. Callbacks therefore run on an executor thread, not on the caller's thread.
 */
package rpc.transport.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import nxwb.io.StreamUtils;
import rpc.client.HttpTransport;
import rpc.client.ResponseCallback;
import nxwb.rpc.RpcRequest;
import nxwb.ssl.SslConfigurer;
import nxwb.tasks.TaskExecutor;
import nxwb.threads.ThreadPoolFactory;

/**
 * Map message to Java URL and post to server.
 * 
 */
public class UrlHttpTransport implements HttpTransport {

    private final int connectTimeout;
    private final int readTimeout;
    private final TaskExecutor executor;
    
    public UrlHttpTransport(int connectTimeout, int readTimeout) {
      this.connectTimeout = connectTimeout;
      this.readTimeout = readTimeout;
      // Each transport creates its own executor here, so transports do not share threads.
      this.executor = new ThreadPoolFactory().createDefault().createExecutor(4, this);
    }
    
    @Override
    public void sendRequest(final String url, byte[] data, final ResponseCallback cb) {
        // Returns at once; the callback is invoked later from an executor thread.
        executor.execute(new SendTask(this, url, data, cb));
    }
    
    final void doSend(final String url, final byte[] data, final ResponseCallback cb) {
        URLConnection connection = null;
        try {
          try {

            // If openConnection throws, connection stays null, so the instanceof checks in finally
            // are false and nothing is disconnected.
            connection = new URL(url).openConnection();
            
            // set the timeouts
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            
            if(connection instanceof HttpsURLConnection) {
              
              SslConfigurer.configure((HttpsURLConnection)connection);
              
              connection.setUseCaches(false);
            } else if(connection instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection)connection;
                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
               
                httpConnection.setUseCaches(false);
                
            }
            // setDoOutput(true) must come before getOutputStream, which otherwise throws
            // ProtocolException.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            OutputStream post_out = connection.getOutputStream();
            post_out.write(data);
            post_out.flush();
            post_out.close();

            // For HTTP status codes of 400 and above, getInputStream throws an IOException, which
            // is handled in the IOException branch.
            InputStream post_in = connection.getInputStream();
            byte[] response = StreamUtils.readFully(post_in);
            post_in.close();
            
            cb.onResponse(response);
            
          } finally {
            // the connection is released before any error is reported
            if(connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection)connection).disconnect();
            }
            if(connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).disconnect();
            }
          }
        } catch (MalformedURLException mue) {
          cb.onError(mue);
        } catch(SocketTimeoutException e) {
          // SocketTimeoutException is a subclass of IOException, so this branch has to come before
          // the IOException one; it covers both connect and read timeouts.
          cb.onError(new Exception("Timeout while connecting to service.\n"
                  + "  Service: [" + url + "]\n"
                  + "  Exception message: [" + e.getMessage() + "]", e));
        } catch (IOException ioe) {
            // The body is decoded with the platform's default charset for this message.
            cb.onError(new Exception("IOException while accessing service.\n"
                + "  Service: [" + url + "]\n"
                + "  Exception: [" + ioe.getMessage() + "]\n"
                + "  Sending data : [" + new String(data) + "]", ioe));
        } catch (Throwable t) {
          cb.onError(t);
        }
    }

  @Override
  public void submit(final RpcRequest request) {
    // The request is wrapped in an ActionCallbackAdapter, whose onSuccess and onFailure forward to
    // it, and that adapter is queued on the executor.
    executor.execute(new ActionCallbackAdapter(this, request));
    
  }

}
