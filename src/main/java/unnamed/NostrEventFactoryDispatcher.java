/*
 * Maps a single argument to a result by sending it to one of 30 static functions, chosen by an
 * integer code fixed at construction. The instance captures nothing else, so one object per code
 * can be reused for any input of the expected type. Each branch casts the argument to its own
 * type, so the caller must pair the code with the matching input. A mismatch throws
 * ClassCastException when the function is invoked, not when it is built.
 */
package unnamed;

import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.gestures.OffsetSmoother;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.layout.Placeable;

import com.bririria.quartz.marmot.mip05PushNotifications.NotificationRequestEvent;
import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.client.accessories.ParallelEventVerifier;
import com.bririria.quartz.nip03Timestamp.OtsEvent;
import com.bririria.quartz.nip47WalletConnect.events.NwcInfoEvent;
import com.bririria.quartz.nip51Lists.bookmarkList.OldBookmarkListEvent;
import com.bririria.quartz.nip51Lists.peopleList.PeopleListEvent;
import com.bririria.quartz.nip51Lists.pictureCurationSet.PictureCurationSetEvent;
import com.bririria.quartz.nip60Cashu.p2pk.P2PK;
import com.bririria.quartz.nip61Nutzaps.info.NutzapInfoEvent;
import com.bririria.quartz.nip61Nutzaps.nutzap.NutzapEvent;
import com.bririria.quartz.nip61Nutzaps.nutzap.NutzapEventExtKt;
import com.bririria.quartz.nip61Nutzaps.redemption.NutzapRedemptionEvent;
import com.bririria.quartz.nip69P2pOrderEvents.P2POrderEvent;
import com.bririria.quartz.nipBCOnchainZaps.zap.OnchainZapEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.NotificationsBottomSheetContentKt;

public final class NostrEventFactoryDispatcher implements Function1 {
    public final int kind;

    public NostrEventFactoryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        // Each group of codes expects a different argument type, as noted on the branches below.
        switch (kind) {
            // Codes 0, 1, 4 and 7 take a String. A null argument passes the cast and reaches the
            // target as null.
            case 0:
                return NotificationCardKt.j((String)object);
            case 1:
                return NotificationCardKt.l((String)object);
            case 2:
                return ((NotificationRequestEvent.Companion) null).a((TagArrayBuilder)object);
            // Codes 3, 5 and 6 take a note, a view type and a time increment, each sent to the
            // notifications bottom sheet functions.
            case 3:
                return NotificationsBottomSheetContentKt.h((RelayNote)object);
            case 4:
                return NotificationsBottomSheetContentKt.l((String)object);
            case 5:
                return NotificationsBottomSheetContentKt.i((NoteViewType)object);
            case 6:
                return NotificationsBottomSheetContentKt.e((TimeIncrement)object);
            case 7:
                return NotificationsBottomSheetContentKt.b((String)object);
            case 8:
                return ((NutzapEvent.Companion) null).b((TagArrayBuilder)object);
            case 9:
                return ((NutzapEvent.Companion) null).a((TagArrayBuilder)object);
            // Codes 10, 15 and 24 take a JSON builder.
            case 10:
                return NutzapEventExtKt.a((JsonBuilder)object);
            case 11:
                return ((NutzapInfoEvent.Companion) null).b((TagArrayBuilder)object);
            case 12:
                return ((NutzapInfoEvent.Companion) null).a((TagArrayBuilder)object);
            case 13:
                return ((NutzapRedemptionEvent.Companion) null).a((TagArrayBuilder)object);
            case 14:
                return ((NwcInfoEvent.Companion) null).a((TagArrayBuilder)object);
            case 15:
                return NwcService.a((JsonBuilder)object);
            // Codes 16 and 17 need a boxed Long. An Integer with the same value fails the cast
            // with ClassCastException.
            case 16:
                return OffsetSmoother.b((Long)object);
            case 17:
                return OffsetSmoother.a((Long)object);
            case 18:
                return ((OldBookmarkListEvent.Companion) null).a((TagArrayBuilder)object);
            case 19:
                return ((OnchainZapEvent.Companion) null).b((TagArrayBuilder)object);
            case 20:
                return ((OnchainZapEvent.Companion) null).a((TagArrayBuilder)object);
            case 21:
                return ((OtsEvent.Companion) null).a((TagArrayBuilder)object);
            case 22:
                return ((OtsEvent.Companion) null).b((TagArrayBuilder)object);
            // Codes 23 and 26 take Compose scopes: a composition-local accessor scope here and a
            // placement scope below.
            case 23:
                return OverscrollKt.a((CompositionLocalAccessorScope)object);
            case 24:
                return P2PK.a((JsonBuilder)object);
            case 25:
                return ((P2POrderEvent.Companion) null).a((TagArrayBuilder)object);
            case 26:
                return PagerMeasureKt.a((Placeable.PlacementScope)object);
            // Code 27 takes a single event.
            case 27:
                return ParallelEventVerifier.d((Event)object);
            case 28:
                return ((PeopleListEvent.Companion) null).c((TagArrayBuilder)object);
            // Reached by code 29 and by any code outside 0 to 28.
            default:
                return ((PictureCurationSetEvent.Companion) null).a((TagArrayBuilder)object);
        }
    }
}
