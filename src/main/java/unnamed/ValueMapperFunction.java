/*
 * A Function1 that maps one argument to a result through a selector fixed at construction. It
 * covers thirty unrelated mappings, the default included. Several take a String or Integer for
 * management screens. Many call companion members that take a TagArrayBuilder. The rest take a
 * JSON builder, a Filter, Compose semantics, input and list values, a TlsReader, or a placement
 * scope. The instance holds no state besides the selector, and each call just casts the argument
 * to what its case expects and returns the target's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.ListItemKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.tree.LeafNode;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.filters.Filter;
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore;
import com.bririria.quartz.nip23LongContent.LongTextNoteEvent;
import com.bririria.quartz.nip29RelayGroups.request.LeaveRequestEvent;
import com.bririria.quartz.nip53LiveActivities.chat.LiveActivitiesChatMessageEvent;
import com.bririria.quartz.nip53LiveActivities.clip.LiveActivitiesClipEvent;
import com.bririria.quartz.nip53LiveActivities.raid.LiveActivitiesRaidEvent;
import com.bririria.quartz.nip53LiveActivities.streaming.LiveActivitiesEvent;
import com.bririria.quartz.nip64Chess.challenge.accept.LiveChessGameAcceptEvent;
import com.bririria.quartz.nip64Chess.challenge.offer.LiveChessGameChallengeEvent;
import com.bririria.quartz.nip64Chess.draw.LiveChessDrawOfferEvent;
import com.bririria.quartz.nip64Chess.end.LiveChessGameEndEvent;
import com.bririria.quartz.nip64Chess.move.LiveChessMoveEvent;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.service.LnurlService;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

/**
 * Function1 is used raw, so nothing ties the selector to an argument type at compile time. A
 * mismatch surfaces only as a ClassCastException inside invoke.
 */
public final class ValueMapperFunction implements Function1 {
    // Selects which mapping invoke() applies.
    public final int kind;

    public ValueMapperFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                // Covers every selector outside 0-28, for example 29 or -1, and expects a String.
                return ManagementSpiderScreenKt.normalizeRelayUrl((String)o);
            }
            case 28: {
                return ManagementSpiderScreenKt.stripRelayPrefix((String)o);
            }
            case 27: {
                // Selectors 26 and 27 both take an Integer but go to different kind converters, so
                // swapping them changes which conversion the caller gets.
                return ManagementKindsScreenKt.kindToString((Integer)o);
            }
            case 26: {
                return ManagementKindsScreenKt.wotKindToString((Integer)o);
            }
            case 25: {
                return ManagementIpScreenKt.normalizeIpInput((String)o);
            }
            case 24: {
                return ManagementCommonKt.addEntryDialogInput((String)o);
            }
            case 23: {
                return ManagementChatScreenKt.formatNumber((Integer)o);
            }
            case 22: {
                // Selectors 3, 8 through 19, and 22 all take a TagArrayBuilder. Each calls a
                // different companion member, so only the selector decides which event's tags are
                // built.
                return LongTextNoteEvent.Companion.a((TagArrayBuilder)o);
            }
            case 21: {
                return LnurlService.configureJson((JsonBuilder)o);
            }
            case 20: {
                return LiveEventStore.g((Filter)o);
            }
            case 19: {
                return LiveChessMoveEvent.Companion.a((TagArrayBuilder)o);
            }
            case 18: {
                return LiveChessGameEndEvent.Companion.a((TagArrayBuilder)o);
            }
            case 17: {
                return LiveChessGameChallengeEvent.Companion.a((TagArrayBuilder)o);
            }
            case 16: {
                return LiveChessGameAcceptEvent.Companion.a((TagArrayBuilder)o);
            }
            case 15: {
                return LiveChessDrawOfferEvent.Companion.a((TagArrayBuilder)o);
            }
            case 14: {
                return LiveActivitiesRaidEvent.Companion.a((TagArrayBuilder)o);
            }
            case 13: {
                return LiveActivitiesEvent.Companion.a((TagArrayBuilder)o);
            }
            case 12: {
                return LiveActivitiesClipEvent.Companion.a((TagArrayBuilder)o);
            }
            case 11: {
                return LiveActivitiesChatMessageEvent.Companion.a((TagArrayBuilder)o);
            }
            case 10: {
                // Selectors 8 through 11 call four distinct members of the same chat message
                // companion.
                return LiveActivitiesChatMessageEvent.Companion.d((TagArrayBuilder)o);
            }
            case 9: {
                return LiveActivitiesChatMessageEvent.Companion.b((TagArrayBuilder)o);
            }
            case 8: {
                return LiveActivitiesChatMessageEvent.Companion.c((TagArrayBuilder)o);
            }
            case 7: {
                return ListItemKt.a((SemanticsPropertyReceiver)o);
            }
            case 6: {
                return LegacyTextInputMethodRequest.b((ImeAction)o);
            }
            case 5: {
                // Selectors 1 and 5 take a raw List, so the cast succeeds for any list and element
                // types are not checked here.
                return LegacyTextInputMethodRequest.c((List)o);
            }
            case 4: {
                return LegacyTextFieldState.d((TextFieldValue)o);
            }
            case 3: {
                return LeaveRequestEvent.Companion.a((TagArrayBuilder)o);
            }
            case 2: {
                return LeafNode.Companion.a((TlsReader)o);
            }
            case 1: {
                return LazyListState.a((List)o);
            }
            case 0: {
                // The argument must be the nested Placeable.PlacementScope type; the cast fails
                // for any other scope.
                return LazyListMeasureKt.c((Placeable.PlacementScope)o);
            }
        }
    }
}
