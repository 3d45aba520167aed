package nx.core;

import nx.core.grammars.network.AppendFactory;
import nx.core.grammars.network.BufferFactory;
import nx.core.grammars.network.ChannelFactory;
import nx.core.grammars.network.ChildrenFactory;
import nx.core.grammars.network.ChildrenReferencesFactory;
import nx.core.grammars.network.DumpBuilder;
import nx.core.grammars.network.FindFactory;
import nx.core.grammars.network.InsertFactory;
import nx.core.grammars.network.MatchFactory;
import nx.core.grammars.network.NodeFromReferenceFactory;
import nx.core.grammars.network.NodeIdFactory;
import nx.core.grammars.network.NodeReferenceFactory;
import nx.core.grammars.network.OwnerFactory;
import nx.core.grammars.network.RemoveFactory;
import nx.core.grammars.network.ReplaceFactory;
import nx.core.grammars.network.StartingAtFactory;
import nx.core.statements.v01.LeaveUnchangedStatement;

public class NetworkGrammars {

	public static ChildrenFactory createNetworkGrammar() {
		return new ChildrenFactory();
	}

	public static ChildrenReferencesFactory createNetworkRegistry() {
		return new ChildrenReferencesFactory();
	}

	public static OwnerFactory createReferenceGrammar() {
		return new OwnerFactory();
	}

	public static NodeFromReferenceFactory createQueryGrammar() {
		return new NodeFromReferenceFactory();
	}

	public static NodeIdFactory createOutputGrammar() {
		return new NodeIdFactory();
	}

	public static NodeReferenceFactory createPortGrammar() {
		return new NodeReferenceFactory();
	}

	public static AppendFactory createAddressGrammar() {
		return new AppendFactory();
	}

	public static InsertFactory createStreamGrammar() {
		return new InsertFactory();
	}

	public static RemoveFactory createWriteGrammar() {
		return new RemoveFactory();
	}

	public static ReplaceFactory createLinkGrammar() {
		return new ReplaceFactory();
	}

	public static LeaveUnchangedStatement createLeaveUnchangedStatement() {
		return new LeaveUnchangedStatement();
	}

	public static MatchFactory createDigestGrammar() {
		return new MatchFactory();
	}

	public static DumpBuilder createHandlerGrammar() {
		return new DumpBuilder();
	}

	public static FindFactory createSessionGrammar() {
		return new FindFactory();
	}

	public static StartingAtFactory createSocketGrammar() {
		return new StartingAtFactory();
	}

	public static ChannelFactory createChannelGrammar() {
		return new ChannelFactory();
	}

	public static BufferFactory createBufferGrammar() {
		return new BufferFactory();
	}
}
