/*
 * Captures a relay-selection callback and a RelayFavorite, so one of two selection-screen handlers
 * can run later with no arguments.
 */
package unnamed;

import tools.relay.relaytools.data.RelayFavorite;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class FavoriteSelectionAction implements kotlin.jvm.functions.Function0 {
    public final int switching_field;
    public final kotlin.jvm.functions.Function1 callback;
    public final RelayFavorite favorite;

    public FavoriteSelectionAction(kotlin.jvm.functions.Function1 function1, RelayFavorite relayFavorite, int i) {
        this.switching_field = i;
        this.callback = function1;
        this.favorite = relayFavorite;
    }

    @Override
    public final Object invoke() {
        // Index 0 runs the handler reached through lambda$13; every other index runs the nested
        // lambda$14 handler. Both get the same callback and favorite.
        switch (this.switching_field) {
            case 0:
                return RelaySelectionScreenKt.RelaySelectionScreen$lambda$16$lambda$13(this.callback, this.favorite);
            default:
                return RelaySelectionScreenKt.RelaySelectionScreen$lambda$16$lambda$15$lambda$14(this.callback, this.favorite);
        }
    }
}
