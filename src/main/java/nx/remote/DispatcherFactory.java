/*
 * Supplies the default ResultDispatcher implementation through a static factory method.
 */
package nx.remote;

import app.session.tokens.DefaultResultDispatcher;

public class DispatcherFactory 
{
    public static ResultDispatcher create() {
        return new DefaultResultDispatcher();
    }
}
