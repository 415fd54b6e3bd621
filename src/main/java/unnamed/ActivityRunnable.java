/*
 * Holds an activity and a kind, and when run calls one of two static ComponentActivity methods on
 * that activity.
 */
package unnamed;

import androidx.activity.ComponentActivity;

// Dispatches to ComponentActivity.k or ComponentActivity.h for a captured activity
public final class ActivityRunnable implements Runnable {
    public final ComponentActivity activity;
    public final int kind;

    public ActivityRunnable(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: ComponentActivity.k(activity); break;
            // Any kind other than 0, negative values included, takes this branch.
            default: ComponentActivity.h(activity); break;
        }
    }
}
