/*
 * Packs thirty builder and configuration callbacks, from event classes, Compose,
 * kotlinx.serialization and kotlinx.coroutines, into one Function1 type whose only state is
 * caseIndex. invoke casts its single argument to the type the chosen callback takes and returns
 * that callback's result. The input type must therefore match the case the instance was built
 * with.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableElement;
import androidx.compose.ui.input.pointer.PointerType;

import com.bririria.quartz.experimental.decoupling.setup.EncryptionKeyListEvent;
import com.bririria.quartz.experimental.ephemChat.chat.EphemeralChatEvent;
import com.bririria.quartz.experimental.ephemChat.list.EphemeralChatListEvent;
import com.bririria.quartz.experimental.fitness.workout.ExerciseGroupKt;
import com.bririria.quartz.experimental.medical.FhirResourceEvent;
import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.kotlinSerialization.EventKSerializer;
import com.bririria.quartz.nip01Core.kotlinSerialization.EventTemplateKSerializer;
import com.bririria.quartz.nip01Core.relay.client.reqs.DynamicSubscription;
import com.bririria.quartz.nip01Core.relay.client.reqs.DynamicSubscriptionKt;
import com.bririria.quartz.nip01Core.signers.EventTemplateKt;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.ElectrumXClient;
import com.bririria.quartz.nip29RelayGroups.moderation.EditMetadataEvent;
import com.bririria.quartz.nip30CustomEmoji.pack.EmojiPackEvent;
import com.bririria.quartz.nip30CustomEmoji.selection.EmojiPackSelectionEvent;
import com.bririria.quartz.nip37Drafts.DraftWrapEvent;
import com.bririria.quartz.nip39ExtIdentities.ExternalIdentitiesEvent;
import com.bririria.quartz.nip51Lists.favoriteAlgoFeedsList.FavoriteAlgoFeedsListEvent;
import com.bririria.quartz.nip85TrustedAssertions.events.EventAssertionEvent;
import com.bririria.quartz.nip85TrustedAssertions.externalIds.ExternalIdAssertionEvent;
import com.bririria.quartz.nip87Ecash.fedimint.FedimintEvent;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.FavoriteChatStore;

// Dispatches the argument to one of several builder callbacks chosen by the case index

public final class TagDispatcher implements Function1 {
    /**
     * Only this index tells instances apart. Values 0 to 28 select a case, and everything else,
     * negatives included, reaches the FhirResourceEvent branch.
     */
    public final int caseIndex;

    public TagDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object input) {
        // Most cases take a TagArrayBuilder. The exceptions are 1 (PointerType), 2 and 3 (Event),
        // 5 and 27 (JsonBuilder), 17 and 18 (ClassSerialDescriptorBuilder), 21
        // (CoroutineContext.Element) and 22 (String). A non-null value of another type throws
        // ClassCastException at the cast.
        switch (caseIndex) {
            case 0: {
                return ((DraftWrapEvent.Companion) null).b((TagArrayBuilder) input);
            }
            case 1: {
                // Case 1 hands a pointer type to DraggableElement. It shares nothing with the
                // event cases beyond the Function1 shape.
                return DraggableElement.a((PointerType) input);
            }
            case 2: {
                // Cases 2 and 3 both take a whole Event, one through DynamicSubscription and the
                // other through DynamicSubscriptionKt.
                return DynamicSubscription.a((Event) input);
            }
            case 3: {
                return DynamicSubscriptionKt.a((Event) input);
            }
            case 4: {
                return ((EditMetadataEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 5: {
                // Cases 5 and 27 receive a JsonBuilder, the receiver used by the
                // kotlinx.serialization Json configuration block.
                return ElectrumXClient.b((JsonBuilder) input);
            }
            case 6: {
                return ((EmojiPackEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 7: {
                return ((EmojiPackSelectionEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 8: {
                // Cases 7 to 9 call three different methods on the EmojiPackSelectionEvent
                // companion, and cases 10 to 12 call three on the EncryptionKeyListEvent
                // companion, so neighbouring indices are not interchangeable.
                return ((EmojiPackSelectionEvent.Companion) null).b((TagArrayBuilder) input);
            }
            case 9: {
                return ((EmojiPackSelectionEvent.Companion) null).d((TagArrayBuilder) input);
            }
            case 10: {
                return ((EncryptionKeyListEvent.Companion) null).e((TagArrayBuilder) input);
            }
            case 11: {
                return ((EncryptionKeyListEvent.Companion) null).c((TagArrayBuilder) input);
            }
            case 12: {
                return ((EncryptionKeyListEvent.Companion) null).d((TagArrayBuilder) input);
            }
            case 13: {
                return ((EphemeralChatEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 14: {
                return ((EphemeralChatListEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 15: {
                return Event.Companion.a((TagArrayBuilder) input);
            }
            case 16: {
                return ((EventAssertionEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 17: {
                // Cases 17 and 18 receive a ClassSerialDescriptorBuilder, the receiver of a
                // kotlinx.serialization class descriptor block, one for each of the two
                // serializers.
                return EventKSerializer.a((ClassSerialDescriptorBuilder) input);
            }
            case 18: {
                return EventTemplateKSerializer.a((ClassSerialDescriptorBuilder) input);
            }
            case 19: {
                return EventTemplateKt.b((TagArrayBuilder) input);
            }
            case 20: {
                return EventTemplateKt.a((TagArrayBuilder) input);
            }
            case 21: {
                // Case 21 receives a CoroutineContext.Element and passes it through the
                // ExecutorCoroutineDispatcher key.
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) input);
            }
            case 22: {
                return ExerciseGroupKt.a((String) input);
            }
            case 23: {
                return ((ExternalIdAssertionEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 24: {
                return ((ExternalIdentitiesEvent.Companion) null).c((TagArrayBuilder) input);
            }
            case 25: {
                return ((ExternalIdentitiesEvent.Companion) null).b((TagArrayBuilder) input);
            }
            case 26: {
                return ((FavoriteAlgoFeedsListEvent.Companion) null).a((TagArrayBuilder) input);
            }
            case 27: {
                // Case 27 passes the JsonBuilder to FavoriteChatStore.configureJson, the only
                // target here from the app's own data package.
                return FavoriteChatStore.configureJson((JsonBuilder) input);
            }
            case 28: {
                return ((FedimintEvent.Companion) null).a((TagArrayBuilder) input);
            }
            default: {
                return ((FhirResourceEvent.Companion) null).a((TagArrayBuilder) input);
            }
        }
    }
}
