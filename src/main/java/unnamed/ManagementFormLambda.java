/*
 * Supplies composable form content as a Function3 that takes a Modifier, a Composer and the
 * changed flags, and serves two forms. Each constructor fixes kind and fills a shared set of
 * fields. The generic fields primary, secondary and tertiary hold different types depending on
 * kind, so invoke casts them back according to the branch it takes. The first constructor gives
 * kind 0, which calls managementIpForm. The second gives kind 1, which calls tierEditorForm. Both
 * pass the invoke arguments through as the last three parameters.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class ManagementFormLambda
implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final boolean firstFlag;
    public final RelayManagementController controller;
    /**
     * primary holds a Function1 under kind 0 but a String under kind 1. secondary and tertiary
     * also change type, so reading these fields without regard to kind risks a ClassCastException.
     */
    public final Object primary;
    public final Object tertiary;
    public final boolean secondFlag;
    public final Object secondary;
    public final boolean thirdFlag;
    public final MutableState state;
    public final MutableState secondState;

    /**
     * Sets kind 0. The parameter order differs from the order managementIpForm receives them: both
     * MutableStates come first here but last in the call.
     */
    public ManagementFormLambda(MutableState mutableState, MutableState mutableState2, Function1 function1, Function1 function12, RelaySettings relaySettings, RelayManagementController relayManagementController, boolean bl, boolean bl2, boolean bl3) {
        this.kind = 0;
        this.firstFlag = bl;
        this.controller = relayManagementController;
        this.primary = function1;
        this.tertiary = relaySettings;
        this.secondFlag = bl2;
        this.secondary = function12;
        this.thirdFlag = bl3;
        this.state = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The three invoke arguments follow the Compose content-lambda shape of modifier, composer
        // and changed flags.
        switch (this.kind) {
            case 0: {
                Function1 function1 = (Function1)this.primary;
                RelaySettings relaySettings = (RelaySettings)this.tertiary;
                Function1 function12 = (Function1)this.secondary;
                Modifier modifier = (Modifier)object;
                Composer composer = (Composer)object2;
                // Unboxing the third argument throws NullPointerException if it is null.
                int n = (Integer)object3;
                return ManagementIpScreenKt.managementIpForm(this.firstFlag, this.controller, function1, relaySettings, this.secondFlag, function12, this.thirdFlag, this.state, this.secondState, modifier, composer, n);
            }
            default: {
                // Under kind 1 the slots map as follows: primary is the String, secondary the
                // SnapshotStateMap, and tertiary the Function0.
                String string2 = (String)this.primary;
                SnapshotStateMap snapshotStateMap = (SnapshotStateMap)this.secondary;
                Function0 function0 = (Function0)this.tertiary;
                Modifier modifier = (Modifier)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return TierEditorScreenKt.tierEditorForm(this.controller, this.state, string2, this.firstFlag, snapshotStateMap, function0, this.secondFlag, this.thirdFlag, this.secondState, modifier, composer, n);
            }
        }
    }

    /**
     * Sets kind 1. The arguments are stored in the same order that tierEditorForm later receives
     * them.
     */
    public ManagementFormLambda(RelayManagementController relayManagementController, MutableState mutableState, String string2, boolean bl, SnapshotStateMap snapshotStateMap, Function0 function0, boolean bl2, boolean bl3, MutableState mutableState2) {
        this.kind = 1;
        this.controller = relayManagementController;
        this.state = mutableState;
        this.primary = string2;
        this.firstFlag = bl;
        this.secondary = snapshotStateMap;
        this.tertiary = function0;
        this.secondFlag = bl2;
        this.thirdFlag = bl3;
        this.secondState = mutableState2;
    }
}
