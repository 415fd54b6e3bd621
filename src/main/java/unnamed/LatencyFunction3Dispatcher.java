/*
 * Stores seven captured values in generically named fields. On a three-argument invoke it passes
 * them, with the invoke arguments, to one of five screen-content functions chosen by index. The
 * field names fit only index 0; other branches reuse the same slots for unrelated values, such as
 * a CoroutineScope in description or a ProfileService in minLatency for index 2. Each branch casts
 * the slots back to its target's types, so the constructor and index must agree or invoke throws
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.GeographicConnectionVisualizationKt;
import tools.relay.relaytools.ui.management.ManagementProfiles;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class LatencyFunction3Dispatcher implements Function3 {

    public final int index;
    public final Object name;
    public final Object description;
    public final Object url;
    public final Object minLatency;
    public final Object maxLatency;
    public final Object latencyState;
    public final Object stateB;

    /**
     * Positional constructor: the seven values fill name, description, url, minLatency,
     * maxLatency, latencyState and stateB in that order, with the index last. Indices 1, 3 and 4
     * have no typed constructor and must be built here.
     */
    public LatencyFunction3Dispatcher(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, int i) {
        this.index = i;
        this.name = obj;
        this.description = obj2;
        this.url = obj3;
        this.minLatency = obj4;
        this.maxLatency = obj5;
        this.latencyState = obj6;
        this.stateB = obj7;
    }
    /**
     * Typed constructor for index 0. Its parameters arrive in a different order from the fields;
     * for example, description is the fourth argument but the second slot. Each value is stored
     * where the index 0 branch reads it back.
     */
    public LatencyFunction3Dispatcher(String name, Long minLatency, Long maxLatency, String description, State latencyState, State stateB, String url) {
        this.index = 0;
        this.name = name;
        this.minLatency = minLatency;
        this.maxLatency = maxLatency;
        this.description = description;
        this.latencyState = latencyState;
        this.stateB = stateB;
        this.url = url;
    }

    /**
     * Typed constructor for index 2: the scope, the two services and the user key go into
     * description, url, minLatency and name. The three states go into maxLatency, latencyState and
     * stateB, matching the casts in the index 2 branch.
     */
    public LatencyFunction3Dispatcher(CoroutineScope scope, Nip51ListsService nip51ListsService, ProfileService profileService, String userPubkeyHex,
                                       MutableState state1, MutableState state2, MutableState state3) {
        this.index = 2;
        this.description = scope;
        this.url = nip51ListsService;
        this.minLatency = profileService;
        this.name = userPubkeyHex;
        this.maxLatency = state1;
        this.latencyState = state2;
        this.stateB = state3;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return switch (this.index) {
            case 0 -> {
                ColumnScope col = (ColumnScope) p1;
                Composer c = (Composer) p2;
                int flags = ((Integer) p3).intValue();
                // The Long bounds are passed as boxed values, so null latencies reach the target
                // unchanged.
                yield GeographicConnectionVisualizationKt.invokeConnectionContent((String) this.name, (Long) this.minLatency, (Long) this.maxLatency,
                        (String) this.description,
                        (State) this.latencyState, (State) this.stateB, (String) this.url, col, c, flags);
            }
            // Index 1 is the only branch whose first invoke argument is data, a TierAssignment,
            // rather than a layout scope. Here name holds a Function1 and minLatency a
            // RelayManagementController.
            case 1 -> ManagementUsersTiersScreenKt.peopleTabContent((Function1) this.name, (ManagementProfiles) this.description, (RelaySettings) this.url,
                    (RelayManagementController) this.minLatency,
                    (Set) this.maxLatency, (MutableState) this.latencyState, (MutableState) this.stateB,
                    (TierAssignment) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2 -> {
                RowScope row = (RowScope) p1;
                Composer c = (Composer) p2;
                int flags = ((Integer) p3).intValue();
                yield MyListsScreenKt.topBarActionsContent((CoroutineScope) this.description, (Nip51ListsService) this.url, (ProfileService) this.minLatency,
                        (String) this.name, (MutableState) this.maxLatency, (MutableState) this.latencyState, (MutableState) this.stateB, row, c, flags);

            }
            // Index 3 and the default both read name as a List and several slots as callbacks, but
            // they cast url differently: Function1 here, Function2 in the default.
            case 3 -> RelaySettingsScreenKt.invokeProfileRelaysSection((List) this.name, (Function1) this.description, (Function1) this.url, (Function0) this.minLatency, (Function1) this.maxLatency,
                    (MutableState) this.latencyState, (MutableState) this.stateB, (ColumnScope) p1, (Composer) p2,
                    ((Integer) p3).intValue());
            // Any index outside 0 to 3 lands here, including negatives.
            default -> RelaySettingsScreenKt.renderBlossomServersSection((List) this.name, (Function1) this.description, (Function2) this.url, (Function1) this.minLatency,
                    (MutableState) this.maxLatency,
                    (Function0) this.latencyState, (Function0) this.stateB, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }
}
