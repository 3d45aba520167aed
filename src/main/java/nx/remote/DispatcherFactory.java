package nx.remote;

import nxwb.remoting.DefaultResultDispatcher;

public class DispatcherFactory 
{
    public static ResultDispatcher create() {
        return new DefaultResultDispatcher();
    }
}
