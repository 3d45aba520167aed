/*
 * Attaches an address to a node that is not already Addressable, making the pair Addressable. As
 * in AddressableValue, the node sits in a transient field plus a serializable copy, and
 * readResolve or getValue restore it after deserialization; unlike it, the fields are private and
 * the address is stored without normalizing. Equality and hash code cover node and URI.
 */
package nx.core.decorators.v01;

import java.io.Serializable;

import nx.core.Addressable;

import nxwb.util.Preconditions;
import markers.Marker;

public class TemporaryAddressableDecorator implements Serializable, Addressable, Marker {

	private static final long serialVersionUID = 1L;

	/**
	 * Not serialized; restored from serializableNode, so nodes that are not
	 * serializable are lost after deserialization.
	 */
	private transient Object value;

	private String uri;

	private Serializable serializableNode;

	public TemporaryAddressableDecorator(final String address, final Object node) {
		// The Addressable check runs first; a null node passes it, since null is not an instance
		// of anything, and is then stopped by checkNotNull.
		Preconditions.checkArgument(!(node instanceof Addressable), "Node [%s] already implements interface Addressable.",
				node);
		Preconditions.checkNotNull(node);
		Preconditions.checkNotNull(address);
		this.uri = address;
		this.value = node;
		if (node instanceof Serializable) {
			this.serializableNode = (Serializable) node;
		}
	}

	@Override
	public String getUri() {
		return uri;
	}

	private Object readResolve() throws Exception {
		// A node that was not serializable is null from here on, and toString then prints null in
		// its place.
		value = serializableNode;
		return this;
	}

	public Object getValue() {
		if (value != null) {
			return value;
		} else {
			value = serializableNode;
			return value;
		}
	}

	@Override
	public String toString() {
		return "Nodes.decorate(" + getValue() + ").with(" + uri + ")";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TemporaryAddressableDecorator other = (TemporaryAddressableDecorator) obj;
		if (getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!getValue().equals(other.getValue()))
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		return true;
	}

	@Deprecated
	private TemporaryAddressableDecorator() {
	}

}
