/*
 * Routes an activity result back into MainActivity. The stored kind picks the login-result handler
 * (0) or the signing-result handler (any other value), and both handlers receive the activity and
 * the result cast to ActivityResult.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import tools.relay.relaytools.MainActivity;

public final class MainActivityResultCallback implements ActivityResultCallback {
    public final MainActivity activity;
    public final int kind;

    public MainActivityResultCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity.onAmberLoginResult$lambda$12(this.activity, (ActivityResult) obj);
                break;
            default:
                MainActivity.onAmberSigningResult$lambda$11(this.activity, (ActivityResult) obj);
                break;
        }
    }
}
