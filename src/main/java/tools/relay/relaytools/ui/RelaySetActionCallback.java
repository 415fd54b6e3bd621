/*
 * Packs three one-argument callbacks into one class, each built by its own constructor, which
 * fixes the variant and stores captured values into shared fields. invoke casts those fields back
 * to the types that constructor stored and passes them, with the received string, to the matching
 * static helper. Because the same field holds different types per variant, primary, secondary and
 * tertiary are read only through the branch for their constructor.
 */
package tools.relay.relaytools.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;

public final class RelaySetActionCallback implements Function1 {
    // Selects which lambda body this instance runs; set by the chosen constructor.
    public final int variant;
    /**
     * Holds a RelaySetsManager for variant 0 and a CoroutineScope for variants 1 and 2.
     */
    public final Object primary;
    /**
     * Holds a RelaySet, a Nip51ListsService or a SnackbarHostState for variants 0, 1 and 2
     * respectively.
     */
    public final Object secondary;
    public final String text;
    /**
     * Holds a Function0, a MutableState or a ProfileService for variants 0, 1 and 2 respectively.
     */
    public final Object tertiary;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    /**
     * The three constructors differ in their first parameter type, so overload resolution alone
     * picks the variant. This one, starting with a RelaySetsManager, sets variant 0.
     */
    public RelaySetActionCallback(RelaySetsManager relaySetsManager, String str, RelaySet relaySet, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.variant = 0;
        this.primary = relaySetsManager;
        this.text = str;
        this.secondary = relaySet;
        this.tertiary = function0;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    /**
     * Starting with a CoroutineScope, this constructor sets variant 1. Its fourth MutableState
     * goes into tertiary rather than into a state field.
     */
    public RelaySetActionCallback(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Nip51ListsService nip51ListsService, String str, MutableState mutableState4) {
        this.variant = 1;
        this.primary = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.secondary = nip51ListsService;
        this.text = str;
        this.tertiary = mutableState4;
    }

    /**
     * Starting with a MutableState, this constructor sets variant 2. The first, second and third
     * MutableState parameters land in firstState, secondState and thirdState, even though they are
     * spread across the parameter list.
     */
    public RelaySetActionCallback(MutableState mutableState, CoroutineScope coroutineScope, ProfileService profileService, String str, MutableState mutableState2, SnackbarHostState snackbarHostState, MutableState mutableState3) {
        this.variant = 2;
        this.primary = coroutineScope;
        this.secondary = snackbarHostState;
        this.text = str;
        this.tertiary = profileService;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each branch relies on the variant set by its constructor, so the casts match what was
        // stored. For example, a variant 1 instance casts secondary to Nip51ListsService and
        // tertiary to MutableState.
        switch (this.variant) {
            case 0:
                return RelaySelectionScreenKt$RelaySelectionScreen$publishSet$1$1$1.completePublish((RelaySetsManager) this.primary, this.text, (RelaySet) this.secondary, (Function0) this.tertiary, this.firstState, this.secondState, this.thirdState, (String) obj);
            case 1:
                return UserProfileDialogKt$UserListsManagementSection$7$1$1$1.onRemoveSuccess((CoroutineScope) this.primary, this.firstState, this.secondState, this.thirdState, (Nip51ListsService) this.secondary, this.text, (MutableState) this.tertiary, (String) obj);
            default:
                return UserRelayPreferencesScreenKt$UserRelayPreferencesScreen$5$1$1$3$1$1$1.launchRelayListSave((CoroutineScope) this.primary, (SnackbarHostState) this.secondary, this.text, (ProfileService) this.tertiary, this.firstState, this.secondState, this.thirdState, (String) obj);
        }
    }
}
