/*
 * Gives one Function1 class many unrelated single-argument bodies. The index fixed at construction
 * picks a static or companion function, and invoke casts the untyped argument to that function's
 * parameter type and returns its result unchanged. Callers must pair each index with the argument
 * type its case expects, since nothing checks this before the cast.
 */
package unnamed;

import androidx.compose.foundation.gestures.IndirectPointerInputEventSmoother;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.input.indirect.IndirectPointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.experimental.graperank.GrapeRankUpdater;
import com.bririria.quartz.marmot.mip03GroupMessages.GroupEvent;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.GroupContext;
import com.bririria.quartz.marmot.mls.messages.GroupInfo;
import com.bririria.quartz.marmot.mls.messages.GroupSecrets;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip29RelayGroups.metadata.GroupAdminsEvent;
import com.bririria.quartz.nip29RelayGroups.metadata.GroupMembersEvent;
import com.bririria.quartz.nip29RelayGroups.metadata.GroupMetadataEvent;
import com.bririria.quartz.nip29RelayGroups.metadata.GroupParticipantsEvent;
import com.bririria.quartz.nip51Lists.hashtagList.HashtagListEvent;
import com.bririria.quartz.nip51Lists.relayLists.IndexerRelayListEvent;
import com.bririria.quartz.nip98HttpAuth.HTTPAuthorizationEvent;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.time.InstantKt;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.GroupChatMessage;
import tools.relay.relaytools.data.GroupMembershipStore;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.PendingJoinRequest;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.GroupsScreenKt;

// Single-argument lambda bodies, selected by index.
public final class ExtensionFunctionDispatcher implements Function1 {
    /**
     * Read only inside invoke; the constructor accepts any int.
     */
    public final int index;

    public ExtensionFunctionDispatcher(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Argument types by case: String for 0, 3, 5 and 15; TagArrayBuilder for 1, 8, 12, 14, 16,
        // 21, 22 and 24; TlsReader for 7, 9 and 17; Nip29Group for 18 to 20; PendingJoinRequest
        // for 10 and 11; IndirectPointerInputChange for 25 and 26; Character from 27 on. A wrong
        // type throws ClassCastException before the target runs.
        switch (this.index) {
            case 0:
                return GrapeRankUpdater.a((String) p1);
            case 1:
                return ((GroupAdminsEvent.Companion) null).a((TagArrayBuilder) p1);
            case 2:
                return GroupChatScreenKt.trimUrlMatch((MatchResult) p1);
            case 3:
                return GroupChatScreenKt.noProfileFor((String) p1);
            case 4:
                return GroupChatScreenKt.ignoreTimeIncrement((TimeIncrement) p1);
            case 5:
                return GroupChatScreenKt.nullProfile((String) p1);
            case 6:
                // Cases 2 to 6 all feed one chat screen's helpers, with inputs ranging from a
                // regex match to a chat message.
                return GroupChatScreenKt.messageKey((GroupChatMessage) p1);
            case 7:
                // Cases 7, 9 and 17 hand a TlsReader to a companion function and return whatever
                // it produces.
                return ((GroupContext.Companion) null).a((TlsReader) p1);
            case 8:
                return ((GroupEvent.Companion) null).a((TagArrayBuilder) p1);
            case 9:
                return ((GroupInfo.Companion) null).a((TlsReader) p1);
            case 10:
                return GroupInfoSheetKt.dismissJoinRequest((PendingJoinRequest) p1);
            case 11:
                return GroupInfoSheetKt.acknowledgeJoinRequest((PendingJoinRequest) p1);
            case 12:
                return ((GroupMembersEvent.Companion) null).a((TagArrayBuilder) p1);
            case 13:
                return GroupMembershipStore.configureJson((JsonBuilder) p1);
            case 14:
                return ((GroupMetadataEvent.Companion) null).a((TagArrayBuilder) p1);
            case 15:
                return GroupParticipantsEvent.a((String) p1);
            case 16:
                return ((GroupParticipantsEvent.Companion) null).a((TagArrayBuilder) p1);
            case 17:
                return ((GroupSecrets.Companion) null).a((TlsReader) p1);
            case 18:
                // Cases 18, 19 and 20 each take a Nip29Group and differ only in the target
                // function.
                return GroupsScreenKt.mineGroupKey((Nip29Group) p1);
            case 19:
                return GroupsScreenKt.availableGroupKey((Nip29Group) p1);
            case 20:
                return GroupsScreenKt.checkGroupNotNull((Nip29Group) p1);
            case 21:
                return ((HTTPAuthorizationEvent.Companion) null).a((TagArrayBuilder) p1);
            case 22:
                return ((HashtagListEvent.Companion) null).a((TagArrayBuilder) p1);
            case 23:
                return IconButtonKt.c((SemanticsPropertyReceiver) p1);
            case 24:
                return ((IndexerRelayListEvent.Companion) null).a((TagArrayBuilder) p1);
            case 25:
                return IndirectPointerInputEventSmoother.a((IndirectPointerInputChange) p1);
            case 26:
                return IndirectPointerInputEventSmoother.b((IndirectPointerInputChange) p1);
            case 27:
                // Character arrives boxed, so a null argument passes the cast and reaches the
                // target as null.
                return InstantKt.b((Character) p1);
            case 28:
                return InstantKt.e((Character) p1);
            // Index 29 and every value outside 0 to 28 reach this branch, so an out-of-range index
            // still runs InstantKt.c instead of failing.
            default:
                return InstantKt.c((Character) p1);
        }
    }
}
