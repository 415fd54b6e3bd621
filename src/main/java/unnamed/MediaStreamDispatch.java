/*
 * Bundles the media grid inputs (items, grid state, image settings, click handler and column
 * count) into a composable Function2 and forwards them with the Composer and int it receives.
 * Variant 0 calls mediaGrid and every other value mediaGridContent. Both receive identical
 * arguments, so only the target differs.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.MediaStreamScreenKt;

public final class MediaStreamDispatch implements Function2 {
    public final List items;
    public final LazyGridState gridState;
    public final RelayImageSettings settings;
    public final Function1 onClick;
    /**
     * Passed through as a plain int; invoke performs no range check on it.
     */
    public final int columns;
    public final int variant;

    public MediaStreamDispatch(List items, LazyGridState gridState, RelayImageSettings settings, Function1 onClick, int columns, int variant) {
        this.variant = variant;
        this.items = items;
        this.gridState = gridState;
        this.settings = settings;
        this.onClick = onClick;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                return MediaStreamScreenKt.mediaGrid(this.items, this.gridState, this.settings, this.onClick, this.columns, (Composer) p1, (Integer) p2);
            default:
                // p2 must be a non-null Integer in both branches, or unboxing throws
                // NullPointerException.
                return MediaStreamScreenKt.mediaGridContent(this.items, this.gridState, this.settings, this.onClick, this.columns, (Composer) p1, (Integer) p2);
        }
    }
}
