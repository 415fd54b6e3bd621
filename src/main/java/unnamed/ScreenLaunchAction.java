/*
 * A no-argument action that runs one of two save functions with dependencies and state captured
 * when it is built. Each constructor fixes its own variant and fills the shared slots differently.
 * The variant-1 constructor stores an AmberSignerManager, RelayInfoService, SnackbarHostState and
 * ProfileService; the variant-0 constructor stores a Nip51ListsService, two Strings and a
 * RelaySetsManager. invoke casts the slots back according to variant and returns what the save
 * function returns.
 */
package unnamed;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class ScreenLaunchAction implements Function0 {
    /**
     * The field is final and set only by the two constructors, 1 in the first and 0 in the second,
     * so the casts in invoke always match the types stored.
     */
    public final int variant;
    /**
     * The four dependency slots are typed Object because what they hold depends on the
     * constructor. secondDependency and thirdDependency hold Strings for variant 0 but services
     * for variant 1.
     */
    public final Object firstDependency;
    public final Object secondDependency;
    public final String text;
    public final Object thirdDependency;
    /**
     * scope and the four MutableState fields are passed to both targets without casts, though at
     * different argument positions in each.
     */
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object fourthDependency;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public ScreenLaunchAction(CoroutineScope scope, AmberSignerManager amberSignerManager, RelayInfoService relayInfoService, SnackbarHostState snackbarHostState, MutableState firstState, MutableState secondState, String text, ProfileService profileService, MutableState thirdState, MutableState fourthState) {
        this.variant = 1;
        this.scope = scope;
        this.firstDependency = amberSignerManager;
        this.secondDependency = relayInfoService;
        this.thirdDependency = snackbarHostState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.text = text;
        this.fourthDependency = profileService;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 passes text and then the two String slots, which comes out as text,
                // firstValue, secondValue: the order the second constructor stored them.
                return RelaySelectionScreenKt.saveRelaySet((Nip51ListsService) this.firstDependency, this.text, (String) this.secondDependency, (String) this.thirdDependency, this.scope, this.firstState, this.secondState, (RelaySetsManager) this.fourthDependency, this.thirdState, this.fourthState);
            default:
                // Every variant other than 0 takes this branch, and only the first constructor
                // produces such a variant.
                return UserRelayPreferencesScreenKt.saveRelayPreferences(this.scope, (AmberSignerManager) this.firstDependency, (RelayInfoService) this.secondDependency, (SnackbarHostState) this.thirdDependency, this.firstState, this.secondState, this.text, (ProfileService) this.fourthDependency, this.thirdState, this.fourthState);
        }
    }

    /**
     * Sets variant 0. The parameter order follows saveRelaySet's arguments, so each value lands in
     * the slot the variant-0 branch reads.
     */
    public ScreenLaunchAction(Nip51ListsService nip51ListsService, String text, String firstValue, String secondValue, CoroutineScope scope, MutableState firstState, MutableState secondState, RelaySetsManager relaySetsManager, MutableState thirdState, MutableState fourthState) {
        this.variant = 0;
        this.firstDependency = nip51ListsService;
        this.text = text;
        this.secondDependency = firstValue;
        this.thirdDependency = secondValue;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.fourthDependency = relaySetsManager;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }
}
