package markers;

/**
 * Marker type without members.
 */
public interface Marker {
	
}
