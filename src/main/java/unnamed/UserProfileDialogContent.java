/*
 * Captures a Nip51List and two MutableStates so that one of two UserProfileDialogKt content
 * lambdas can be invoked later as a two-argument Compose function taking the Composer and an int.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class UserProfileDialogContent implements Function2 {
    public final int kind;
    public final Nip51List list;
    public final MutableState otherState;
    public final MutableState state;

    public UserProfileDialogContent(Nip51List nip51List, MutableState mutableState, MutableState secondState, int i) {
        this.kind = i;
        this.list = nip51List;
        this.state = mutableState;
        this.otherState = secondState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 goes through the userListEntryRow lambda and any other kind through the
        // addToListEntry lambda. Both get list, state and otherState in that order, then the
        // Composer and the unboxed int.
        switch (this.kind) {
            case 0:
                return UserProfileDialogKt.userListEntryRow$lambda$173$lambda$170(this.list, this.state, this.otherState, (Composer) p1, ((Integer) p2).intValue());
            default:
                return UserProfileDialogKt.addToListEntry$lambda$175(this.list, this.state, this.otherState, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
