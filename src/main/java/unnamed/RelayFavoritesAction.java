/*
 * Turns a favorites manager and a result callback into a one-argument handler for the relay
 * selection screen. Each call forwards the manager, the callback and the selected item to the
 * selection handler that mode picks.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.FavoriteChat;
import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class RelayFavoritesAction implements Function1 {
    // 0 takes a favorite chat, anything else a string
    public final int mode;
    public final RelayFavoritesManager manager;
    public final Function1 callback;

    public RelayFavoritesAction(RelayFavoritesManager relayFavoritesManager, Function1 function, int mode) {
        this.mode = mode;
        this.manager = relayFavoritesManager;
        this.callback = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a FavoriteChat for mode 0 and a String otherwise; a mismatch fails
        // the cast with ClassCastException before any handler runs.
        switch (this.mode) {
            case 0:
                return RelaySelectionScreenKt.onFavoriteChatSelected(this.manager, this.callback, (FavoriteChat) obj);
            default:
                return RelaySelectionScreenKt.onFavoriteRelaySelected(this.manager, this.callback, (String) obj);
        }
    }
}
