/*
 * Binds a MainActivity to one of four static activity callbacks so it can be passed around as a
 * no-argument function returning that callback's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivity;

public final class MainActivityAccessor implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAccessor(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 select activityCallback1 to 3; any other value, such as 3 or -1,
        // selects activityCallback4.
        switch (kind) {
            case 0: {
                return MainActivity.activityCallback1(activity);
            }
            case 1: {
                return MainActivity.activityCallback2(activity);
            }
            case 2: {
                return MainActivity.activityCallback3(activity);
            }
            default: {
                return MainActivity.activityCallback4(activity);
            }
        }
    }
}
