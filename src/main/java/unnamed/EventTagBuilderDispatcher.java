/*
 * Packs thirty single-argument operations into one Function1, and an integer selector fixed at
 * construction decides which one runs. Each invoke call switches on that selector, casts the raw
 * argument to the type the chosen case expects, and forwards it to a static helper or companion
 * method, returning that result unchanged. Most cases take a TagArrayBuilder for an event type's
 * companion. The rest take a String, an Android Context, a KeyframesSpecConfig, a
 * SemanticsPropertyReceiver, a TlsReader or a ReceiverTag, so callers must pair each selector with
 * an argument of the matching type.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.foundation.ProgressSemanticsKt;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.experimental.profileGallery.ProfileGalleryEntryEvent;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.Proposal;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolRequests;
import com.bririria.quartz.nip04Dm.messages.PrivateDmEvent;
import com.bririria.quartz.nip15Marketplace.product.ProductEvent;
import com.bririria.quartz.nip37Drafts.privateOutbox.PrivateOutboxRelayListEvent;
import com.bririria.quartz.nip51Lists.relayLists.ProxyRelayListEvent;
import com.bririria.quartz.nip58Badges.profile.ProfileBadgesEvent;
import com.bririria.quartz.nip68Picture.PictureEvent;
import com.bririria.quartz.nip88Polls.poll.PollEvent;
import com.bririria.quartz.nip88Polls.response.PollResponseEvent;
import com.bririria.quartz.nipA4PublicMessages.PublicMessageEvent;
import com.bririria.quartz.nipA4PublicMessages.tags.ReceiverTag;
import com.bririria.quartz.nipF4Podcasts.episode.PodcastEpisodeEvent;
import com.bririria.quartz.nipF4Podcasts.metadata.PodcastMetadataEvent;
import com.bririria.quartz.nipXXPodcasting20.episode.Podcasting20EpisodeEvent;
import com.bririria.quartz.nipXXPodcasting20.trailer.Podcasting20TrailerEvent;

import kotlin.jvm.functions.Function1;

public final class EventTagBuilderDispatcher implements Function1 {
    /**
     * Read on every invoke: values 0 to 28 pick an explicit case, and any other value, including
     * negatives, falls to the default branch.
     */
    public final int kind;

    /**
     * Accepts any int with no range check, so for example 40 or -1 silently select the default
     * PublicMessageEvent companion branch.
     */
    public EventTagBuilderDispatcher(int i2) {
        this.kind = i2;
    }

    /**
     * Returns whatever the selected target returns; an argument of the wrong type fails with
     * ClassCastException at the cast, before the target is reached.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Selectors 0 to 2 all take a TagArrayBuilder but reach three different PictureEvent
            // companion methods: a, c and d.
            case 0:
                PictureEvent.Companion companion = (PictureEvent.Companion) null;
                return companion.a((TagArrayBuilder) obj);
            case 1:
                PictureEvent.Companion companion2 = (PictureEvent.Companion) null;
                return companion2.c((TagArrayBuilder) obj);
            case 2:
                PictureEvent.Companion companion3 = (PictureEvent.Companion) null;
                return companion3.d((TagArrayBuilder) obj);
            case 3:
                PodcastEpisodeEvent.Companion companion4 = (PodcastEpisodeEvent.Companion) null;
                return companion4.a((TagArrayBuilder) obj);
            case 4:
                PodcastMetadataEvent.Companion companion5 = (PodcastMetadataEvent.Companion) null;
                return companion5.a((TagArrayBuilder) obj);
            case 5:
                Podcasting20EpisodeEvent.Companion companion6 = (Podcasting20EpisodeEvent.Companion) null;
                return companion6.a((TagArrayBuilder) obj);
            case 6:
                Podcasting20TrailerEvent.Companion companion7 = (Podcasting20TrailerEvent.Companion) null;
                return companion7.a((TagArrayBuilder) obj);
            case 7:
                PollEvent.Companion companion8 = (PollEvent.Companion) null;
                return companion8.a((TagArrayBuilder) obj);
            case 8:
                PollResponseEvent.Companion companion9 = (PollResponseEvent.Companion) null;
                return companion9.a((TagArrayBuilder) obj);
            // Selectors 9 and 10 are the only pool cases, and both expect a String rather than a
            // builder.
            case 9:
                return PoolCounts.a((String) obj);
            case 10:
                return PoolRequests.f((String) obj);
            case 11:
                PrivateDmEvent.Companion companion10 = (PrivateDmEvent.Companion) null;
                return companion10.a((TagArrayBuilder) obj);
            case 12:
                PrivateOutboxRelayListEvent.Companion companion11 = (PrivateOutboxRelayListEvent.Companion) null;
                return companion11.a((TagArrayBuilder) obj);
            // Selector 13 is the only branch that expects an Android Context.
            case 13:
                return ProcessTextApi23Impl.a((Context) obj);
            case 14:
                ProductEvent.Companion companion12 = (ProductEvent.Companion) null;
                return companion12.a((TagArrayBuilder) obj);
            case 15:
                ProfileBadgesEvent.Companion companion13 = (ProfileBadgesEvent.Companion) null;
                return companion13.a((TagArrayBuilder) obj);
            case 16:
                ProfileGalleryEntryEvent.Companion companion14 = (ProfileGalleryEntryEvent.Companion) null;
                return companion14.a((TagArrayBuilder) obj);
            // Selectors 17 through 22 pass a KeyframesSpecConfig to six different
            // ProgressIndicatorKt helpers, so the selector alone decides which helper receives the
            // config.
            case 17:
                return ProgressIndicatorKt.c((KeyframesSpec.KeyframesSpecConfig) obj);
            case 18:
                return ProgressIndicatorKt.i((KeyframesSpec.KeyframesSpecConfig) obj);
            case 19:
                return ProgressIndicatorKt.o((KeyframesSpec.KeyframesSpecConfig) obj);
            case 20:
                return ProgressIndicatorKt.e((KeyframesSpec.KeyframesSpecConfig) obj);
            case 21:
                return ProgressIndicatorKt.n((KeyframesSpec.KeyframesSpecConfig) obj);
            case 22:
                return ProgressIndicatorKt.j((KeyframesSpec.KeyframesSpecConfig) obj);
            case 23:
                return ProgressSemanticsKt.a((SemanticsPropertyReceiver) obj);
            // Selectors 24 and 25 pass a TlsReader to Proposal.Companion, using b for 24 and a for
            // 25; swapping the numbers changes which routine runs.
            case 24:
                return Proposal.Companion.b((TlsReader) obj);
            case 25:
                return Proposal.Companion.a((TlsReader) obj);
            case 26:
                ProxyRelayListEvent.Companion companion15 = (ProxyRelayListEvent.Companion) null;
                return companion15.a((TagArrayBuilder) obj);
            // Selector 27 takes a ReceiverTag and calls a static PublicMessageEvent method, while
            // 28 and the default take a TagArrayBuilder and use the companion.
            case 27:
                return PublicMessageEvent.a((ReceiverTag) obj);
            case 28:
                PublicMessageEvent.Companion companion16 = (PublicMessageEvent.Companion) null;
                return companion16.c((TagArrayBuilder) obj);
            // Catch-all branch that every selector outside 0 to 28 reaches, so a new case needs
            // its own number, not this branch.
            default:
                PublicMessageEvent.Companion companion17 = (PublicMessageEvent.Companion) null;
                return companion17.b((TagArrayBuilder) obj);
        }
    }
}
