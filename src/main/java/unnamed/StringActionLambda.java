/*
 * Captures a two-argument action and a String as a no-argument callback into
 * RelaySettingsScreenKt. Kind 0 runs the BlossomServerItem helper, and any nonzero kind runs
 * confirmServerAction with the same pair.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class StringActionLambda implements Function0 {
    public final int kind;
    public final Function2 action;
    public final String value;

    public StringActionLambda(Function2 action, String value, int kind) {
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This is an inequality test rather than a switch, so every nonzero kind, negatives
        // included, goes to confirmServerAction.
        if (this.kind != 0) {
            return RelaySettingsScreenKt.confirmServerAction(this.action, this.value);
        }
        return RelaySettingsScreenKt.BlossomServerItem$lambda$44$lambda$43(this.action, this.value);
    }
}
