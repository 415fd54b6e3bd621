/*
 * A no-argument callback that holds one MutableState and forwards it to one of thirty screen-level
 * helpers across the search, reply, relay-status, relay-settings, relay-set-editor and
 * relay-selection screens. The integer id, fixed at construction, picks the helper; the state
 * holder is shared with whoever created this object, so each call acts on that same holder. The
 * helper's return value is passed straight back to the caller.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;

public final class StateScreenAction implements Function0 {
    public final int $$id;
    /**
     * State holder handed to the chosen helper; this class never reads or writes its value itself.
     */
    public final MutableState _state;

    /**
     * Arguments come state first, then id, and only this order compiles; ids outside 0 to 28 all
     * reach the default search-screen call.
     */
    public StateScreenAction(MutableState mutableState, int n) {
        this.$$id = n;
        this._state = mutableState;
    }

    @Override
    public final Object invoke() {
        int n = this.$$id;
        MutableState mutableState = this._state;
        // Cases are listed from 28 down to 0; id 0 falls through to ListGroupContent after the
        // switch, and the default branch covers 29 upward and negative ids, so for example id 40
        // calls toggleLoadOlderNotes.
        switch (n) {
            default: {
                return SearchScreenKt.toggleLoadOlderNotes(mutableState);
            }
            case 28: {
                return SearchScreenKt.resetLoadOlderState(mutableState);
            }
            case 27: {
                return ReplyScreenKt.collapse(mutableState);
            }
            case 26: {
                return ReplyScreenKt.resetState(mutableState);
            }
            case 25: {
                return RelayStatusCardKt.dismissStatusSheet(mutableState);
            }
            case 24: {
                return RelayStatusCardKt.dismissEventsSheet(mutableState);
            }
            // Ids 23 down to 14 all target the relay settings screen.
            case 23: {
                return RelaySettingsScreenKt.clearRelaySettingsFlag(mutableState);
            }
            case 22: {
                return RelaySettingsScreenKt.toggleSettingsSectionState(mutableState);
            }
            case 21: {
                return RelaySettingsScreenKt.resetProfileRelaysState(mutableState);
            }
            case 20: {
                return RelaySettingsScreenKt.toggleProfileRelaysMenu(mutableState);
            }
            case 19: {
                return RelaySettingsScreenKt.clearCacheRelayState(mutableState);
            }
            case 18: {
                return RelaySettingsScreenKt.toggleCacheRelays(mutableState);
            }
            case 17: {
                return RelaySettingsScreenKt.blossomServersAction(mutableState);
            }
            case 16: {
                return RelaySettingsScreenKt.toggleProfileCacheDebug(mutableState);
            }
            case 15: {
                return RelaySettingsScreenKt.cacheRelaysSectionAction(mutableState);
            }
            case 14: {
                return RelaySettingsScreenKt.toggleProfileRelays(mutableState);
            }
            // Ids 12 and 13 are the only ones routed to the relay set editor.
            case 13: {
                return RelaySetEditorScreenKt.toggleAdvanced(mutableState);
            }
            case 12: {
                return RelaySetEditorScreenKt.toggleFavoritesExpanded(mutableState);
            }
            // Ids 11 down to 0 go to the relay selection screen, with 0 reaching it through the
            // call after the switch.
            case 11: {
                return RelaySelectionScreenKt.clearFavoriteFilter(mutableState);
            }
            case 10: {
                return RelaySelectionScreenKt.resetRelaySelectionState(mutableState);
            }
            case 9: {
                return RelaySelectionScreenKt.dismissPicker(mutableState);
            }
            case 8: {
                return RelaySelectionScreenKt.dismissRelayDialog(mutableState);
            }
            case 7: {
                return RelaySelectionScreenKt.hideRelayDialog(mutableState);
            }
            case 6: {
                return RelaySelectionScreenKt.clearPendingRelaySet(mutableState);
            }
            case 5: {
                return RelaySelectionScreenKt.dismissRelayPicker(mutableState);
            }
            case 4: {
                return RelaySelectionScreenKt.clearRelayFilter(mutableState);
            }
            case 3: {
                return RelaySelectionScreenKt.closePicker(mutableState);
            }
            case 2: {
                return RelaySelectionScreenKt.toggleRelaySelectionState(mutableState);
            }
            case 1: {
                return RelaySelectionScreenKt.toggleRelaySetEditor(mutableState);
            }
            case 0: 
        }
        return RelaySelectionScreenKt.ListGroupContent(mutableState);
    }
}
