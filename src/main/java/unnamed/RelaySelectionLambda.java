/*
 * Pairs a Function1 callback with a FavoriteChat as a no-argument Function0. It calls
 * selectFavoriteChat when kind is 0 and openFavoriteChat for any other kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.FavoriteChat;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class RelaySelectionLambda implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final FavoriteChat chat;

    public RelaySelectionLambda(Function1 callback, FavoriteChat chat, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the callback before the chat; only the target differs.
        switch (this.kind) {
            case 0:
                return RelaySelectionScreenKt.selectFavoriteChat(this.callback, this.chat);
            default:
                return RelaySelectionScreenKt.openFavoriteChat(this.callback, this.chat);
        }
    }
}
