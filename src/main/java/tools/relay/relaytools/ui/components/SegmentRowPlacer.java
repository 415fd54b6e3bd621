package tools.relay.relaytools.ui.components;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Placement callback for the segment row of the segmented tabs.
 */
public final class SegmentRowPlacer implements Function1 {
    /**
     * The argument is always cast to a placement scope, so this callback is only valid where
     * Compose passes one during placement.
     */
    @Override
    public final Object invoke(Object o) {
        // The result of the placement function is returned unchanged to the caller.
        return SegmentedTabsKt$SegmentRow$1$1.placeContent((Placeable.PlacementScope) o);
    }
}
