/*
 * Combines two Function0 callbacks into one Function0. Its invoke hands both, in constructor
 * order, to one of three static helpers for confirm dialogs and relay picker actions.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class FunctionPairThunk implements Function0 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public FunctionPairThunk(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 calls the confirm-dialog helper and kind 1 calls runPickerAction. Kind 2 and any
        // other number fall to pickerCombinedAction.
        switch (this.kind) {
            case 0:
                return ManagementCommonKt.confirmDialogActions$lambda$4(this.first, this.second);
            case 1:
                return RelaySelectionScreenKt.runPickerAction$lambda$7(this.first, this.second);
            default:
                return RelaySelectionScreenKt.pickerCombinedAction$lambda$2$lambda$1(this.first, this.second);
        }
    }
}
