/*
 * Binds a relay management controller and relay settings to one of eight composable cells from the
 * chat, IP, relay settings and WoT management holders, producing a Function3 that Compose calls
 * with a value, the Composer and the change-flag int. The id picks the target and also fixes the
 * type of the first argument, which may be a settings record, an IpCaps, a String or a
 * LazyItemScope. The two constructors take controller and settings in opposite positions but fill
 * the same fields, so callers may use either.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.IpCaps;
import tools.relay.relaytools.data.Nip29InviteSettings;
import tools.relay.relaytools.data.RelayModeSettings;
import tools.relay.relaytools.data.WotSettings;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementSettingsInvoker implements Function3 {
    public final int id;
    public final RelayManagementController controller;
    public final RelaySettings settings;

    /**
     * Takes settings before controller, and the sibling takes them in reverse. The int stays last
     * in both, so the overloads differ only by the types of their first two parameters.
     */
    public ManagementSettingsInvoker(RelaySettings settings, RelayManagementController controller, int id) {
        this.id = id;
        this.settings = settings;
        this.controller = controller;
    }

    public ManagementSettingsInvoker(RelayManagementController controller, RelaySettings settings, int id) {
        this.id = id;
        this.controller = controller;
        this.settings = settings;
    }

    /**
     * The targets also disagree on argument order: ids 0, 1, 2, 5 and 6 pass controller then
     * settings, while 3, 4 and the default pass settings then controller. Keep that order when
     * adding a case.
     */
    @Override
    public final Object invoke(Object value, Object composer, Object changed) {
        // Expected value types are RelayModeSettings for 0, Nip29InviteSettings for 1, IpCaps for
        // 2, String for 3, WotSettings for 4 and the default, and LazyItemScope for 5 and 6. A
        // mismatch throws ClassCastException, and a null changed throws NullPointerException on
        // unboxing.
        switch (this.id) {
            case 0:
                return ManagementChatScreenKt.relayModeSettingsContent(this.controller, this.settings, (RelayModeSettings) value, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ManagementChatScreenKt.inviteSettingsContent(this.controller, this.settings, (Nip29InviteSettings) value, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return ManagementIpScreenKt.ipCapsCell(this.controller, this.settings, (IpCaps) value, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return ManagementRelaySettingsScreenKt.relaySettingsTextContent(this.settings, this.controller, (String) value, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return ManagementWotScreenKt.wotSettingsHeader(this.settings, this.controller, (WotSettings) value, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return ManagementWotScreenKt.wotListItem(this.controller, this.settings, (LazyItemScope) value, (Composer) composer, ((Integer) changed).intValue());
            case 6:
                return ManagementWotScreenKt.wotListFooterItem(this.controller, this.settings, (LazyItemScope) value, (Composer) composer, ((Integer) changed).intValue());
            // Any id outside 0 to 6 lands here and is treated as a WotSettings value, like id 4
            // but routed to wotSettingsContent.
            default:
                return ManagementWotScreenKt.wotSettingsContent(this.settings, this.controller, (WotSettings) value, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
