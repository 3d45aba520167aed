/*
 * Callback whose onDone, in SeedCompletionHook, releases one pending seed request.
 */
package nxwb.seeding;

public interface SeedDoneCallback {

    public void onDone();
}
