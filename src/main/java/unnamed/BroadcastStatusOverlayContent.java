/*
 * Captures every argument of the broadcast status overlay, from the flag and text through the
 * modifier and two int masks. A later invoke with a Composer and an Integer can then re-enter one
 * of two overlay functions with the same inputs. kind selects which function runs, and the
 * captured values are never changed after construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.RelayStatus;

public final class BroadcastStatusOverlayContent implements Function2 {
    public final int kind;
    public final boolean flag;
    public final String text;
    public final RelayStatus status;
    public final List items;
    public final Function0 action;
    public final Modifier modifier;
    /**
     * changed and defaults are the int masks given at construction. They are passed on unchanged
     * and are separate from the changedFlags argument that invoke receives.
     */
    public final int changed;
    public final int defaults;

    public BroadcastStatusOverlayContent(boolean flag, String text, RelayStatus status, List items, Function0 action,
            Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.text = text;
        this.status = status;
        this.items = items;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Only kind 0 reaches overlayRecompose. Any other value reaches overlayContentRecompose,
        // which takes the same eight captured values in the same order.
        switch (kind) {
            case 0:
                return BroadcastStatusOverlayKt.overlayRecompose(flag, text, status, items, action, modifier, changed,
                        defaults, (Composer) composer, (Integer) changedFlags);
            default:
                return BroadcastStatusOverlayKt.overlayContentRecompose(flag, text, status, items, action, modifier,
                        changed, defaults, (Composer) composer, (Integer) changedFlags);
        }
    }
}
