/*
 * Static factories, each returning a new instance of one network-level statement factory or
 * builder, with no shared state. Several method names differ from the returned type:
 * createMatchingGrammar gives a MatchFactory, createDumpGrammar a DumpBuilder and
 * createExtractGrammar a StartingAtFactory. Other classes use it as their entry point, as
 * CoreUtils does for dumps and GrammarFactory for put and reference statements.
 */
package nx.core;

import nx.core.grammars.network.AppendFactory;
import nx.core.grammars.network.BufferFactory;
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
import nx.core.grammars.network.PutFactory;
import nx.core.grammars.network.RemoveFactory;
import nx.core.grammars.network.ReplaceFactory;
import nx.core.grammars.network.StartingAtFactory;
import nx.core.statements.v01.LeaveUnchangedStatement;

public class NetworkGrammars {

	public static ChildrenFactory createChildrenGrammar() {
		return new ChildrenFactory();
	}

	public static ChildrenReferencesFactory createChildrenReferencesGrammar() {
		return new ChildrenReferencesFactory();
	}

	public static OwnerFactory createOwnerGrammar() {
		return new OwnerFactory();
	}

	public static NodeFromReferenceFactory createNodeFromReferenceGrammar() {
		// GrammarFactory.resolveReference builds its statement from this factory's nodeOf.
		return new NodeFromReferenceFactory();
	}

	public static NodeIdFactory createNodeIdGrammar() {
		return new NodeIdFactory();
	}

	public static NodeReferenceFactory createNodeReferenceGrammar() {
		// GrammarFactory.evaluateValue uses this factory's referenceOf.
		return new NodeReferenceFactory();
	}

	public static AppendFactory createAppendGrammar() {
		return new AppendFactory();
	}

	public static InsertFactory createInsertGrammar() {
		return new InsertFactory();
	}

	public static RemoveFactory createRemoveGrammar() {
		return new RemoveFactory();
	}

	public static ReplaceFactory createReplaceGrammar() {
		return new ReplaceFactory();
	}

	public static LeaveUnchangedStatement createLeaveUnchangedStatement() {
		// Unlike its neighbours this returns a ready statement, not a factory, still new on each
		// call.
		return new LeaveUnchangedStatement();
	}

	public static MatchFactory createMatchingGrammar() {
		return new MatchFactory();
	}

	public static DumpBuilder createDumpGrammar() {
		// CoreUtils.treeToString calls dump on this builder and hands the result to a network.
		return new DumpBuilder();
	}

	public static FindFactory createFindGrammar() {
		return new FindFactory();
	}

	public static StartingAtFactory createExtractGrammar() {
		return new StartingAtFactory();
	}

	public static PutFactory createPutGrammar() {
		// GrammarFactory.put wraps this factory's put statement.
		return new PutFactory();
	}

	public static BufferFactory createBufferGrammar() {
		return new BufferFactory();
	}
}
