/*
 * Memberless Sentinel implementation that backs the shared Sentinel.NONE instance.
 */
package nxwb.client;

final class NullSentinel implements Sentinel
{

}
