/*
 * Supplies row content lambdas for Compose. Each instance holds a label and an enabled flag, and
 * when invoked with a RowScope, a Composer and an int it forwards all five values to one of three
 * row renderers picked by the selector. The two-argument constructor fixes the selector at 1, the
 * confirm-dialog message; the three-argument one lets the caller choose.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class RowComposableAdapter implements Function3 {
    // Selects which row composable invoke() forwards to.
    public final int kind;
    public final String label;
    public final boolean enabled;

    public RowComposableAdapter(final String label, final boolean enabled) {
        this.kind = 1;
        this.label = label;
        this.enabled = enabled;
    }

    public RowComposableAdapter(final boolean enabled, final String label, final int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final RowScope rowScope = (RowScope)o;
        final Composer composer = (Composer)o2;
        // The unboxing cast throws NullPointerException on a null third argument, before any
        // renderer runs.
        final int intValue = (int)o3;
        switch (this.kind) {
            default: {
                // Any selector other than 0 or 1, such as 2 or -1, renders the person tier label.
                return ManagementUsersTiersScreenKt.personTierLabel(this.label, this.enabled, rowScope, composer, intValue);
            }
            case 1: {
                return ManagementCommonKt.confirmDialogMessage(this.label, this.enabled, rowScope, composer, intValue);
            }
            case 0: {
                return CreateGroupDialogKt.optionRowContent(this.label, this.enabled, rowScope, composer, intValue);
            }
        }
    }
}
