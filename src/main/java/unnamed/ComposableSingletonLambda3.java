/*
 * Maps a kind number to one of thirty fixed composable bodies from the app's screens and from the
 * coil image library, each taking a layout scope, a Composer and an Integer. Nothing but kind is
 * captured, so two instances with the same kind behave the same and can be shared. invoke only
 * casts its three arguments and forwards them; the scope type expected for p1 depends on kind.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import coil3.compose.ComposableSingletons$SubcomposeAsyncImageKt;
import coil3.compose.SubcomposeAsyncImageScope;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$ReplyScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$SearchScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$ThreadDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$TopicCreationDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$UserProfileDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$TabbedTopicsViewKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$TierEditorScreenKt;
import tools.relay.relaytools.ui.onboarding.ComposableSingletons$SpotlightTourKt;

// Dispatches to composable singleton lambdas taking a scope, a composer and a changed-flags int
public final class ComposableSingletonLambda3 implements Function3 {
    /**
     * The only state; it fixes both the target and the scope type that invoke expects as its first
     * argument.
     */
    public final int kind;

    /**
     * Accepts any int without checking; only 0 to 28 select distinct cases.
     */
    public ComposableSingletonLambda3(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(@org.jetbrains.annotations.Nullable Object p1, @org.jetbrains.annotations.Nullable Object p2, @org.jetbrains.annotations.Nullable Object p3) {
        // p1 must be a RowScope for kinds 0 to 10, 13, 14, 24 to 26 and 28, a LazyItemScope for
        // 11, 12, 16 to 18, 20, 22, 23 and the default, a ColumnScope for 19, 21 and 27, and a
        // SubcomposeAsyncImageScope for 15; a non-null scope of another type throws
        // ClassCastException.
        switch (kind) {
            case 0: return ComposableSingletons$ReplyCompositionDialogKt.dialogRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 1: return ComposableSingletons$ReplyScreenKt.replyRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 2: return ComposableSingletons$ReplyScreenKt.replyActionRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 3: return ComposableSingletons$ReplyScreenKt.replyButtonRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 4: return ComposableSingletons$SearchScreenKt.meText((RowScope) p1, (Composer) p2, (Integer) p3);
            case 5: return ComposableSingletons$SearchScreenKt.deleteButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 6: return ComposableSingletons$SearchScreenKt.cancelDeleteButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 7: return ComposableSingletons$SearchScreenKt.cancelSweepButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 8: return ComposableSingletons$SearchScreenKt.dismissButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 9: return ComposableSingletons$SearchScreenKt.continueSweepButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 10: return ComposableSingletons$SearchScreenKt.dismissDialogButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 11: return ComposableSingletons$SearchScreenKt.noRecentSearchesText((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 12: return ComposableSingletons$SearchScreenKt.recentLabel((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 13: return ComposableSingletons$SearchScreenKt.clearAllButton((RowScope) p1, (Composer) p2, (Integer) p3);
            case 14: return ComposableSingletons$SpotlightTourKt.tourRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            // The one library target: kind 15 calls into coil rather than app code and needs the
            // async image scope.
            case 15: return ComposableSingletons$SubcomposeAsyncImageKt.a((SubcomposeAsyncImageScope) p1, (Composer) p2, (Integer) p3);
            // Kinds 16 to 18 list the tabbed topics spacers in reverse, so kind 16 reaches the
            // third spacer and kind 18 the first.
            case 16: return ComposableSingletons$TabbedTopicsViewKt.spacerItemThird((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 17: return ComposableSingletons$TabbedTopicsViewKt.spacerItemSecond((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 18: return ComposableSingletons$TabbedTopicsViewKt.spacerItemFirst((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            // Thread detail bodies span kinds 19 to 24 and alternate between ColumnScope and
            // LazyItemScope, so a caller must pick the scope from this table, not from the screen.
            case 19: return ComposableSingletons$ThreadDetailScreenKt.loadingRepliesContent((androidx.compose.foundation.layout.ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 20: return ComposableSingletons$ThreadDetailScreenKt.loadingCard((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 21: return ComposableSingletons$ThreadDetailScreenKt.emptyRepliesContent((androidx.compose.foundation.layout.ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 22: return ComposableSingletons$ThreadDetailScreenKt.emptyStateCard((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 23: return ComposableSingletons$ThreadDetailScreenKt.spacerItem((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 24: return ComposableSingletons$ThreadDetailScreenKt.replyButtonContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 25: return ComposableSingletons$TierEditorScreenKt.tierRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 26: return ComposableSingletons$TierEditorScreenKt.tierActionRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            case 27: return ComposableSingletons$TopicCreationDialogKt.topicColumnContent((androidx.compose.foundation.layout.ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 28: return ComposableSingletons$TopicCreationDialogKt.topicRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            // Kind 29 and any number outside 0 to 28 reach the profile dialog spacer, which
            // expects a LazyItemScope.
            default: return ComposableSingletons$UserProfileDialogKt.spacer((LazyItemScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
