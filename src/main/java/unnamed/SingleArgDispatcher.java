/*
 * Adapts thirty unrelated one-argument functions to one Function1 type, chosen by kind, with no
 * other captured state. Several kinds share an input class: TagArrayBuilder for the event
 * companion calls, JsonBuilder for the configureJson calls, String for URL parsing and stream text
 * input, and NormalizedRelayUrl, Article, Book or TimeIncrement for pairs of kinds. A caller must
 * pass an argument of the class its kind casts to, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder;
import com.bririria.quartz.nip29RelayGroups.moderation.PutUserEvent;
import com.bririria.quartz.nip42RelayAuth.RelayAuthEvent;
import com.bririria.quartz.nip43RelayMembers.addMember.RelayAddMemberEvent;
import com.bririria.quartz.nip43RelayMembers.inviteRequest.RelayInviteRequestEvent;
import com.bririria.quartz.nip43RelayMembers.joinRequest.RelayJoinRequestEvent;
import com.bririria.quartz.nip51Lists.relayLists.RelayFeedsListEvent;
import com.bririria.quartz.nip66RelayMonitor.discovery.RelayDiscoveryEvent;
import com.bririria.quartz.nipA4PublicMessages.PublicMessageEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.QuartzRelayClient$connect$socketBuilder$1;
import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.RecentSearchManager;
import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.RelayAuthService;
import tools.relay.relaytools.service.RelayDiscoveryService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.cache.QuartzNativeProfileService;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsTab;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;

// Shared one-argument lambda; kind selects the target.
public final class SingleArgDispatcher implements Function1 {
    /**
     * Kinds 0 to 28 each name a case; any other value, such as 29 or -1, takes the default and so
     * expects a TagArrayBuilder.
     */
    public final int kind;

    public SingleArgDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            default: {
                // The default and kind 28 both cast to TagArrayBuilder, going to the join-request
                // and invite-request companions respectively.
                return RelayJoinRequestEvent.Companion.a((TagArrayBuilder)item);
            }
            case 28: {
                return RelayInviteRequestEvent.Companion.a((TagArrayBuilder)item);
            }
            case 27: {
                // Kinds 24, 26 and 27 all take a String through RelayInfoService, reaching
                // parseUrl, parseHost and parsePath, while kind 25 between them takes a
                // JsonBuilder.
                return RelayInfoService.parsePath((String)item);
            }
            case 26: {
                return RelayInfoService.parseHost((String)item);
            }
            case 25: {
                return RelayInfoService.configureJson((JsonBuilder)item);
            }
            case 24: {
                return RelayInfoService.parseUrl((String)item);
            }
            case 23: {
                return RelayFeedsListEvent.Companion.a((TagArrayBuilder)item);
            }
            case 22: {
                // Kinds 15, 21, 22 and 25 all take a JsonBuilder and differ only in the class that
                // owns configureJson.
                return RelayFavoritesManager.configureJson((JsonBuilder)item);
            }
            case 21: {
                return RelayDiscoveryService.configureJson((JsonBuilder)item);
            }
            case 20: {
                // Kinds 19 and 20 take the same TagArrayBuilder class but call different companion
                // functions of RelayDiscoveryEvent.
                return RelayDiscoveryEvent.Companion.b((TagArrayBuilder)item);
            }
            case 19: {
                return RelayDiscoveryEvent.Companion.a((TagArrayBuilder)item);
            }
            case 18: {
                // Kinds 13 and 18 both take a NormalizedRelayUrl, reaching buildSocket and
                // relayLabel respectively.
                return RelayAuthService.relayLabel((NormalizedRelayUrl)item);
            }
            case 17: {
                return RelayAuthEvent.Companion.a((TagArrayBuilder)item);
            }
            case 16: {
                return RelayAddMemberEvent.Companion.a((TagArrayBuilder)item);
            }
            case 15: {
                return RecentSearchManager.configureJson((JsonBuilder)item);
            }
            case 14: {
                // Kind 14 casts to the nested QuerySpec class, not to QueryBuilder itself.
                return QueryBuilder.f((QueryBuilder.QuerySpec)item);
            }
            case 13: {
                return QuartzRelayClient$connect$socketBuilder$1.buildSocket((NormalizedRelayUrl)item);
            }
            case 12: {
                return QuartzNativeProfileService.profileKey((UserProfile)item);
            }
            case 11: {
                // Kind 11 is the only one that takes an Android Context.
                return QrCodeScannerKt.createPreviewView((Context)item);
            }
            case 10: {
                return PutUserEvent.Companion.a((TagArrayBuilder)item);
            }
            case 9: {
                // Kinds 1 to 9 all go to PublicationsStreamScreenKt: 1 and 4 reach bookKey and
                // articleKey, 5 and 8 the click handlers, 6 and 7 take a TimeIncrement, and 2 and
                // 9 a String.
                return PublicationsStreamScreenKt.onFilterChange((String)item);
            }
            case 8: {
                return PublicationsStreamScreenKt.onArticleClick((Article)item);
            }
            case 7: {
                return PublicationsStreamScreenKt.onIncrementChange((TimeIncrement)item);
            }
            case 6: {
                return PublicationsStreamScreenKt.onIncrementSelect((TimeIncrement)item);
            }
            case 5: {
                return PublicationsStreamScreenKt.onBookClick((Book)item);
            }
            case 4: {
                return PublicationsStreamScreenKt.articleKey((Article)item);
            }
            case 3: {
                return PublicationsStreamScreenKt.onTabSelect((PublicationsTab)item);
            }
            case 2: {
                return PublicationsStreamScreenKt.onQueryChange((String)item);
            }
            case 1: {
                return PublicationsStreamScreenKt.bookKey((Book)item);
            }
            // Kind 0 falls through the empty case to the PublicMessageEvent companion, which takes
            // a TagArrayBuilder like the default.
            case 0: 
        }
        return PublicMessageEvent.Companion.a((TagArrayBuilder)item);
    }
}
