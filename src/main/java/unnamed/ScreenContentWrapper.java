/*
 * Captures a count, a click action, a Modifier and two integer flag words, and exposes them as a
 * composable two-argument callback. invoke passes everything to the search screen's admin sweep
 * action row for kind 0, or to the new-topics indicator for any other kind. Both targets take the
 * same parameter list, so one field layout serves both.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class ScreenContentWrapper implements Function2 {
    public final int kind;
    public final int count;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;
    public final int defaults;

    public ScreenContentWrapper(int count, Function0 onClick, Modifier modifier, int flags, int defaults, int kind) {
        this.kind = kind;
        this.count = count;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Unboxed once before the switch so that both branches share it. A null changed value
        // throws here, before either branch runs.
        int intValue = ((Integer) changed).intValue();
        switch (this.kind) {
            case 0:
                return SearchScreenKt.updateAdminSweepActionRow(this.count, this.onClick, this.modifier, this.flags, this.defaults, (Composer) composer, intValue);
            default:
                return TabbedTopicsViewKt.newTopicsIndicator(this.count, this.onClick, this.modifier, this.flags, this.defaults, (Composer) composer, intValue);
        }
    }
}
