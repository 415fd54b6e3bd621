/*
 * Adapts a two-argument Kotlin function to a static check on two AmberState values. invoke casts
 * both arguments and returns the helper's result unchanged.
 */
package tools.relay.relaytools.service;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberState;

public final class AmberStateComparator implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ProfileService$2$1.isSameLoggedInAccount((AmberState) obj, (AmberState) obj2);
    }
}
