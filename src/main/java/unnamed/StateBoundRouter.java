/*
 * Binds one MutableState to a family of setter-style static functions so each can be handed to UI
 * code as a plain Function1. The mode picks the target. Every branch passes the captured state
 * first and the converted argument second. Boolean and Integer arguments are unboxed before the
 * call, so they must be non-null. Cases 0 to 28 are explicit, and any other mode uses the default
 * branch.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.ResultFilter;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.ui.PublicationsTab;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;

// 1-arg Function wrapper: captures a MutableState and passes it with the single argument
// to the target picked by mode.
public final class StateBoundRouter implements Function1 {
    public final int mode;
    /**
     * This same state object goes into whichever target the mode selects, on every invoke.
     */
    public final MutableState state;

    public StateBoundRouter(MutableState currentState, int mode) {
        this.mode = mode;
        state = currentState;
    }

    @Override
    public final Object invoke(Object arg) {
        // The mode also fixes the argument type. Modes 1, 26, 27 and the default take a Boolean.
        // Modes 3, 14 and 15 take an Integer. Modes 6, 7 and 11 take a RelayNote. Modes 16 and 17
        // take a RelaySet. Most of the others take a String.
        switch (mode) {
            case 0:
                // Mode 0 is the only target outside the app's own screens, and it receives a
                // LayoutCoordinates.
                return PlatformDefaultTextContextMenuProviders_androidKt.b(state, (LayoutCoordinates) arg);
            case 1:
                // Unboxing means a null Boolean throws NullPointerException here instead of
                // reaching setCameraPermission.
                return QrCodeScannerKt.setCameraPermission(state, ((Boolean) arg).booleanValue());
            case 2:
                return RelayAdminActionsKt.setBanReason(state, (String) arg);
            case 3:
                // Modes 3, 14 and 15 each unbox an Integer, so a null or non-Integer argument
                // throws before the call.
                return RelayProfileDashboardKt.setSelectedIndex(state, ((Integer) arg).intValue());
            case 4:
                return RelayProfileDashboardKt.applyStatusMessage(state, (String) arg);
            case 5:
                return RelayProfileDashboardKt.setStateValue(state, (String) arg);
            case 6:
                return RelayProfileDashboardKt.setNoteValue(state, (RelayNote) arg);
            case 7:
                return RelayProfileDashboardKt.assignNote(state, (RelayNote) arg);
            case 8:
                return RelayProfileDashboardKt.setTextValue(state, (String) arg);
            case 9:
                return RelayProfileDashboardKt.applySearchOptions(state, (SearchOptions) arg);
            case 10:
                return RelayProfileDashboardKt.setResultFilter(state, (ResultFilter) arg);
            case 11:
                return RelayProfileDashboardKt.selectNoteForDetail(state, (RelayNote) arg);
            case 12:
                // The Set is passed through raw, without checking its element type.
                return RelayProfileDashboardKt.onSelectionChanged(state, (Set) arg);
            case 13:
                // Mode 13 expects a PublicationsTab value.
                return RelayProfileDashboardKt.selectPublicationsTab(state, (PublicationsTab) arg);
            case 14:
                return RelayProfileDashboardKt.updateIndexState(state, ((Integer) arg).intValue());
            case 15:
                return RelayProfileDashboardKt.onTabIndexChanged(state, ((Integer) arg).intValue());
            case 16:
                return RelaySelectionScreenKt.toggleRelaySet(state, (RelaySet) arg);
            case 17:
                return RelaySelectionScreenKt.setSelectedRelaySet(state, (RelaySet) arg);
            case 18:
                // Modes 16 to 18 target RelaySelectionScreenKt; 18 takes a String, unlike the two
                // RelaySet cases before it.
                return RelaySelectionScreenKt.updateFieldText(state, (String) arg);
            case 19:
                return RelaySetEditorScreenKt.setFieldValue(state, (String) arg);
            case 20:
                return RelaySetEditorScreenKt.onRelayUrlChanged(state, (String) arg);
            case 21:
                return RelaySetEditorScreenKt.updateIdentifier(state, (String) arg);
            case 22:
                // Modes 22 to 24 each route a String into a different RelaySettingsScreenKt text
                // setter.
                return RelaySettingsScreenKt.setCacheRelayText(state, (String) arg);
            case 23:
                return RelaySettingsScreenKt.setProfileRelayText(state, (String) arg);
            case 24:
                return RelaySettingsScreenKt.updateBlossomServerText(state, (String) arg);
            case 25:
                return ReplyCompositionDialogKt.updateReplyText(state, (String) arg);
            case 26:
                return ReplyCompositionDialogKt.toggleBroadcast(state, ((Boolean) arg).booleanValue());
            case 27:
                return ReplyScreenKt.onToggleChanged(state, ((Boolean) arg).booleanValue());
            case 28:
                // Unlike the String-based text handlers, mode 28 expects a full TextFieldValue.
                return ReplyScreenKt.onTextChanged(state, (TextFieldValue) arg);
            // Mode 29 and any value outside 0 to 28 land here and unbox a Boolean for
            // setSearchFocused.
            default:
                return SearchScreenKt.setSearchFocused(state, ((Boolean) arg).booleanValue());
        }
    }
}
