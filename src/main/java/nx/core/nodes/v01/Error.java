/*
 * Serializable node without fields; instances carry no data beyond their type.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

public class Error implements Serializable {

    private static final long serialVersionUID = 1L;

}
