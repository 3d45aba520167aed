/*
 * Pairs a normalized URI with an arbitrary value and is itself Addressable. The value is held in a
 * transient field and, when serializable, also in a serialized field, so only serializable values
 * survive serialization; getValue and readResolve refill the transient field from the serialized
 * one. Equality and hash code cover both URI and value.
 */
package nx.core.decorators.v01;

import java.io.Serializable;

import nx.core.Addressable;

import app.session.addressing.Addresses;
import markers.Marker;

public class AddressableValue implements Serializable, Addressable, Marker {

	private static final long serialVersionUID = 1L;

	public String uri;

	public transient Object value;

	public Serializable serializableValue;

	@Override
	public String getUri() {
		return uri;
	}

	public Object getValue() {
		if (value != null) {
			return value;
		} else {
			// Reached after deserialization or with the no-arg constructor; a value that was not
			// serializable comes back null here.
			value = serializableValue;
			return value;
		}
	}

	public AddressableValue(final String uri, final Object value) {
		// The URI is normalized only here; the no-arg constructor and direct writes to the public
		// field bypass it.
		this.uri = Addresses.normalize(uri);
		this.value = value;
		if (value instanceof Serializable) {
			this.serializableValue = (Serializable) value;
		}
	}

	@Override
	public String toString() {
		if (getValue() == null) {
			return "Void @ " + uri;
		} else {
			return "Nx.define(" + getValue().toString() + ").at(" + uri + ")";
		}
	}

	@Deprecated
	public AddressableValue() {
	}

	private Object readResolve() throws Exception {
		value = serializableValue;
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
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
		final AddressableValue other = (AddressableValue) obj;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		if (getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!getValue().equals(other.getValue()))
			return false;
		return true;
	}

}
