/*
 * Turns a string argument into a call to one of two static helpers. Both helpers also receive the
 * coroutine scope and Android context captured at construction, and the variant chooses between
 * them.
 */
package tools.relay.relaytools.ui;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ContextStringCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final CoroutineScope scope;
    public final Context context;

    public ContextStringCallback(CoroutineScope coroutineScope, Context context, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RelayProfileDashboardKt$RelayProfileDashboard$14$1$243$1$1.showMessageToast(this.scope, this.context, (String) obj);
            // Every nonzero variant reaches this branch, not just 1, including negative values.
            default:
                return RelayProfileDashboardKt$RelayProfileDashboard$14$1$243$1$1.showErrorToast(this.scope, this.context, (String) obj);
        }
    }
}
