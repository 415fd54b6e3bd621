package unnamed;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.MainActivity;
import tools.relay.relaytools.auth.RelayAuthManager;

/**
 * Adapter for MainActivity callback lambdas.
 *
 * Two kinds:
 * - kind=0: forwards an Intent to MainActivity.
 * - kind=1: forwards a pending auth request to MainActivity.
 */
public final class MainActivityAdapter implements Function1 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAdapter(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument type must match kind. Kind 0 needs an Intent and any other value needs a
        // PendingAuthRequest; otherwise the cast throws.
        if (kind == 0) {
            return MainActivity.launchAmberLogin(activity, (Intent) obj);
        } else {
            return MainActivity.onAuthChallenge(activity, (RelayAuthManager.PendingAuthRequest) obj);
        }
    }
}
