/*
 * Routes one argument to one of sixteen static helpers chosen by the variant fixed at
 * construction. Variants 0 to 3 take a List, and 14 onward take a String. Variants 4 to 13 take a
 * note, topic note, book, article or media post, alternating between a helper named for an id or
 * key and one named for a creation time. The argument is cast inside the branch, so a wrong type
 * throws ClassCastException only when invoke runs.
 */
package tools.relay.relaytools.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayNote;

public final class EventListRouter implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;

    public EventListRouter(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // For example, variant 5 casts the argument to RelayNote and returns relayNoteCreatedAt's
        // result. Variant 4, given the same note, returns relayNoteId's result.
        switch (this.variant) {
            case 0:
                return NoteDetailViewModel$reconstructThread$1.hasETagAndValue((List) obj);
            case 1:
                return NoteDetailViewModel$reconstructThread$1.isETagEntry((List) obj);
            case 2:
                return NoteDetailViewModel$reconstructThread$1.getETagValue((List) obj);
            case 3:
                return NoteDetailViewModel$replyToNote$1.joinMentionsCsv((List) obj);
            case 4:
                return RelayProfileViewModel$loadRelayProfile$1$1.relayNoteId((RelayNote) obj);
            case 5:
                return RelayProfileViewModel$loadRelayProfile$1$1.relayNoteCreatedAt((RelayNote) obj);
            case 6:
                return RelayProfileViewModel$loadRelayProfile$1$1.kind11Id((Kind11Note) obj);
            case 7:
                return RelayProfileViewModel$loadRelayProfile$1$1.kind11CreatedAt((Kind11Note) obj);
            case 8:
                return RelayProfileViewModel$loadRelayProfile$1$1.bookId((Book) obj);
            case 9:
                return RelayProfileViewModel$loadRelayProfile$1$1.bookCreatedAt((Book) obj);
            case 10:
                return RelayProfileViewModel$loadRelayProfile$1$1.articleId((Article) obj);
            case 11:
                return RelayProfileViewModel$loadRelayProfile$1$1.articleCreatedAt((Article) obj);
            case 12:
                return RelayProfileViewModel$loadRelayProfile$1$1.mediaPostKey((MediaPost) obj);
            case 13:
                return RelayProfileViewModel$loadRelayProfile$1$1.mediaPostCreatedAt((MediaPost) obj);
            case 14:
                return RelayProfileViewModel$publishGroupList$1.normalizeRelayUrl((String) obj);
            // Variant 15 and every value above 14 or below 0 end up here.
            default:
                return RelayProfileViewModel$publishGroupList$1.onGroupListPublishFailed((String) obj);
        }
    }
}
