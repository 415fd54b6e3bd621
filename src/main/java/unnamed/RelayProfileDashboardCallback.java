/*
 * Holds a RelayProfileViewModel plus two untyped values and exposes them as a five-argument
 * callback for the relay profile dashboard. Selector 0 treats the stored values as a Nip29Group
 * and a MutableState, and forwards three Strings and two Booleans to updateGroupSettings. Any
 * other selector treats them as a relay URL String and an AmberSignerManager, and forwards two
 * Strings, two Lists and a Boolean to showRelayDashboardSection.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class RelayProfileDashboardCallback implements Function5 {
    public final int kind;
    public final RelayProfileViewModel viewModel;
    /**
     * dataC and dataD have no fixed type; the caller must supply values that match the selector,
     * or invoke fails on the cast.
     */
    public final Object dataC;
    public final Object dataD;

    public RelayProfileDashboardCallback(RelayProfileViewModel relayProfileViewModel, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.viewModel = relayProfileViewModel;
        this.dataC = obj;
        this.dataD = obj2;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (this.kind) {
            case 0:
                RelayProfileViewModel relayProfileViewModel = this.viewModel;
                Nip29Group group = (Nip29Group) this.dataC;
                MutableState mutableState = (MutableState) this.dataD;
                return RelayProfileDashboardKt.updateGroupSettings(relayProfileViewModel, group, mutableState, (String) obj, (String) obj2, (String) obj3, ((Boolean) obj4).booleanValue(), ((Boolean) obj5).booleanValue());
            default:
                RelayProfileViewModel relayProfileViewModel2 = this.viewModel;
                String relayUrl = (String) this.dataC;
                AmberSignerManager amberSigner = (AmberSignerManager) this.dataD;
                return RelayProfileDashboardKt.showRelayDashboardSection(relayProfileViewModel2, relayUrl, amberSigner, (String) obj, (String) obj2, (List) obj3, (List) obj4, ((Boolean) obj5).booleanValue());
        }
    }
}
