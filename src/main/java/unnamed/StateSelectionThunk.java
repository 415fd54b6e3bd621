/*
 * Runs one of five no-argument actions, each given the same change callback and two mutable
 * states, chosen by an integer code at construction. The callback and states are passed by
 * reference, so a target that writes to a state changes the caller's state too.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class StateSelectionThunk implements Function0 {
    public final int kind;
    public final Function1 onChange;
    public final MutableState selected;
    public final MutableState expanded;

    public StateSelectionThunk(Function1 onChange, MutableState selected, MutableState expanded, int kind) {
        this.kind = kind;
        this.onChange = onChange;
        this.selected = selected;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Codes 0 to 3 pick the selection or settings targets. Code 4 and any out-of-range code go
        // to the tier editor target.
        switch (kind) {
            case 0:
                return RelaySelectionScreenKt.J(onChange, selected, expanded);
            case 1:
                return RelaySettingsScreenKt.r(onChange, selected, expanded);
            case 2:
                return RelaySettingsScreenKt.H0(onChange, selected, expanded);
            case 3:
                return RelaySettingsScreenKt.c0(onChange, selected, expanded);
            default:
                return TierEditorScreenKt.g0(onChange, selected, expanded);
        }
    }
}
