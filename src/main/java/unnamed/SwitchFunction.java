/*
 * Turns a captured Function1 into another Function1 that casts its single argument to the type a
 * chosen handler expects. It then forwards the callback and the argument to that handler and
 * returns the handler's result. kind picks among twenty-eight handlers from the article, note,
 * thread, tabbed notes and topics, settings and management screens, plus several library helpers.
 * Instances hold no mutable state, and the one special case is kind 7, which goes on to OffsetKt.b
 * only when the argument is null.
 */
package unnamed;

import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.GestureNodeKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.node.TraversableNode;

import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolEventOutbox;
import com.bririria.quartz.nip01Core.store.IEventStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.management.RelayManagementScreensKt;

// Single-argument lambda wrapping a callback; kind selects the handler it forwards to.
public final class SwitchFunction implements Function1 {

    /**
     * Values 0 to 26 each pick a specific handler. Any other value, negative ones included,
     * reaches the thread profile handler in the default branch.
     */
    public final int kind;

    /**
     * Passed as the first argument to every handler. In kind 7 it is used only on the
     * null-argument path.
     */
    public final Function1 callback;

    public SwitchFunction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // The casts throw ClassCastException when the argument has a different type. A null
        // argument passes any cast unchanged, so handlers can receive null.
        switch (this.kind) {
            case 0:
                return ArticleDetailScreenKt.onArticleLinkClick(this.callback, (String) value);
            case 1:
                return ArticleDetailScreenKt.onArticleProfileClick(this.callback, (String) value);
            case 2:
                return ArticleDetailScreenKt.onArticleHashtagClick(this.callback, (String) value);
            case 3:
                return GestureNodeKt.a(this.callback, (TraversableNode) value);
            case 4:
                return IEventStore.c(this.callback, (Event) value);
            case 5:
                return NoteDetailScreenKt.onNoteLinkClick(this.callback, (String) value);
            case 6:
                return NoteDetailScreenKt.onNoteProfileClick(this.callback, (String) value);
            case 7: {
                Unit unit;
                // A null argument calls OffsetKt.b with the callback alone. A non-null argument
                // goes to ArgumentChecks.rejectNonNull, and if that call returns, the branch
                // yields null rather than a Unit.
                if (value == null) {
                    unit = OffsetKt.b(this.callback);
                } else {
                    ArgumentChecks.rejectNonNull();
                    unit = null;
                }
                return unit;
            }
            case 8:
                return PoolEventOutbox.a(this.callback, (Event) value);
            case 9:
                return RelayInfoService.forwardInfoResult(this.callback, (String) value);
            case 10:
                return RelayInfoService.forwardIconResult(this.callback, (String) value);
            case 11:
                return RelayManagementScreensKt.onManagementValueChange(this.callback, (String) value);
            case 12:
                return RelaySettingsScreenKt.onSettingTextChange(this.callback, (String) value);
            case 13:
                return RelaySettingsScreenKt.onSettingUrlChange(this.callback, (String) value);
            case 14:
                // Casts to the boxed Boolean without unboxing, so a null argument reaches the
                // handler as null here.
                return RelaySettingsScreenKt.onSettingToggle(this.callback, (Boolean) value);
            case 15:
                return SearchBarDefaults.a(this.callback, (FocusState) value);
            case 16:
                return SnapshotKt.b(this.callback, (SnapshotIdSet) value);
            case 17:
                // The argument must be a boxed Long. An Integer, even with the same numeric value,
                // throws ClassCastException.
                return SuspendAnimationKt.e(this.callback, (Long) value);
            case 18:
                // Unlike the neighbouring branches, this one passes a LazyListScope rather than a
                // string, so the callback is combined with a list scope.
                return TabbedNotesViewKt.notesListContent(this.callback, (LazyListScope) value);
            case 19:
                return TabbedNotesViewKt.onNoteTabLinkClick(this.callback, (String) value);
            case 20:
                return TabbedNotesViewKt.onNoteTabProfileClick(this.callback, (String) value);
            case 21:
                return TabbedNotesViewKt.onNoteTabHashtagClick(this.callback, (String) value);
            case 22:
                return TabbedNotesViewKt.onNoteTabReplyClick(this.callback, (String) value);
            case 23:
                return TabbedNotesViewKt.onNoteTabQuoteClick(this.callback, (String) value);
            case 24:
                return TabbedNotesViewKt.onNoteTabOpenClick(this.callback, (String) value);
            case 25:
                return TabbedTopicsViewKt.onTopicGroupClick(this.callback, (GroupedTopics) value);
            case 26:
                return ThreadDetailScreenKt.onThreadLinkClick(this.callback, (String) value);
            default:
                return ThreadDetailScreenKt.onThreadProfileClick(this.callback, (String) value);
        }
    }
}
