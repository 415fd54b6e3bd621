/*
 * Captures every argument of a tabbed topics view and replays them through a (Composer, Integer)
 * function. These include the topics list, selected tab, loading flag, profiles map, UI state,
 * image settings, list state, and the click, refresh and load-more callbacks. invoke casts the
 * composer, unboxes the second argument, and passes all twenty-two captured values plus those two
 * to one of two TabbedTopicsViewKt functions. Both targets receive the same arguments in the same
 * order, so variant alone decides which one runs.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class TabbedTopicsContent2 implements Function2 {
    /**
     * 0 runs recomposeTabbedTopicsView and any other value runs recomposeTopicsTabContent.
     */
    public final int variant;
    /**
     * Declared first but passed fourteenth, after onImageClick, because the arguments follow the
     * constructor's parameter order, not the field order.
     */
    public final LazyListState listState;
    public final List topics;
    public final int selectedTab;
    public final Function1 onTabSelected;
    public final Function1 onItemClick;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function1 onProfileClick;
    public final boolean isLoading;
    public final Function1 onReplyClick;
    public final Map profiles;
    public final State uiState;
    public final RelayImageSettings imageSettings;
    public final Function1 onImageClick;
    public final Function1 onLikeClick;
    public final Function1 onRepostClick;
    public final Function1 onZapClick;
    public final Function1 onShareClick;
    public final Function2 onNoteAction;
    /**
     * The targets take two changed ints and one default int; all three are passed through exactly
     * as captured.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * This parameter order, with listState after onImageClick, is the order both targets expect.
     * Keep the constructor, the fields and both calls aligned when adding or moving a parameter.
     */
    public TabbedTopicsContent2(List topics, int selectedTab, Function1 onTabSelected, Function1 onItemClick, Function0 onRefresh, Function0 onLoadMore, Function1 onProfileClick, boolean isLoading, Function1 onReplyClick, Map profiles, State uiState, RelayImageSettings imageSettings, Function1 onImageClick, LazyListState listState, Function1 onLikeClick, Function1 onRepostClick, Function1 onZapClick, Function1 onShareClick, Function2 onNoteAction, int changedFlags, int changedFlags1, int defaultFlags, int variant) {
        this.variant = variant;
        this.topics = topics;
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
        this.onItemClick = onItemClick;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onProfileClick = onProfileClick;
        this.isLoading = isLoading;
        this.onReplyClick = onReplyClick;
        this.profiles = profiles;
        this.uiState = uiState;
        this.imageSettings = imageSettings;
        this.onImageClick = onImageClick;
        this.listState = listState;
        this.onLikeClick = onLikeClick;
        this.onRepostClick = onRepostClick;
        this.onZapClick = onZapClick;
        this.onShareClick = onShareClick;
        this.onNoteAction = onNoteAction;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArgument, Object changed) {
        Composer composer = (Composer) composerArgument;
        // Throws ClassCastException or NullPointerException if the second argument is not a
        // non-null Integer.
        int intValue = ((Integer) changed).intValue();
        switch (this.variant) {
            case 0:
                return TabbedTopicsViewKt.recomposeTabbedTopicsView(this.topics, this.selectedTab, this.onTabSelected, this.onItemClick, this.onRefresh, this.onLoadMore, this.onProfileClick, this.isLoading, this.onReplyClick, this.profiles, this.uiState, this.imageSettings, this.onImageClick, this.listState, this.onLikeClick, this.onRepostClick, this.onZapClick, this.onShareClick, this.onNoteAction, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            default:
                return TabbedTopicsViewKt.recomposeTopicsTabContent(this.topics, this.selectedTab, this.onTabSelected, this.onItemClick, this.onRefresh, this.onLoadMore, this.onProfileClick, this.isLoading, this.onReplyClick, this.profiles, this.uiState, this.imageSettings, this.onImageClick, this.listState, this.onLikeClick, this.onRepostClick, this.onZapClick, this.onShareClick, this.onNoteAction, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
        }
    }
}
