/*
 * Bundles fifteen single-argument functions into one Function1 class, and the integer fixed at
 * construction chooses which static helper invoke calls. Each branch casts the single argument to
 * the type its helper takes, such as a prefetch request, an event id string, a note, a topic note,
 * a book, an article or a media post. It then returns whatever that helper returns. The only state
 * an instance holds is its final variant.
 */
package tools.relay.relaytools.service;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayNote;

public final class ServiceCallRouter implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;

    /**
     * The variant is not range-checked here, so any value outside 0 to 13 falls to the default
     * branch.
     */
    public ServiceCallRouter(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each cast is checked only when it runs, so an argument of the wrong type for the stored
        // variant throws ClassCastException. For example, a variant 3 instance given a RelayNote
        // fails at the String cast.
        switch (this.variant) {
            case 0:
                return MissingNotePrefetcher.prioritySortKey((MissingNotePrefetcher.Request) obj);
            case 1:
                return MissingNotePrefetcher.enqueuedAtSortKey((MissingNotePrefetcher.Request) obj);
            case 2:
                return RelayInfoService$fetchEventsByIdsFromMainRelay$2.trimEventId((String) obj);
            case 3:
                return RelayInfoService$fetchEventsByIdsFromMainRelay$2.isPlainEventRef((String) obj);
            case 4:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$6$1.noteId((RelayNote) obj);
            case 5:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$6$1.topicId((Kind11Note) obj);
            case 6:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$createSubscriptions$1$notificationsSubscriptionId$notificationsHandler$1$onEvent$1.mapNoteToId((RelayNote) obj);
            case 7:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$createSubscriptions$1$notificationsSubscriptionId$notificationsHandler$1$onEvent$1.selectNoteId((RelayNote) obj);
            case 8:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$createSubscriptions$1$notificationsSubscriptionId$notificationsHandler$1$onEvent$1.noteIdSelector((RelayNote) obj);
            case 9:
                return RelayInfoService$getEnhancedRelayProfileRealtime$1$createSubscriptions$1$notificationsSubscriptionId$notificationsHandler$1$onEvent$1.keyByNoteId((RelayNote) obj);
            case 10:
                return RelayInfoService$loadOlderMedia$2.addressableIdOrId((MediaPost) obj);
            case 11:
                return RelayInfoService$searchRelayWithFilter$2.relayNoteCreatedAt((RelayNote) obj);
            case 12:
                return RelayInfoService$searchRelayWithFilter$2.kind11NoteCreatedAt((Kind11Note) obj);
            case 13:
                return RelayInfoService$searchRelayWithFilter$2.bookCreatedAt((Book) obj);
            // Reached for 14 and for every other unlisted value, including negative ones, so all
            // of those instances expect an Article.
            default:
                return RelayInfoService$searchRelayWithFilter$2.articleCreatedAt((Article) obj);
        }
    }
}
