/*
 * Serializable reference that holds only a URI. getReference builds the Reference from it through
 * GrammarFactory on each call, and toString shows it in the One.reference(...) form.
 */
package one.engine.nx.nodes.v01;

import java.io.Serializable;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;

public class TypedReferenceData implements Serializable, OneTypedReference {

	private static final long serialVersionUID = 1L;

	public String uri;

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public Reference getReference() {
		return GrammarFactory.referenceTo(uri);
	}

	public TypedReferenceData(final String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "One.reference(" + uri + ")";
	}

}
