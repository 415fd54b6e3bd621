/*
 * Routes each lifecycle event of a ComponentActivity to one of two static ComponentActivity
 * handlers. An int fixed at construction picks the handler: kind 0 selects ComponentActivity.a,
 * and every other value selects ComponentActivity.j.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final ComponentActivity activity;
    public final int kind;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Any kind other than 0 takes the default branch, so 1 and -5 behave the same.
        switch (this.kind) {
            case 0:
                ComponentActivity.a(this.activity, lifecycleOwner, event);
                return;
            default:
                ComponentActivity.j(this.activity, lifecycleOwner, event);
                return;
        }
    }
}
