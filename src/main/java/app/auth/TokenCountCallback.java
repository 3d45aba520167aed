package app.auth;

import java.util.List;

import nxwb.util.Countdown;

/**
 * Counts down once per child of the node. When it completes, the shared token list goes to the
 * TokenCallback of the ListTokensCallback. Any error goes to that callback as well.
 */
class TokenCountCallback extends Countdown {
    final List tokens;
    final ListTokensCallback outer;

    TokenCountCallback(ListTokensCallback outer, int i, List list) {
        super(i);
        this.outer = outer;
        tokens = list;
    }

    @Override
    public void onError(Throwable throwable) {
        outer.callback.onError(throwable);
    }

    @Override
    public void onComplete() {
        outer.callback.onTokens(tokens);
    }

}
