/*
 * Binds a RelayManagementController, a Function1 callback and a flag to one of three lazy-list
 * item bodies on the management spider screen. It forwards them with the LazyItemScope, Composer
 * and Integer passed to invoke.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SpiderScreenItemLambda implements Function3 {
    public final int variant;
    public final RelayManagementController controller;
    public final Function1 callback;
    public final boolean flag;

    public SpiderScreenItemLambda(RelayManagementController controller, Function1 callback, boolean flag, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        Function1 callback = this.callback;
        boolean flag = this.flag;
        RelayManagementController controller = this.controller;
        LazyItemScope lazyItemScope = (LazyItemScope) p1;
        Composer composer = (Composer) p2;
        // Unboxing a null Integer throws NullPointerException here, before the switch.
        int intValue = (Integer) p3;
        // Variant 0 reaches u and 1 reaches Y; 2 and any other value, including negatives, reach
        // T. All three receive identical arguments in the same order.
        switch (variant) {
            case 0:
                return ManagementSpiderScreenKt.u(controller, callback, flag, lazyItemScope, composer, intValue);
            case 1:
                return ManagementSpiderScreenKt.Y(controller, callback, flag, lazyItemScope, composer, intValue);
            default:
                return ManagementSpiderScreenKt.T(controller, callback, flag, lazyItemScope, composer, intValue);
        }
    }
}
