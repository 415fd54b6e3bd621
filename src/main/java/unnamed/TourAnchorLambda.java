/*
 * Feeds layout and effect callbacks into a shared TourAnchors object. Depending on selector,
 * invoke passes the captured anchors and the argument to a helper that updates an anchor,
 * registers anchors in a DisposableEffect, or captures the bounds of the relay chip or the
 * settings gear.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.RelayTopBarKt;
import tools.relay.relaytools.ui.components.TourAnchors;

public final class TourAnchorLambda implements Function1 {
    /**
     * Only selector 1 expects a DisposableEffectScope argument; 0, 2 and every other value expect
     * LayoutCoordinates.
     */
    public final int selector;
    public final TourAnchors anchors;

    public TourAnchorLambda(TourAnchors anchors, int selector) {
        this.selector = selector;
        this.anchors = anchors;
    }

    @Override
    public Object invoke(Object p1) {
        int selector = this.selector;
        TourAnchors tourAnchors = this.anchors;
        switch (selector) {
            case 0:
                return RelaySettingsScreenKt.updateTourAnchor(tourAnchors, (LayoutCoordinates) p1);
            case 1:
                return RelaySettingsScreenKt.registerTourAnchors(tourAnchors, (DisposableEffectScope) p1);
            case 2:
                return RelayTopBarKt.captureRelayChipBounds(tourAnchors, (LayoutCoordinates) p1);
            // Reached for selector 3 and for any value outside 0 to 2.
            default:
                return RelayTopBarKt.captureSettingsGearBounds(tourAnchors, (LayoutCoordinates) p1);
        }
    }
}
