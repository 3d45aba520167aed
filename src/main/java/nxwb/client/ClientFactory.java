/*
 * Builds a DefaultClient from a configuration. It opens a transactional connection on the
 * configured backend and creates a versioned statement processor that runs over that same
 * connection, wrapped as a session.
 */
package nxwb.client;

import nx.core.GrammarFactory;
import nx.remote.TransactionalConnection;
import nxwb.impl.DefaultClient;
import nxwb.sync.VersionedStatementProcessor;

public class ClientFactory
{
    /**
     * Shared serializer whose serialize methods throw IllegalStateException and whose deserialize
     * hands its input back unchanged.
     */
    public static final NodeSerializer UNSUPPORTED_SERIALIZER = new UnsupportedNodeSerializer();

    public static NxClient create( ClientConfig config)
    {
        TransactionalConnection connection = TransactionalConnection.create(config.getBackend());

        VersionedStatementProcessor processor = new VersionedStatementProcessor(GrammarFactory.createJavaNetwork(),TransactionalConnection.wrapAsSession(connection));

        return new DefaultClient(processor,connection,config);
    }

}
