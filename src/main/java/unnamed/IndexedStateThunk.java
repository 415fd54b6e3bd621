/*
 * Turns one captured MutableState into a no-argument callback for one of thirty screen-level
 * actions, chosen by kind. Each call passes the same state object to the selected top-level
 * function and returns that function's result as is. Callbacks built from one state with different
 * kinds therefore all work on that shared state, and which screen function runs depends only on
 * the kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

// Shared Function0 for state lambdas; kind selects the target lambda.
public final class IndexedStateThunk implements Function0 {
    /**
     * Kinds 0 to 28 each name a case; every other value, including 29 and any negative, takes the
     * default spider-screen toggle.
     */
    public final int kind;
    public final MutableState state;

    /**
     * Keeps the MutableState object itself rather than its current value, so each invocation sees
     * the state as it is at call time.
     */
    public IndexedStateThunk(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by screen: default and 27 to 28 spider, 21 to 26 kinds, 18 to 20 IP,
        // 14 to 17 events, 11 to 13 chat, 5 to 10 MainActivityKt, 2 to 4 the Kind11 stream, and 0
        // to 1 the group info sheet.
        switch (this.kind) {
            default: {
                return ManagementSpiderScreenKt.onToggle(this.state);
            }
            case 28: {
                return ManagementSpiderScreenKt.onDismiss(this.state);
            }
            case 27: {
                return ManagementSpiderScreenKt.onShow(this.state);
            }
            case 26: {
                return ManagementKindsScreenKt.onClear(this.state);
            }
            case 25: {
                return ManagementKindsScreenKt.onCancel(this.state);
            }
            // Kinds 24 to 26 give the kinds screen confirm, cancel and clear actions that the
            // other management screens in this set lack.
            case 24: {
                return ManagementKindsScreenKt.onConfirm(this.state);
            }
            case 23: {
                return ManagementKindsScreenKt.onToggle(this.state);
            }
            case 22: {
                return ManagementKindsScreenKt.onDismiss(this.state);
            }
            case 21: {
                return ManagementKindsScreenKt.onShow(this.state);
            }
            case 20: {
                return ManagementIpScreenKt.onToggle(this.state);
            }
            case 19: {
                return ManagementIpScreenKt.onDismiss(this.state);
            }
            case 18: {
                return ManagementIpScreenKt.onShow(this.state);
            }
            // Kind 17 is the only refresh action in this dispatcher.
            case 17: {
                return ManagementEventsScreenKt.onRefresh(this.state);
            }
            case 16: {
                return ManagementEventsScreenKt.onToggle(this.state);
            }
            case 15: {
                return ManagementEventsScreenKt.onDismiss(this.state);
            }
            case 14: {
                return ManagementEventsScreenKt.onShow(this.state);
            }
            case 13: {
                return ManagementChatScreenKt.onToggle(this.state);
            }
            case 12: {
                return ManagementChatScreenKt.onDismiss(this.state);
            }
            case 11: {
                return ManagementChatScreenKt.onShow(this.state);
            }
            // Kind 10 is the only back action here, and it belongs to MainActivityKt.
            case 10: {
                return MainActivityKt.onBack(this.state);
            }
            case 9: {
                return MainActivityKt.onCancel(this.state);
            }
            case 8: {
                return MainActivityKt.onConfirm(this.state);
            }
            case 7: {
                return MainActivityKt.onToggle(this.state);
            }
            case 6: {
                return MainActivityKt.onDismiss(this.state);
            }
            case 5: {
                return MainActivityKt.onShow(this.state);
            }
            // The Kind11 stream uses the same show, dismiss and toggle trio as the management
            // screens, at kinds 2 to 4.
            case 4: {
                return Kind11StreamScreenKt.onToggle(this.state);
            }
            case 3: {
                return Kind11StreamScreenKt.onDismiss(this.state);
            }
            case 2: {
                return Kind11StreamScreenKt.onShow(this.state);
            }
            case 1: {
                return GroupInfoSheetKt.onDismiss(this.state);
            }
            // Kind 0 falls through this empty case to the group info sheet show call after the
            // switch.
            case 0: 
        }
        return GroupInfoSheetKt.onShow(this.state);
    }
}
