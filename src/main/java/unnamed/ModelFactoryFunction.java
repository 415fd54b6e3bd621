/*
 * Turns one argument into a result by forwarding it to a static or companion function picked by an
 * integer kind fixed at construction. Unlike the other dispatchers here, no captured values are
 * stored: the argument passed to invoke is the only input, so an instance carries nothing but its
 * kind and can be reused across calls. invoke casts the argument to the type its kind expects and
 * returns the callee's result directly.
 */
package unnamed;

import android.database.Cursor;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt$CoreTextField$8$1$1$2;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.Commit;
import com.bririria.quartz.marmot.mls.tree.Credential;
import com.bririria.quartz.nip01Core.core.Address;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.kotlinSerialization.CountResultKSerializer;
import com.bririria.quartz.nip01Core.store.sqlite.DeletionRequestModule;
import com.bririria.quartz.nip09Deletions.DeletionEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.CreateGroupEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.CreateInviteEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.DeleteEventEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.DeleteGroupEvent;
import com.bririria.quartz.nip30CustomEmoji.CustomEmoji;
import com.bririria.quartz.nip37Drafts.DraftWrapEvent;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.DecryptZapQuery;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.DeriveKeyQuery;
import com.bririria.quartz.nip72ModCommunities.approval.CommunityPostApprovalEvent;
import com.bririria.quartz.nip72ModCommunities.definition.CommunityDefinitionEvent;
import com.bririria.quartz.nip72ModCommunities.follow.CommunityListEvent;
import com.bririria.quartz.nip72ModCommunities.rules.CommunityRulesEvent;
import com.bririria.quartz.nip85TrustedAssertions.users.ContactCardEvent;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.DismissedJoinRequestStore;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;

// Applies one of several lambda bodies to its argument, selected by kind.
public final class ModelFactoryFunction implements Function1 {
    /**
     * Only state of the instance; final, so an instance always takes the same branch.
     */
    public final int kind;

    public ModelFactoryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        // Kinds 0 through 28 have their own case; any other value, negative or above 28, uses the
        // default branch. The argument must match the cast for its kind or invoke throws
        // ClassCastException, e.g. a String passed to kind 27, which expects a Cursor.
        switch (this.kind) {
            default: {
                // The default branch builds on a TagArrayBuilder, the same input type as kinds 1
                // to 4, 6, 7, 12, 13 and 19 to 23.
                return ((DraftWrapEvent.Companion) null).a((TagArrayBuilder) object);
            }
            case 28:
                return DismissedJoinRequestStore.configureJson((JsonBuilder) object);
            case 27:
                return DeriveKeyQuery.a((Cursor) object);
            case 26:
                // Kinds 24 to 26 all forward to DeletionRequestModule but differ by input type: an
                // Address here, an Integer for 25 and a String for 24.
                return DeletionRequestModule.b((Address) object);
            case 25:
                // Kind 25 casts to the boxed Integer, so callers must pass an Integer object
                // rather than a Long or another Number.
                return DeletionRequestModule.d((Integer) object);
            case 24:
                return DeletionRequestModule.c((String) object);
            case 23:
                return ((DeletionEvent.Companion) null).c((TagArrayBuilder) object);
            case 22:
                return ((DeletionEvent.Companion) null).a((TagArrayBuilder) object);
            case 21:
                return ((DeletionEvent.Companion) null).b((TagArrayBuilder) object);
            case 20:
                return ((DeleteGroupEvent.Companion) null).a((TagArrayBuilder) object);
            case 19:
                return ((DeleteEventEvent.Companion) null).a((TagArrayBuilder) object);
            case 18:
                return DefaultSingleRowTopAppBarOverride.c((SemanticsPropertyReceiver) object);
            case 17:
                // Kinds 17 and 27 both read from a Cursor; the kind alone decides which query
                // function handles it.
                return DecryptZapQuery.a((Cursor) object);
            case 16:
                // Kinds 15 and 16 both consume a regex MatchResult and go to different companion
                // functions.
                return ((CustomEmoji.Companion) null).a((MatchResult) object);
            case 15:
                return ((CustomEmoji.Companion) null).b((MatchResult) object);
            case 14:
                // Kinds 0 and 14 both take a TlsReader, so the same reader type can feed either
                // branch.
                return ((Credential.Companion) null).a((TlsReader) object);
            case 13:
                return ((CreateInviteEvent.Companion) null).a((TagArrayBuilder) object);
            case 12:
                return ((CreateGroupEvent.Companion) null).a((TagArrayBuilder) object);
            case 11:
                return CountResultKSerializer.a((ClassSerialDescriptorBuilder) object);
            case 10:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) object);
            case 9:
                return CoreTextFieldKt$CoreTextField$8$1$1$2.a((Placeable.PlacementScope) object);
            case 8:
                // Kinds 8 and 9 take text-field layout inputs, a TextLayoutResult and a
                // Placeable.PlacementScope respectively.
                return CoreTextFieldKt.r((TextLayoutResult) object);
            case 7:
                return ((ContactCardEvent.Companion) null).a((TagArrayBuilder) object);
            case 6:
                return ((ContactCardEvent.Companion) null).b((TagArrayBuilder) object);
            case 5:
                return ComposeNoteScreenKt.noProfile((String) object);
            case 4:
                return ((CommunityRulesEvent.Companion) null).a((TagArrayBuilder) object);
            case 3:
                return ((CommunityPostApprovalEvent.Companion) null).a((TagArrayBuilder) object);
            case 2:
                return ((CommunityListEvent.Companion) null).a((TagArrayBuilder) object);
            case 1:
                return ((CommunityDefinitionEvent.Companion) null).a((TagArrayBuilder) object);
            case 0:
                return ((Commit.Companion) null).a((TlsReader) object);
        }
    }
}
