/*
 * Lets one Function1 class stand in for thirty single-receiver builder functions: the kind code
 * fixed at construction picks a target, and invoke casts its argument to the receiver type that
 * target takes and returns the target's result unchanged. Most targets fill a TagArrayBuilder
 * through an event type's Companion; the rest take a ContentDrawScope,
 * CompositionLocalAccessorScope, SemanticsPropertyReceiver, ClassSerialDescriptorBuilder,
 * JsonBuilder or CborBuilder. No state beyond kind is held, so one instance can be invoked any
 * number of times.
 */
package unnamed;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip28PublicChat.admin.ChannelCreateEvent;
import com.bririria.quartz.nip46RemoteSigner.kotlinSerialization.BunkerRequestKSerializer;
import com.bririria.quartz.nip46RemoteSigner.kotlinSerialization.BunkerResponseKSerializer;
import com.bririria.quartz.nip51Lists.relayLists.BroadcastRelayListEvent;
import com.bririria.quartz.nip52Calendar.appt.day.CalendarDateSlotEvent;
import com.bririria.quartz.nip52Calendar.appt.time.CalendarTimeSlotEvent;
import com.bririria.quartz.nip52Calendar.calendar.CalendarEvent;
import com.bririria.quartz.nip52Calendar.rsvp.CalendarRSVPEvent;
import com.bririria.quartz.nip60Cashu.history.CashuSpendingHistoryEvent;
import com.bririria.quartz.nip60Cashu.quote.CashuMintQuoteEvent;
import com.bririria.quartz.nip60Cashu.token.CashuTokenB64Parser;
import com.bririria.quartz.nip60Cashu.token.CashuTokenEvent;
import com.bririria.quartz.nip60Cashu.wallet.CashuWalletEvent;
import com.bririria.quartz.nip87Ecash.cashu.CashuMintEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallAnswerEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallHangupEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallIceCandidateEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallOfferEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallRejectEvent;
import com.bririria.quartz.nipACWebRtcCalls.events.CallRenegotiateEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.cbor.Cbor;
import kotlinx.serialization.cbor.CborBuilder;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;

// Single-argument builder lambdas; kind selects the target
public final class BuilderDispatcher implements Function1 {
    /**
     * Never reassigned after construction, so every call on one instance takes the same branch;
     * for example kind 28 always hands its argument to Cbor.a as a CborBuilder.
     */
    public final int kind;

    public BuilderDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object receiver) {
        // Each branch casts before calling, so a receiver of the wrong type throws
        // ClassCastException; passing a JsonBuilder with kind 2, which expects a TagArrayBuilder,
        // fails this way.
        switch (this.kind) {
            case 0:
                return BorderKt.b((ContentDrawScope) receiver);
            case 1:
                return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) receiver);
            case 2:
                return ((BroadcastRelayListEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 3:
                // Kinds 3 and 4 both take a ClassSerialDescriptorBuilder, one for the bunker
                // request serializer and one for the response serializer.
                return BunkerRequestKSerializer.a((ClassSerialDescriptorBuilder) receiver);
            case 4:
                return BunkerResponseKSerializer.a((ClassSerialDescriptorBuilder) receiver);
            case 5:
                return ButtonKt.e((SemanticsPropertyReceiver) receiver);
            case 6:
                return ((CalendarDateSlotEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 7:
                return ((CalendarEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 8:
                return ((CalendarRSVPEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 9:
                return ((CalendarTimeSlotEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 10:
                // Call answer, hangup, offer, reject and renegotiate each use two adjacent kinds,
                // calling a and b on one Companion. The order is not uniform: a then b for 10–11,
                // but b then a for 12–13 and 15–20, while the ICE candidate event at 14 has only
                // a.
                return ((CallAnswerEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 11:
                return ((CallAnswerEvent.Companion) null).b((TagArrayBuilder) receiver);
            case 12:
                return ((CallHangupEvent.Companion) null).b((TagArrayBuilder) receiver);
            case 13:
                return ((CallHangupEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 14:
                return ((CallIceCandidateEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 15:
                return ((CallOfferEvent.Companion) null).b((TagArrayBuilder) receiver);
            case 16:
                return ((CallOfferEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 17:
                return ((CallRejectEvent.Companion) null).b((TagArrayBuilder) receiver);
            case 18:
                return ((CallRejectEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 19:
                return ((CallRenegotiateEvent.Companion) null).b((TagArrayBuilder) receiver);
            case 20:
                return ((CallRenegotiateEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 21:
                return ((CashuMintEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 22:
                // CashuMintQuoteEvent appears twice: kind 22 calls its static a with a
                // JsonBuilder, while kind 23 calls its Companion's a with a TagArrayBuilder, so
                // the two kinds are not interchangeable.
                return CashuMintQuoteEvent.a((JsonBuilder) receiver);
            case 23:
                return ((CashuMintQuoteEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 24:
                return ((CashuSpendingHistoryEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 25:
                // Like kind 22, this branch configures a JsonBuilder rather than a tag builder.
                return CashuTokenB64Parser.a((JsonBuilder) receiver);
            case 26:
                return ((CashuTokenEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 27:
                return ((CashuWalletEvent.Companion) null).a((TagArrayBuilder) receiver);
            case 28:
                // The only branch that takes a CborBuilder.
                return Cbor.a((CborBuilder) receiver);
            // Reached by kind 29 and by any value outside 0–28, negatives included. An unexpected
            // kind is therefore not rejected; it is treated as the ChannelCreateEvent tag builder.
            default:
                return ((ChannelCreateEvent.Companion) null).a((TagArrayBuilder) receiver);
        }
    }
}
