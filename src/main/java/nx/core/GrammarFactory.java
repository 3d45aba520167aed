/*
 * Static factories for grammars, references and a Java network handler, each call returning a new
 * object. resolveReference and put build a network statement through NetworkGrammars and wrap it
 * with InternalGrammars into a ResolveGrammar left for later evaluation, while evaluateValue wraps
 * a node-reference statement and evaluates it at once against a network created for that call.
 */
package nx.core;

import nx.core.grammars.nx.ConstantGrammar;
import nx.core.grammars.nx.CopyGrammar;
import nx.core.grammars.nx.DefineTreeGrammar;
import nx.core.grammars.nx.GetChildrenGrammar;
import nx.core.grammars.nx.IterateGrammar;
import nx.core.grammars.nx.KeyGrammar;
import nx.core.grammars.nx.MatchGrammar;
import nx.core.grammars.nx.NodeGrammar;
import nx.core.grammars.nx.PathGrammar;
import nx.core.grammars.nx.ResolveGrammar;
import nx.core.grammars.nx.RootGrammar;
import nx.core.grammars.nx.SelectGrammar;
import nx.core.grammars.nx.WrapGrammar;
import nx.core.internal.InternalGrammars;
import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.nodes.v01.TypedReferenceData;
import nx.core.utils.IsInstanceOf;

import nxwb.util.Preconditions;

public class GrammarFactory {

	public static NetworkStatementHandler createJavaNetwork() {
		// Declared as NetworkStatementHandler, so callers see only handle.
		return new JavaNetwork();
	}

	public static GetChildrenGrammar createGetChildrenGrammar() {
		return new GetChildrenGrammar();
	}

	public static KeyGrammar createKeyGrammar() {
		return new KeyGrammar();
	}

	public static PathGrammar createPathGrammar() {
		return new PathGrammar();
	}

	public static IsInstanceOf isInstanceOf(final Class type) {
		return new IsInstanceOf(type);
	}

	/**
	 * Reference to a node by its uri, see {@link Addressable}.
	 */
	public static Reference referenceTo(final String uri) {
		// Carries no type; typedReferenceTo also records the class.
		return new ReferenceData(uri);
	}

	public static ResolveGrammar resolveReference(final Reference reference) {
		// Nothing is evaluated here; the caller runs the returned grammar against a network.
		return InternalGrammars.wrap(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf(reference));
	}

	/**
	 * Same as {@link #referenceTo(String)} but with type parameter.
	 */
	public static Reference typedReferenceTo(final String uri, final Class type) {
		return new TypedReferenceData(uri, type);
	}

	public static Reference referenceOf(final Addressable value) {
		// Null is rejected with this message before getUri is read; only the URI string goes into
		// the reference, not the value.
		Preconditions.checkNotNull(value, "Cannot define reference from <null>.");
		return new ReferenceData(value.getUri());
	}

	public static Reference evaluateValue(final Object value) {
		// The result is cast to Reference, so a statement that yields anything else throws
		// ClassCastException here.
		return (Reference) InternalGrammars.wrap(NetworkGrammars.createNodeReferenceGrammar().referenceOf(value)).evaluate(createJavaNetwork());
	}

	public static DefineTreeGrammar createDefineTreeGrammar() {
		return new DefineTreeGrammar();
	}

	public static ResolveGrammar put(final Object value) {
		// Like resolveReference, this returns the wrapped put statement without evaluating it.
		return InternalGrammars.wrap(NetworkGrammars.createPutGrammar().put(value));
	}

	public static SelectGrammar createSelectGrammar() {
		return new SelectGrammar();
	}

	public static CopyGrammar createCopyGrammar() {
		return new CopyGrammar();
	}

	public static ConstantGrammar createConstantGrammar(final Object node) {
		return new ConstantGrammar(node);
	}

	public static WrapGrammar createWrapGrammar(final Object node) {
		return new WrapGrammar(node);
	}

	public static MatchGrammar createMatchGrammar() {
		return new MatchGrammar();
	}

	public static RootGrammar createRootGrammar() {
		return new RootGrammar();
	}

	public static NodeGrammar createNodeGrammar(final Reference reference) {
		return new NodeGrammar(reference);
	}

	public static IterateGrammar createIterateGrammar() {
		return new IterateGrammar();
	}

}
