/*
 * Wraps a list of messages in an RPCMessageListData through its constructor.
 */
package rpc.messages;

import java.util.List;

import nx.rpcclient.messages.v01.RPCMessageListData;

public class RpcMessageListFactory {
	public static RPCMessageListData create(List messages) {
		return new RPCMessageListData(messages);
	}
}
