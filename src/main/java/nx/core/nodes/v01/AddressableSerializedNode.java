/*
 * Serializable holder of a serialized data string together with the address it reports through
 * getUri; both fields are set only by the constructor.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;

public class AddressableSerializedNode implements Serializable, Addressable {

    private static final long serialVersionUID = 1L;

    private String data;

    private String address;

    public AddressableSerializedNode(String data, String address) {
        this.data = data;
        this.address = address;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getUri() {
        return address;
    }
}
