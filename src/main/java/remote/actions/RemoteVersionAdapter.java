package remote.actions;

import java.util.List;

import nx.remote.MessageSender;
import nxwb.responses.RemoteCallback;
import nxwb.sync.StatementTransform;

/**
 * Message sender that converts the versions contained in the responses of the wrapped sender.
 * 
 */
public class RemoteVersionAdapter implements MessageSender {
  
  private final MessageSender delegate;
  /**
   * Package-private so VersionConvertingCallback can read it when responses arrive.
   */
  final StatementTransform versions;
  
  /**
   * Constructor.
   * 
   * @param delegate sender to be wrapped.
   */
  public RemoteVersionAdapter(MessageSender delegate, StatementTransform versions) {
    this.delegate = delegate;
    this.versions = versions;
  }

  /* (non-Javadoc)
   * @see nx.remote.MessageSender#send(java.util.List, nxwb.responses.RemoteCallback)
   */
  @Override
  public void send(List messages, RemoteCallback cb) {
    // Messages go out untouched; only responses are converted, through a new wrapper per send.
    delegate.send(messages, new VersionConvertingCallback(this, cb));
  }

}
