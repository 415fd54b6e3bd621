/*
 * Routes a clicked dashboard item to one of ten handlers in RelayProfileDashboardKt, picked by the
 * kind fixed at construction. Each handler gets the same captured back stack and state plus the
 * item cast to the type it expects, so the creator must pair each kind with items of the matching
 * type.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.ManagementSection;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;

// Shared item click lambda for the relay profile dashboard; kind selects the target.
public final class DashboardItemClickHandler implements Function1 {
    /**
     * Kind 0 opens a Kind11Note, 1 a ManagementSection, and 2 to 8 go to the note, book and
     * article handlers below; any other value, such as 9 or -1, opens a MediaPost.
     */
    public final int kind;
    public final SnapshotStateList backStack;
    public final MutableState state;

    /**
     * Stores the caller's back stack and state objects themselves, so every call reads whatever
     * they hold at that moment.
     */
    public DashboardItemClickHandler(SnapshotStateList snapshotStateList, MutableState mutableState, int kind) {
        this.kind = kind;
        this.backStack = snapshotStateList;
        this.state = mutableState;
    }

    /**
     * An item of the wrong class for the kind fails its cast with ClassCastException before any
     * handler runs; a null item passes every cast unchanged.
     */
    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            default: {
                return RelayProfileDashboardKt.openMediaPost(this.backStack, this.state, (MediaPost)item);
            }
            case 8: {
                return RelayProfileDashboardKt.selectBook(this.backStack, this.state, (Book)item);
            }
            case 7: {
                return RelayProfileDashboardKt.selectArticle(this.backStack, this.state, (Article)item);
            }
            case 6: {
                return RelayProfileDashboardKt.openArticle(this.backStack, this.state, (Article)item);
            }
            case 5: {
                return RelayProfileDashboardKt.openBook(this.backStack, this.state, (Book)item);
            }
            case 4: {
                return RelayProfileDashboardKt.selectKind11Note(this.backStack, this.state, (Kind11Note)item);
            }
            case 3: {
                return RelayProfileDashboardKt.selectRelayNote(this.backStack, this.state, (RelayNote)item);
            }
            case 2: {
                return RelayProfileDashboardKt.openRelayNote(this.backStack, this.state, (RelayNote)item);
            }
            case 1: {
                return RelayProfileDashboardKt.openManagementSection(this.backStack, this.state, (ManagementSection)item);
            }
            // Kind 0 has no body, so it leaves the switch and reaches the Kind11Note call after
            // it.
            case 0: 
        }
        return RelayProfileDashboardKt.openKind11Note(this.backStack, this.state, (Kind11Note)item);
    }
}
