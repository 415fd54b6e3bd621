/*
 * Captures a callback and two mutable states and, when Compose calls it with a Composer and an
 * int, draws one of three settings-screen composables with them. classId 0 selects the input
 * content, 1 selects the option content, and any other value selects the list content.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class RelaySettingsLambda2 implements Function2 {
    public final MutableState field;
    public final Function1 $accountViewModel;
    public final MutableState $is_popup_visible;
    // Selects which composable invoke() runs.
    public final int classId;

    /**
     * mutableState is stored in $is_popup_visible and secondState in field, and invoke() passes
     * them in that order, so swapping the two arguments swaps the states the composable reads.
     */
    public RelaySettingsLambda2(Function1 function1, MutableState mutableState, MutableState secondState, int i) {
        this.classId = i;
        this.$accountViewModel = function1;
        this.$is_popup_visible = mutableState;
        this.field = secondState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                return RelaySettingsScreenKt.settingsInputContent(this.$accountViewModel, this.$is_popup_visible, this.field, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return RelaySettingsScreenKt.settingsOptionContent(this.$accountViewModel, this.$is_popup_visible, this.field, (Composer) p1, ((Integer) p2).intValue());
            default:
                return RelaySettingsScreenKt.settingsListContent(this.$accountViewModel, this.$is_popup_visible, this.field, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
