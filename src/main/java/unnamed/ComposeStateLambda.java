/*
 * Holds the captured arguments for one of two composable calls and replays them when called as a
 * two-argument function. The two invoke() arguments are cast to a Composer and an Integer and
 * appended after the captured ones. The constructor picked sets the mode: three MutableStates and
 * two Strings give mode 0, while two Function1s, a pending-group target and a Context give mode 1.
 * invoke() casts each Object field back to the type that constructor stored.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.PendingGroupIntent;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposeStateLambda implements Function2 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final boolean flag;
    /**
     * The second argument in mode 0 but the last captured argument in mode 1, so its position in
     * the forwarded call differs between modes.
     */
    public final MutableState state;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;

    public ComposeStateLambda(boolean flag, Function1 firstValue, PendingGroupIntent.Target secondValue, Context thirdValue, Function1 fourthValue, MutableState state) {
        this.mode = 1;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.state = state;
    }

    public ComposeStateLambda(boolean flag, MutableState state, MutableState firstValue, String secondValue, String thirdValue, MutableState fourthValue) {
        this.mode = 0;
        this.flag = flag;
        this.state = state;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ManagementCommonKt.commonDialogContent(this.flag, this.state, (MutableState) this.firstValue, (String) this.secondValue, (String) this.thirdValue, (MutableState) this.fourthValue, (Composer) obj, (Integer) obj2);
            // Any mode other than 0 lands here, which is how mode 1 is handled.
            default:
                return RelayProfileDashboardKt.pendingGroupTargetContent(this.flag, (Function1) this.firstValue, (PendingGroupIntent.Target) this.secondValue, (Context) this.thirdValue, (Function1) this.fourthValue, this.state, (Composer) obj, (Integer) obj2);
        }
    }
}
