/*
 * Wraps three two-argument static helpers as one-argument functions by capturing the first
 * argument at construction. The variant picks the helper, and the captured target is cast in each
 * branch and paired with the argument passed to invoke.
 */
package tools.relay.relaytools.service;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.data.RelayNote;

public final class SetMembershipPredicate implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Holds a Set for variants 0 and 1 and a Nip51List for every other variant. A mismatch throws
     * ClassCastException when invoke runs.
     */
    public final Object target;

    public SetMembershipPredicate(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$6$1.isNewNote((Set) this.target, (RelayNote) obj);
            case 1:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$6$1.isNewTopic((Set) this.target, (Kind11Note) obj);
            // Any variant other than 0 or 1 lands here.
            default:
                return Nip51ListsService$deleteList$4.matchesListId((Nip51List) this.target, (Nip51List) obj);
        }
    }
}
