/*
 * Stands in for many different one-argument callbacks in a single Function1 class, with the
 * integer kind fixed at construction choosing the behaviour. invoke casts its argument to the type
 * the chosen branch expects, forwards it to one static helper or companion method, and returns
 * that call's result unchanged. Callers must pair each kind with an argument of the matching type,
 * because a mismatch surfaces only as a ClassCastException at the cast inside invoke. Apart from
 * the final kind field the instance keeps no state, so every call with the same argument takes the
 * same path.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;

import com.bririria.quartz.experimental.music.playlist.MusicPlaylistEvent;
import com.bririria.quartz.experimental.music.track.MusicTrackEvent;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.group.MlsGroup;
import com.bririria.quartz.marmot.mls.group.PendingProposal;
import com.bririria.quartz.marmot.mls.messages.MlsKeyPackage;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.metadata.MetadataEvent;
import com.bririria.quartz.nip15Marketplace.marketplace.MarketplaceEvent;
import com.bririria.quartz.nip51Lists.mediaStarterPack.MediaStarterPackEvent;
import com.bririria.quartz.nip51Lists.muteList.MuteListEvent;
import com.bririria.quartz.nip53LiveActivities.meetingSpaces.MeetingRoomEvent;
import com.bririria.quartz.nip53LiveActivities.meetingSpaces.MeetingSpaceEvent;
import com.bririria.quartz.nip53LiveActivities.presence.MeetingRoomPresenceEvent;
import com.bririria.quartz.nip60Cashu.mintApi.MintHttpClient;
import com.bririria.quartz.nip87Ecash.recommendation.MintRecommendationEvent;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.service.MediaEventProcessor;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.MentionTextFieldKt;
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt;

public final class EventTagMapperFunction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    /**
     * kind is not validated: values 0 to 28 each reach a named case, and any other value, such as
     * 29 or -1, falls through to the default branch.
     */
    public EventTagMapperFunction(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        // Example: new EventTagMapperFunction(6).invoke(post) reaches case 6 and returns whatever
        // pictureItemKey computes for that MediaPost, while kind 9 with the same post returns the
        // audioItemKey result instead.
        switch (this.kind) {
            case 0:
                // Branches that cast to TagArrayBuilder expect the builder currently being filled.
                // Whatever the called method returns is handed straight back to the caller.
                return ((MarketplaceEvent.Companion) null).a((TagArrayBuilder) object);
            case 1:
                return MediaEventProcessor.addressableIdOrId((MediaPost) object);
            case 2:
                return MediaPostDetailScreenKt.noUserProfile((String) object);
            case 3:
                return MediaPostDetailScreenKt.hashtagLabel((String) object);
            case 4:
                return MediaPostDetailScreenKt.noUserRelayList((String) object);
            case 5:
                return ((MediaStarterPackEvent.Companion) null).a((TagArrayBuilder) object);
            case 6:
                return MediaStreamScreenKt.pictureItemKey((MediaPost) object);
            case 7:
                return MediaStreamScreenKt.ignorePost((MediaPost) object);
            case 8:
                // Cases 8 and 10 cast to a boxed Integer, so passing a Long or another Number
                // fails at the cast instead of being converted.
                return MediaStreamScreenKt.ignoreIndex((Integer) object);
            case 9:
                return MediaStreamScreenKt.audioItemKey((MediaPost) object);
            case 10:
                return MediaStreamScreenKt.ignoreInt((Integer) object);
            case 11:
                return MediaStreamScreenKt.noUserProfile((String) object);
            case 12:
                return ((MeetingRoomEvent.Companion) null).a((TagArrayBuilder) object);
            case 13:
                return ((MeetingRoomPresenceEvent.Companion) null).b((TagArrayBuilder) object);
            case 14:
                return ((MeetingRoomPresenceEvent.Companion) null).a((TagArrayBuilder) object);
            case 15:
                return ((MeetingSpaceEvent.Companion) null).a((TagArrayBuilder) object);
            case 16:
                return MentionTextFieldKt.lookupProfile((String) object);
            case 17:
                return ((MetadataEvent.Companion) null).d((TagArrayBuilder) object);
            case 18:
                return ((MetadataEvent.Companion) null).a((TagArrayBuilder) object);
            case 19:
                return ((MetadataEvent.Companion) null).b((TagArrayBuilder) object);
            case 20:
                // Case 20 is the only branch that takes a kotlinx.serialization JsonBuilder rather
                // than a tag builder or a UI value.
                return MintHttpClient.a((JsonBuilder) object);
            case 21:
                return ((MintRecommendationEvent.Companion) null).a((TagArrayBuilder) object);
            case 22:
                return MlsGroup.a((PendingProposal) object);
            case 23:
                // Case 23 receives a TlsReader, so this kind reads from an input rather than
                // adding to a builder.
                return ((MlsKeyPackage.Companion) null).a((TlsReader) object);
            case 24:
                return ModalBottomSheetKt.f((SheetValue) object);
            case 25:
                // The raw Map.Entry cast accepts entries of any key and value types. Those types
                // are checked only inside networkTypeLabel.
                return MonitorEventsBottomSheetContentKt.networkTypeLabel((Map.Entry) object);
            case 26:
                return MultiParagraphKt.a((ParagraphInfo) object);
            case 27:
                return ((MusicPlaylistEvent.Companion) null).c((TagArrayBuilder) object);
            case 28:
                return ((MusicTrackEvent.Companion) null).a((TagArrayBuilder) object);
            default:
                // Reached for every kind outside 0 to 28, not only for the value just after the
                // last case.
                return ((MuteListEvent.Companion) null).a((TagArrayBuilder) object);
        }
    }
}
