/*
 * Maps a single argument to the result of one of 30 capture-free functions chosen by kind: 0 to 28
 * plus a default. Most kinds cast the argument to a TagArrayBuilder and pass it to a method of an
 * event type's Companion. The rest cast it to a RulerScope, TextLayoutResult, String, Byte,
 * JsonBuilder or Book. The instance holds no state besides kind.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.text.TextLayoutResult;

import com.bririria.quartz.experimental.attestations.attestation.AttestationEvent;
import com.bririria.quartz.experimental.attestations.proficiency.AttestorProficiencyEvent;
import com.bririria.quartz.experimental.attestations.recommendation.AttestorRecommendationEvent;
import com.bririria.quartz.experimental.attestations.request.AttestationRequestEvent;
import com.bririria.quartz.experimental.audio.header.AudioHeaderEvent;
import com.bririria.quartz.experimental.audio.track.AudioTrackEvent;
import com.bririria.quartz.experimental.birdstar.BirdexEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip15Marketplace.auction.AuctionEvent;
import com.bririria.quartz.nip15Marketplace.bid.BidEvent;
import com.bririria.quartz.nip15Marketplace.bidConfirmation.BidConfirmationEvent;
import com.bririria.quartz.nip51Lists.bookmarkList.BookmarkListEvent;
import com.bririria.quartz.nip51Lists.relayLists.BlockedRelayListEvent;
import com.bririria.quartz.nip58Badges.award.BadgeAwardEvent;
import com.bririria.quartz.nip58Badges.definition.BadgeDefinitionEvent;
import com.bririria.quartz.nipA0VoiceMessages.BaseVoiceEvent;
import com.bririria.quartz.nipF4Podcasts.authored.AuthoredPodcastsEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.service.BooksEventProcessor;
import tools.relay.relaytools.service.blossom.BlossomUploadService;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.BooksStreamScreenKt;

/**
 * Shared implementation of several single-parameter lambdas without captures;
 * {@code kind} selects which lambda body is run.
 */
public final class SingleArgDispatch implements Function1 {
    /**
     * Set once at construction and read on every invoke.
     */
    public final int kind;

    public SingleArgDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        // Argument casts differ per branch, so passing the wrong type fails with
        // ClassCastException only when that branch runs.
        switch (kind) {
            case 0:
                return ((AttestationEvent.Companion) null).a((TagArrayBuilder) p1);
            case 1:
                // Kinds 1, 2 and 3 all target AttestationRequestEvent's Companion but call three
                // different methods, so their numbers are not interchangeable.
                return ((AttestationRequestEvent.Companion) null).c((TagArrayBuilder) p1);
            case 2:
                return ((AttestationRequestEvent.Companion) null).a((TagArrayBuilder) p1);
            case 3:
                return ((AttestationRequestEvent.Companion) null).b((TagArrayBuilder) p1);
            case 4:
                return ((AttestorProficiencyEvent.Companion) null).a((TagArrayBuilder) p1);
            case 5:
                return ((AttestorRecommendationEvent.Companion) null).a((TagArrayBuilder) p1);
            case 6:
                return ((AuctionEvent.Companion) null).a((TagArrayBuilder) p1);
            case 7:
                return ((AudioHeaderEvent.Companion) null).a((TagArrayBuilder) p1);
            case 8:
                return ((AudioTrackEvent.Companion) null).a((TagArrayBuilder) p1);
            case 9:
                return ((AuthoredPodcastsEvent.Companion) null).a((TagArrayBuilder) p1);
            case 10:
                return ((BadgeAwardEvent.Companion) null).a((TagArrayBuilder) p1);
            case 11:
                // Kinds 11 and 12 share BadgeDefinitionEvent's Companion and differ only in the
                // method invoked.
                return ((BadgeDefinitionEvent.Companion) null).a((TagArrayBuilder) p1);
            case 12:
                return ((BadgeDefinitionEvent.Companion) null).b((TagArrayBuilder) p1);
            case 13:
                return BadgeKt.e((RulerScope) p1);
            case 14:
                return ((BaseVoiceEvent.Companion) null).a((TagArrayBuilder) p1);
            case 15:
                // Kinds 15 and 16 take the same TextLayoutResult but call different functions, g
                // for 15 and c for 16.
                return BasicTextFieldKt.g((TextLayoutResult) p1);
            case 16:
                return BasicTextFieldKt.c((TextLayoutResult) p1);
            case 17:
                return ((BidConfirmationEvent.Companion) null).a((TagArrayBuilder) p1);
            case 18:
                return ((BidEvent.Companion) null).a((TagArrayBuilder) p1);
            case 19:
                // Takes a String, and BirdexEvent.a is called on the class itself rather than
                // through a Companion.
                return BirdexEvent.a((String) p1);
            case 20:
                return ((BlockedRelayListEvent.Companion) null).a((TagArrayBuilder) p1);
            case 21:
                // The argument must arrive as a boxed Byte; an Integer such as 31 fails the cast
                // with ClassCastException.
                return BlossomUploadService.byteToHex((Byte) p1);
            case 22:
                return BlossomUploadService.configureJson((JsonBuilder) p1);
            case 23:
                // Kinds 23 to 26 all take a String and call four separate BookDetailScreenKt
                // functions, so each number fixes which of them runs.
                return BookDetailScreenKt.lookupUserProfile((String) p1);
            case 24:
                return BookDetailScreenKt.findRelayList((String) p1);
            case 25:
                return BookDetailScreenKt.findUserProfile((String) p1);
            case 26:
                return BookDetailScreenKt.findUserRelayList((String) p1);
            case 27:
                return ((BookmarkListEvent.Companion) null).a((TagArrayBuilder) p1);
            case 28:
                // Expects a Book rather than a tag builder or a string.
                return BooksEventProcessor.getBookId((Book) p1);
            default:
                // Every kind other than 0 to 28, including negative values, calls nullUserProfile
                // with the argument cast to String.
                return BooksStreamScreenKt.nullUserProfile((String) p1);
        }
    }
}
