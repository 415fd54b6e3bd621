/*
 * Adapts a ComponentActivity to the OnContextAvailableListener callback: when a Context becomes
 * available, it and the stored activity are passed to the static ComponentActivity.m.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final ComponentActivity activity;

    public ActivityContextListener(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        ComponentActivity.m(this.activity, context);
    }
}
