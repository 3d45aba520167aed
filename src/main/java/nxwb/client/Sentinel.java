/*
 * Type whose NONE constant is a shared NullSentinel instance.
 */
package nxwb.client;

public interface Sentinel
{
    Sentinel NONE = new NullSentinel();
}
