/*
 * Names a node by uri alone: equality and hash code follow the uri, null included, so equal
 * addresses are interchangeable as map keys.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

public class ReferenceData implements Reference, Serializable {

    private static final long serialVersionUID = 1L;

    private String uri;

    public ReferenceData(String uri) {
        this.uri = uri;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof admits subclasses, so a TypedReferenceData equals a ReferenceData with the
        // same uri.
        return obj instanceof ReferenceData && java.util.Objects.equals(uri, ((ReferenceData) obj).uri);
    }

    @Override
    public String toString() {
        return "Nx.reference(" + uri + ")";
    }
}
