/*
 * Builds the two composable bodies of the broadcast status overlay from one set of captured
 * values. Index 0 renders the surface content and any other index renders the overlay body. Both
 * calls receive the same title, status, relay list and dismiss callback, plus the Composer and int
 * that Compose passes to a two-argument composable lambda.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.RelayStatus;

/**
 * Composable content of the broadcast status overlay; {@code index} selects
 * which of the two overlay lambdas is rendered.
 */
public final class BroadcastStatusContent implements Function2 {

    public final int index;
    public final String title;
    public final RelayStatus status;
    public final List relays;
    /**
     * Both rendering paths receive this same instance, so one dismiss action serves the surface
     * and the body alike.
     */
    public final Function0 onDismiss;

    public BroadcastStatusContent(String title, RelayStatus status,
                                 List relays, Function0 onDismiss, int index) {
        this.index = index;
        this.title = title;
        this.status = status;
        this.relays = relays;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        return switch (index) {
            case 0 -> BroadcastStatusOverlayKt.renderSurfaceContent(
                title, status, relays, onDismiss,
                (Composer) arg1, (Integer) arg2);
            default -> BroadcastStatusOverlayKt.renderOverlayBody(
                title, status, relays, onDismiss,
                (Composer) arg1, (Integer) arg2);
        };
    }
}
