/*
 * Serializable holder of a serialized data string without an address, set once by the constructor.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

public class SerializedNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String data;

    public SerializedNode(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
