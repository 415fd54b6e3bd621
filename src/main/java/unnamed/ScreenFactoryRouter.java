/*
 * Wraps a one-argument callback as a no-argument click handler for many screens. invoke passes the
 * stored callback to the handler picked by kind and returns whatever that handler returns. Values
 * 0 to 28 map to 29 handlers spread over eleven screen files, and any other value goes to the
 * search screen's back handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;

public final class ScreenFactoryRouter implements Function0 {
    /**
     * Numbers are grouped by screen and count down from 28. For example, 13 to 19 all belong to
     * the spider management screen: start, stop, back, save, add, remove and refresh.
     */
    public final int kind;
    /**
     * The same callback goes to whichever handler is chosen, and this router never calls it
     * directly.
     */
    public final Function1 callback;

    /**
     * kind is not checked here, so an unmapped value only shows its effect later, as the search
     * screen back action.
     */
    public ScreenFactoryRouter(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Several screens share handler names such as onBackClick, so kind, not the name, tells
        // them apart: 28 is the relay selection back action, while 1 is the kind-11 stream's.
        switch (kind) {
            case 28:
                return RelaySelectionScreenKt.onBackClick(callback);
            case 27:
                return RelaySelectionScreenKt.onDismissClick(callback);
            case 26:
                return RelaySelectionScreenKt.onConfirmClick(callback);
            case 25:
                return PublicationsStreamScreenKt.onBackClick(callback);
            case 24:
                return PublicationsStreamScreenKt.onRefreshClick(callback);
            case 23:
                return ManagementWotScreenKt.onBackClick(callback);
            case 22:
                return ManagementUsersTiersScreenKt.onBackClick(callback);
            case 21:
                return ManagementUsersTiersScreenKt.onSaveClick(callback);
            case 20:
                return ManagementUsersTiersScreenKt.onAddClick(callback);
            case 19:
                return ManagementSpiderScreenKt.onRefreshClick(callback);
            case 18:
                return ManagementSpiderScreenKt.onRemoveClick(callback);
            case 17:
                return ManagementSpiderScreenKt.onAddClick(callback);
            case 16:
                return ManagementSpiderScreenKt.onSaveClick(callback);
            case 15:
                return ManagementSpiderScreenKt.onBackClick(callback);
            case 14:
                return ManagementSpiderScreenKt.onStopClick(callback);
            case 13:
                return ManagementSpiderScreenKt.onStartClick(callback);
            case 12:
                return ManagementRelaySettingsScreenKt.onBackClick(callback);
            case 11:
                return ManagementRelaySettingsScreenKt.onSaveClick(callback);
            case 10:
                return ManagementKindsScreenKt.onBackClick(callback);
            case 9:
                return ManagementIpScreenKt.onBackClick(callback);
            case 8:
                return ManagementIpScreenKt.onBlockClick(callback);
            case 7:
                return ManagementCommonKt.onBackClick(callback);
            case 6:
                return ManagementCommonKt.onDismissClick(callback);
            case 5:
                return ManagementCommonKt.onConfirmClick(callback);
            case 4:
                return ManagementChatScreenKt.onBackClick(callback);
            case 3:
                return ManagementChatScreenKt.onSendClick(callback);
            case 2:
                return Kind11StreamScreenKt.onSettingsClick(callback);
            case 1:
                return Kind11StreamScreenKt.onBackClick(callback);
            case 0:
                return Kind11StreamScreenKt.onRefreshClick(callback);
            // Reached by any value outside 0 to 28, for example 29 or -1.
            default:
                return SearchScreenKt.onBackClick(callback);
        }
    }
}
