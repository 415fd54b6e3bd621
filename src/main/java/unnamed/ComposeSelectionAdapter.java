/*
 * Packs the captured arguments of one of five composable calls into a single Kotlin two-argument
 * function. A constructor stores them in generic slots plus $kind. Later, invoke casts the slots
 * back to the types the selected target expects and appends the Composer and int flags it
 * receives. Because the casts happen only at call time, a slot holding the wrong type for its kind
 * fails with ClassCastException inside invoke, not at construction.
 */
package unnamed;

public final class ComposeSelectionAdapter
        implements kotlin.jvm.functions.Function2 {

    public final int $kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int changed;

    /**
     * Takes $kind from the caller, so it is the only way to build kinds 1 to 3. Its parameter
     * order matches their calls, where second is a Function0 for kinds 1 and 3 but a Function1 for
     * kind 2.
     */
    public ComposeSelectionAdapter(Object first, boolean flag, kotlin.Function second, int changed, int $kind) { this.$kind = $kind; this.first = first; this.flag = flag; this.second = second; this.changed = changed; }

    /**
     * Fixes kind 0, whose call passes the Modifier, then the Function0, then flag, in this
     * constructor's order.
     */
    public ComposeSelectionAdapter(androidx.compose.ui.Modifier first, kotlin.jvm.functions.Function0 second, boolean flag, int changed) { this.$kind = 0; this.first = first; this.second = second; this.flag = flag; this.changed = changed; }

    /**
     * Fixes kind 4, the default branch, whose call places flag ahead of both object slots.
     */
    public ComposeSelectionAdapter(boolean flag, androidx.compose.ui.text.style.ResolvedTextDirection first, androidx.compose.foundation.text.selection.TextFieldSelectionManager second, int changed) { this.$kind = 4; this.flag = flag; this.first = first; this.second = second; this.changed = changed; }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Any $kind outside 0 to 3, including negatives, reaches the default branch.
        switch (this.$kind) {
            case 0: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            // Unboxing the second argument throws NullPointerException if it is null and
            // ClassCastException if it is not an Integer.
            int flags = (Integer) arg1;
            return androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt.d(
                    (androidx.compose.ui.Modifier) this.first, (kotlin.jvm.functions.Function0) this.second, this.flag, this.changed, composer, flags
            );
        }
        case 1: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.management.ManagementCommonKt.managementOptionRow(
                    (java.lang.String) this.first, this.flag, (kotlin.jvm.functions.Function0) this.second, this.changed, composer, flags
            );
        }
        case 2: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.PublicationsStreamScreenKt.publicationFilterChip(
                    (java.lang.String) this.first, this.flag, (kotlin.jvm.functions.Function1) this.second, this.changed, composer, flags
            );
        }
        case 3: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.RelaySettingsScreenKt.discoveredRelayItem(
                    (tools.relay.relaytools.data.DiscoveredRelay) this.first, this.flag, (kotlin.jvm.functions.Function0) this.second, this.changed, composer, flags
            );
        }
        default: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt.c(
                    this.flag, (androidx.compose.ui.text.style.ResolvedTextDirection) this.first, (androidx.compose.foundation.text.selection.TextFieldSelectionManager) this.second, this.changed, composer, flags
            );
        }
        }
    }
}
