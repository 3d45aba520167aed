package nxwb.async;

/**
 * Callback of an asynchronous operation.
 */
public interface AsyncCallback {

    /**
     * The result is untyped; the receiver casts it to what the operation yields.
     */
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
