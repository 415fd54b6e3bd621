/*
 * Adapts a two-argument Kotlin function to a static check on two AmberState values, casting both
 * arguments and returning the helper's result unchanged.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberState;

public final class AmberStateComparator implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return RelayProfileViewModel$1$2.isSameAccount((AmberState) obj, (AmberState) obj2);
    }
}
