/*
 * Serializable holder of one value, exposed as a OneValue; getValue answers the public field's
 * current content.
 */
package one.engine.nx.nodes.v01;

import java.io.Serializable;

import one.core.nodes.OneValue;

public class OneValueData implements Serializable, OneValue {

	private static final long serialVersionUID = 1L;

	public Serializable value;

	@Override
	public Object getValue() {
		return value;
	}

	public OneValueData(final Serializable value) {
		this.value = value;
	}

}
