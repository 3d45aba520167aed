/*
 * Decides for each network node whether SerializingWriter passes it through unserialized.
 */
package nxwb.client;

public interface Filter
{
    boolean accepts(Object networkNode);
}
