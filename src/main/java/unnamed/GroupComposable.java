/*
 * Binds one group to a two-argument composable so that five group views can each be passed as
 * content lambdas. The runtime's composer and Integer are forwarded after the group, with the
 * Integer unboxed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;

public final class GroupComposable implements Function2 {
    public final Nip29Group group;
    public final int kind;

    public GroupComposable(Nip29Group nip29Group, int i) {
        this.kind = i;
        this.group = nip29Group;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 3 are matched directly. Kind 4 and any other value render the join message.
        switch (this.kind) {
            case 0:
                return GroupChatScreenKt.groupChatTopBarTitle(this.group, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return GroupChatScreenKt.groupChatHeader(this.group, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return GroupInfoSheetKt.groupInfoContent(this.group, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return GroupJoinDialogKt.groupJoinTitle(this.group, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return GroupJoinDialogKt.groupJoinMessage(this.group, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
