package nx.core.grammars.network;

import nxwb.common.Preconditions;

public class StartingAtFactory {

    public ExtractBuilder startingAt(Object startingAtNode) {
        Preconditions.checkNotNull("startingAtNode must not be <null>.");
        return new ExtractBuilder(startingAtNode);
    }
}
