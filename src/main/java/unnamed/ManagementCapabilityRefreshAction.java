/*
 * Bundles a refresh callback and a MutableState into a no-argument function, so each call hands
 * the same two values to a capability-row handler. Kind picks among twelve screen-level handlers.
 * Every handler receives the state first and the callback second, the reverse of the constructor's
 * order.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class ManagementCapabilityRefreshAction implements Function0 {
    public final Function0 onRefresh;
    public final MutableState supported;
    public final int kind;

    /**
     * Constructor parameters come in the order (onRefresh, supported, kind), but invoke passes
     * supported before onRefresh to each target.
     */
    public ManagementCapabilityRefreshAction(Function0 onRefresh, MutableState supported, int kind) {
        this.kind = kind;
        this.onRefresh = onRefresh;
        this.supported = supported;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2, 5 to 7, and 9 and 10 reach different handlers in the same screen file,
        // told apart by their suffixes. Which one runs depends only on the kind given at
        // construction.
        switch (this.kind) {
            case 0:
                return BookDetailScreenKt.CapabilityRow$lambda$72$lambda$71(this.supported, this.onRefresh);
            case 1:
                return GroupChatScreenKt.CapabilityRow$lambda$78$lambda$77(this.supported, this.onRefresh);
            case 2:
                return GroupChatScreenKt.CapabilityRow$lambda$39$lambda$38(this.supported, this.onRefresh);
            case 3:
                return GroupInfoSheetKt.CapabilityRow$lambda$28$lambda$27(this.supported, this.onRefresh);
            case 4:
                return ManagementCommonKt.CapabilityRow$lambda$0$lambda$13(this.supported, this.onRefresh);
            case 5:
                return ManagementUsersTiersScreenKt.CapabilityRow$lambda$72$lambda$71(this.supported, this.onRefresh);
            case 6:
                return ManagementUsersTiersScreenKt.CapabilityRow$lambda$60$lambda$59(this.supported, this.onRefresh);
            case 7:
                return ManagementUsersTiersScreenKt.CapabilityRow$lambda$22$lambda$21(this.supported, this.onRefresh);
            case 8:
                return RelaySettingsScreenKt.CapabilityRow$lambda$133$lambda$132(this.supported, this.onRefresh);
            case 9:
                return SearchScreenKt.CapabilityRow$lambda$117$lambda$116(this.supported, this.onRefresh);
            case 10:
                return SearchScreenKt.CapabilityRow$lambda$39$lambda$38(this.supported, this.onRefresh);
            // Kinds other than 0 to 10, negatives included, reach the zap dialog handler.
            default:
                return ZapDialogKt.CapabilityRow$lambda$9$lambda$8(this.supported, this.onRefresh);
        }
    }
}
