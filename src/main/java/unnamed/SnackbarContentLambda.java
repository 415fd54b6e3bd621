/*
 * Hosts snackbars from one SnackbarHostState by choosing between two screens' host composables as
 * a Function2 taking a Composer and the changed flags. Kind 0 uses the kind-11 stream host, and
 * any other kind uses the user relay preferences host. Both receive the same state.
 */
package unnamed;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class SnackbarContentLambda
implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final SnackbarHostState snackbarHostState;

    /**
     * kind comes last among the parameters. Any nonzero value, not just 1, selects the user relay
     * preferences host.
     */
    public SnackbarContentLambda(SnackbarHostState snackbarHostState, int n) {
        this.kind = n;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        switch (this.kind) {
            case 0:
                return Kind11StreamScreenKt.kind11SnackbarHost(this.snackbarHostState, composer, n);
            default:
                return UserRelayPreferencesScreenKt.userRelayPreferencesSnackbarHost(this.snackbarHostState, composer, n);
        }
    }
}
