/*
 * Calls one of three status composables, passing a stored relay status, the composer and the
 * change bits, with the target chosen by an integer code.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayStatus;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;

public final class RelayStatusComposable implements Function2 {
    public final int kind;
    public final RelayStatus status;

    public RelayStatusComposable(RelayStatus status, int kind) {
        this.kind = kind;
        this.status = status;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composer1 = (Composer)composer;
        // A non-Integer change argument throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int intValue = ((Integer)changed).intValue();
        RelayStatus status = this.status;
        // Codes 0 and 1 pick their own targets. Code 2 and every other value reach
        // ManagementStatusScreenKt.a.
        switch (kind) {
            case 0:
                return ManagementStatusScreenKt.c(status, composer1, intValue);
            case 1:
                return ManagementStatusScreenKt.v(status, composer1, intValue);
            default:
                return ManagementStatusScreenKt.a(status, composer1, intValue);
        }
    }
}
