package nx.rpcclient.messages.v01;

import java.io.Serializable;
import java.util.List;

/**
 * The body of one RPC exchange: the batch of messages sent to the server, or
 * the responses it returns, one per message and in the same order.
 */
public class RPCMessageListData implements Serializable {
    private static final long serialVersionUID = 1L;

    public List messages;

    public RPCMessageListData(List messages) {
        // Position carries meaning: response i answers message i, so the order must never change.
        this.messages = messages;
    }

    public List getMessages() {
        return messages;
    }
}
