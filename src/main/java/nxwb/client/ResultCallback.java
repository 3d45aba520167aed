package nxwb.client;

public interface ResultCallback
{
    void onResult(ConnectionHandler m);

    void onError(Throwable t);
}
