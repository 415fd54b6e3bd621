/*
 * Pairs two MutableState objects with an index. When invoked with no arguments, it hands both
 * states to one of fifteen screen functions and returns that function's result. It fits wherever a
 * no-argument callback is needed, without a separate class for each action.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;

public final class StateFunction0Dispatcher implements Function0 {

    public final int index;
    public final MutableState stateA;
    public final MutableState stateB;

    /**
     * States come first and the index last. stateA and stateB are passed through in the same
     * order, so swapping them here swaps them for the target.
     */
    public StateFunction0Dispatcher(MutableState stateA, MutableState stateB, int index) {
        this.index = index;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 13 are fixed; 14 and any other value, negatives included, reach
        // resetListsManagementState.
        return switch (this.index) {
            case 0 -> Kind11StreamScreenKt.resetTopicCreationState(this.stateA, this.stateB);
            case 1 -> MyListsScreenKt.resetDeleteState(this.stateA, this.stateB);
            // Indices 2 and 3 target the same screen with the same argument types, so choosing the
            // wrong one of the pair raises no type error.
            case 2 -> NoteDetailScreenKt.toggleRelayManagementFlag(this.stateA, this.stateB);
            case 3 -> NoteDetailScreenKt.resetRelayManagementState(this.stateA, this.stateB);
            case 4 -> RelayAdminActionsKt.resetBanState(this.stateA, this.stateB);
            case 5 -> RelaySelectionScreenKt.resetRelaySetSelection(this.stateA, this.stateB);
            case 6 -> RelaySelectionScreenKt.applyRelayUrlState(this.stateA, this.stateB);
            case 7 -> RelaySelectionScreenKt.resetRelayFormState(this.stateA, this.stateB);
            case 8 -> RelaySettingsScreenKt.resetBlossomServersState(this.stateA, this.stateB);
            case 9 -> RelaySettingsScreenKt.updateCacheRelaysFlags(this.stateA, this.stateB);
            case 10 -> RelaySettingsScreenKt.updateCacheRelayStates(this.stateA, this.stateB);
            case 11 -> RelaySettingsScreenKt.profileRelaysAction(this.stateA, this.stateB);
            case 12 -> RelaySettingsScreenKt.blossomServersAction(this.stateA, this.stateB);
            case 13 -> RelaySettingsScreenKt.profileRelaysDialogAction(this.stateA, this.stateB);
            default -> UserProfileDialogKt.resetListsManagementState(this.stateA, this.stateB);
        };
    }
}
