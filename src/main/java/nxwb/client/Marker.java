/*
 * Empty marker type with no members.
 */
package nxwb.client;

public interface Marker {

}
