/*
 * Wraps a captured activity as a no-argument callback that returns the result of one of five
 * static ComponentActivity helpers, picked by index; indices 0 to 3 are distinct, and every other
 * value uses the last helper.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityAccessor implements Function0 {
    public final int index;
    public final ComponentActivity activity;

    public ActivityAccessor(ComponentActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return switch (index) {
            case 0 -> ComponentActivity.l(activity);
            case 1 -> ComponentActivity.g(activity);
            case 2 -> ComponentActivity.i(activity);
            case 3 -> ComponentActivity.d(activity);
            default -> ComponentActivity.c(activity);
        };
    }
}
