/*
 * Wraps a MainActivity as a composable content function taking a Composer and an int. Kind 0 calls
 * MainActivity.renderRootContent, and every other kind calls renderAppContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.MainActivity;

public final class MainActivityContent implements Function2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityContent(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 is unboxed from Integer, so a null second argument throws
                // NullPointerException.
                return MainActivity.renderRootContent(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MainActivity.renderAppContent(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
