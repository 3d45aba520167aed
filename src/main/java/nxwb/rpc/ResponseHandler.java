package nxwb.rpc;

/**
 * Receives the response to one message.
 */
public interface ResponseHandler {

    /**
     * Sends the response of the message.
     */
    void send(Object response);

    /**
     * Reports that the message could not be answered.
     */
    void onFailure(Throwable t);
}
