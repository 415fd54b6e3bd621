/*
 * Captures a Placeable and an int offset so the pair can be run later inside a
 * Placeable.PlacementScope supplied as the single argument. Mode 0 calls AccessibilityUtilKt.e and
 * any other value calls AccessibilityUtilKt.b, both with placeable, offset and scope in that
 * order.
 */
package unnamed;

import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

// PlacementScope action bound to a Placeable and offset, invoking either
// AccessibilityUtilKt.e or AccessibilityUtilKt.b.
public final class PlacementAction implements Function1 {
    public final int mode;
    public final Placeable placeable;
    public final int offset;

    /**
     * Parameter order (offset, mode, placeable) differs from field order, so callers must pass the
     * offset first.
     */
    public PlacementAction(int offset, int mode, Placeable placeable) {
        this.mode = mode;
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object scope) {
        int mode = this.mode;
        int offset = this.offset;
        Placeable placeable = this.placeable;
        // The argument must be a Placeable.PlacementScope or the cast throws.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) scope;
        switch (mode) {
            case 0:
                return AccessibilityUtilKt.e(placeable, offset, placementScope);
            default:
                return AccessibilityUtilKt.b(placeable, offset, placementScope);
        }
    }
}
