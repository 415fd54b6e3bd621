/*
 * Turns a management capability, its item list and an action into a column-scoped composable
 * callback for the relay settings screen. The constructor that is called decides the mode. Action
 * before items gives mode 0, which renders the capability check content. Items before action gives
 * mode 1, which renders the capability card. Both renderers get the captured values in the same
 * order, so only the target differs.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ManagementCapability;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class ManagementCapabilityContent implements Function3 {
    public final int mode;
    public final ManagementCapability capability;
    public final List items;
    public final Function0 action;

    /**
     * Parameter order is the only difference from the other constructor; swapping the List and
     * Function0 arguments resolves to that overload and selects the card instead.
     */
    public ManagementCapabilityContent(ManagementCapability managementCapability, Function0 action, List items) {
        this.mode = 0;
        this.capability = managementCapability;
        this.action = action;
        this.items = items;
    }

    public ManagementCapabilityContent(ManagementCapability managementCapability, List items, Function0 action) {
        this.mode = 1;
        this.capability = managementCapability;
        this.items = items;
        this.action = action;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                ColumnScope columnScope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return RelaySettingsScreenKt.renderCapabilityCheckContent(this.capability, this.items, this.action, columnScope, composer, changed);
            default:
                ColumnScope cardScope = (ColumnScope) scopeArg;
                Composer cardComposer = (Composer) composerArg;
                int cardChanged = ((Integer) changedArg).intValue();
                return RelaySettingsScreenKt.managementCapabilityCard(this.capability, this.items, this.action, cardScope, cardComposer, cardChanged);
        }
    }
}
