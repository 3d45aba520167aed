/*
 * Gives access to the executor that runs completions after transactions.
 */
package nxwb.backend;

public interface Context
{
    CompletionExecutor getExecutor();
}
