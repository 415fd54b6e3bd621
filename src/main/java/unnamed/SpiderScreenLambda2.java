/*
 * Captures a controller, settings, two callbacks, two flags and a MutableState so that
 * spiderSettingsContent can be passed as a Function3 over a Modifier, a Composer and the changed
 * value. There is a single target and no kind switch; invoke only casts and forwards.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SpiderScreenLambda2 implements Function3 {
    public final boolean firstFlag;
    public final RelayManagementController controller;
    public final Function1 firstCallback;
    public final RelaySettings settings;
    public final Function1 secondCallback;
    public final boolean secondFlag;
    public final MutableState state;

    /**
     * The parameter order here differs from the order invoke passes the fields. The field order in
     * the call defines the target's argument order.
     */
    public SpiderScreenLambda2(MutableState state, Function1 firstCallback, Function1 secondCallback, RelaySettings settings, RelayManagementController controller, boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.controller = controller;
        this.firstCallback = firstCallback;
        this.settings = settings;
        this.secondCallback = secondCallback;
        this.secondFlag = secondFlag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // Stored values go first, then the Modifier, the Composer and the unboxed changed int. A
        // null changed throws NullPointerException on intValue.
        return ManagementSpiderScreenKt.spiderSettingsContent(this.firstFlag, this.controller, this.firstCallback, this.settings, this.secondCallback, this.secondFlag, this.state, (Modifier) modifier, (Composer) composer, ((Integer) changed).intValue());
    }
}
