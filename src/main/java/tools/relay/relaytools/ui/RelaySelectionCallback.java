/*
 * Holds two captured values and a variant so that a one-argument callback can route its argument
 * to one of two static helpers. Variant 0 treats the pair as a RelaySetsManager and a MutableState
 * and the argument as a PickerFilter. Any other variant treats them as a CoroutineScope, a
 * SnackbarHostState and a String.
 */
package tools.relay.relaytools.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.RelaySetsManager;

public final class RelaySelectionCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Both fields are typed Object because their real types depend on the variant, and a mismatch
     * fails at the cast inside invoke.
     */
    public final Object first;
    public final Object second;

    public RelaySelectionCallback(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RelaySelectionScreenKt.applyPickerFilter((RelaySetsManager) this.first, (MutableState) this.second, (PickerFilter) obj);
            default:
                return UserRelayPreferencesScreenKt$UserRelayPreferencesScreen$5$1$1$3$1$1$1.launchRelayAlreadyInListMessage((CoroutineScope) this.first, (SnackbarHostState) this.second, (String) obj);
        }
    }
}
