/*
 * Captures a list, a Modifier and two ints so that a composable body can run later as a Function2
 * of Composer and changed Integer. The body is either the monitor summary card content or the
 * expandable user relay list section.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt;

public final class ListModifierComposable implements Function2 {
    public final int kind;
    public final int flags;
    public final List items;
    public final Modifier modifier;
    public final int extraFlags;

    /**
     * The constructor order (list, modifier, flags, extraFlags) matches the order invoke passes
     * them on, even though the fields are declared flags first.
     */
    public ListModifierComposable(List list, Modifier modifier, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.items = list;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 renders MonitorSummaryCard content and any other kind the relay list section of
        // the user profile dialog. The changed Integer is unboxed before the call.
        switch (this.kind) {
            case 0:
                return MonitorEventsBottomSheetContentKt.MonitorSummaryCard$lambda$57$lambda$56$lambda$55(this.items, this.modifier, this.flags, this.extraFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return UserProfileDialogKt.ExpandableUserRelayListSection$lambda$57$lambda$56$lambda$55(this.items, this.modifier, this.flags, this.extraFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
