/*
 * Marker type for serializable do-statements; it declares no members.
 */
package nx.core.domain;

import java.io.Serializable;

public interface Do extends Serializable {
    
}
