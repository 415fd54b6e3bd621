/*
 * Captures a Nip51List and a MutableState as a no-argument callback, so a UI element can trigger
 * the profile dialog's list click or dismiss handler without holding those values itself.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ListStateAction implements Function0 {
    public final int variant;
    public final Nip51List list;
    public final MutableState state;

    public ListStateAction(Nip51List nip51List, MutableState mutableState, int i) {
        this.variant = i;
        this.list = nip51List;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        MutableState mutableState = this.state;
        Nip51List nip51List = this.list;
        // Variant 0 runs onListClick and every other value runs onListDismiss; both receive the
        // same list and state instances.
        switch (i) {
            case 0:
                return UserProfileDialogKt.onListClick(nip51List, mutableState);
            default:
                return UserProfileDialogKt.onListDismiss(nip51List, mutableState);
        }
    }
}
