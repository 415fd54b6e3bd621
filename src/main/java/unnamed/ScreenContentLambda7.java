/*
 * Holds twelve captured values in untyped slots and, when invoked with a LazyListScope, passes
 * them to one of three list-building functions. The first constructor fills the slots in argument
 * order and takes the mode from the caller, for the primary or secondary topics content. The
 * second constructor fixes mode 2 and spreads its arguments across the slots for the relay
 * preferences list. invoke casts each slot back according to the mode, so each constructor's
 * slot-to-type mapping must match the casts in its branch.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class ScreenContentLambda7 implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    public final Object eleventh;
    public final Object twelfth;
    /**
     * 0 selects the primary topics content, 1 the secondary topics content, and 2 or any other
     * value the preferences list. The first constructor suits only 0 or 1, because with 2 the List
     * slot would be cast to the signer manager type and fail.
     */
    public final int mode;

    public ScreenContentLambda7(List list, Function1 firstAction, Map map, State state, RelayImageSettings imageSettings, Function1 secondAction, Function1 thirdAction, Function1 fourthAction, Function1 fifthAction, Function1 sixthAction, Function1 seventhAction, Function1 eighthAction, int mode) {
        this.mode = mode;
        this.first = list;
        this.second = firstAction;
        this.third = map;
        this.fourth = state;
        this.fifth = imageSettings;
        this.sixth = secondAction;
        this.seventh = thirdAction;
        this.eighth = fourthAction;
        this.ninth = fifthAction;
        this.tenth = sixthAction;
        this.eleventh = seventhAction;
        this.twelfth = eighthAction;
    }

    /**
     * Slot mapping for mode 2: first holds the signer manager and second the text; third to fifth
     * hold the fifth state, relay info service and sixth state; sixth to twelfth hold the first
     * state, second state, scope, profile service, third state, snackbar host and fourth state.
     */
    public ScreenContentLambda7(SnackbarHostState snackbarHostState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, String text, CoroutineScope coroutineScope, AmberSignerManager amberSignerManager, ProfileService profileService, RelayInfoService relayInfoService) {
        this.mode = 2;
        this.first = amberSignerManager;
        this.second = text;
        this.sixth = firstState;
        this.seventh = secondState;
        this.eighth = coroutineScope;
        this.ninth = profileService;
        this.tenth = thirdState;
        this.eleventh = snackbarHostState;
        this.twelfth = fourthState;
        this.third = fifthState;
        this.fourth = relayInfoService;
        this.fifth = sixthState;
    }

    @Override
    public final Object invoke(Object listScope) {
        switch (this.mode) {
            case 0:
                return TabbedTopicsViewKt.primaryTopicsContent((List) this.first, (Function1) this.second, (Map) this.third, (State) this.fourth, (RelayImageSettings) this.fifth, (Function1) this.sixth, (Function1) this.seventh, (Function1) this.eighth, (Function1) this.ninth, (Function1) this.tenth, (Function1) this.eleventh, (Function1) this.twelfth, (LazyListScope) listScope);
            case 1:
                return TabbedTopicsViewKt.secondaryTopicsContent((List) this.first, (Function1) this.second, (Map) this.third, (State) this.fourth, (RelayImageSettings) this.fifth, (Function1) this.sixth, (Function1) this.seventh, (Function1) this.eighth, (Function1) this.ninth, (Function1) this.tenth, (Function1) this.eleventh, (Function1) this.twelfth, (LazyListScope) listScope);
            default:
                // Slots are read in the preference function's parameter order, not slot order, so
                // sixth to twelfth come before third to fifth.
                return UserRelayPreferencesScreenKt.relayPreferencesListContent((AmberSignerManager) this.first, (String) this.second, (MutableState) this.sixth, (MutableState) this.seventh, (CoroutineScope) this.eighth, (ProfileService) this.ninth, (MutableState) this.tenth, (SnackbarHostState) this.eleventh, (MutableState) this.twelfth, (MutableState) this.third, (RelayInfoService) this.fourth, (MutableState) this.fifth, (LazyListScope) listScope);
        }
    }
}
