/*
 * Renders one of five management screen sections as a Function2 that takes a Composer and the
 * changed flags. Every branch passes the same controller, change callback and settings captured at
 * construction. Kinds 0 to 3 select chat content, chat section, IP content and relay settings
 * content. Any other kind selects the web-of-trust content.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenLambda3
implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final RelayManagementController controller;
    public final Function1 onChange;
    public final RelaySettings settings;

    /**
     * Always sets kind 4, which reaches the default branch. Its parameters put settings before the
     * callback, the reverse of the four-argument constructor.
     */
    public ManagementScreenLambda3(RelayManagementController relayManagementController, RelaySettings relaySettings, Function1 function1) {
        this.kind = 4;
        this.controller = relayManagementController;
        this.settings = relaySettings;
        this.onChange = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Unpacked before the switch because every branch uses composer and changed the same way.
        // A null second argument throws NullPointerException on unboxing.
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        switch (this.kind) {
            case 0:
                return ManagementChatScreenKt.managementChatContent(this.controller, this.onChange, this.settings, composer, n);
            case 1:
                return ManagementChatScreenKt.managementChatSection(this.controller, this.onChange, this.settings, composer, n);
            case 2:
                return ManagementIpScreenKt.managementIpContent(this.controller, this.onChange, this.settings, composer, n);
            case 3:
                return ManagementRelaySettingsScreenKt.managementRelaySettingsContent(this.controller, this.onChange, this.settings, composer, n);
            default:
                return ManagementWotScreenKt.managementWotContent(this.controller, this.onChange, this.settings, composer, n);
        }
    }

    /**
     * The caller chooses kind. For example, kind 2 yields IP content, and any value above 3
     * behaves like 4.
     */
    public ManagementScreenLambda3(RelayManagementController relayManagementController, Function1 function1, RelaySettings relaySettings, int n) {
        this.kind = n;
        this.controller = relayManagementController;
        this.onChange = function1;
        this.settings = relaySettings;
    }
}
