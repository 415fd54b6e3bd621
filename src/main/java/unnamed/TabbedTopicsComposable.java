/*
 * Captures the full argument set of a tabbed topics composable and replays it when Compose calls
 * it as a (Composer, Int) function to recompose that scope. Mode chooses between the content and
 * list variants, which receive identical arguments in identical order. Every field is final, so a
 * replay always uses the arguments of the composition that created the instance, and new arguments
 * need a new instance.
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

public final class TabbedTopicsComposable implements Function2 {
    // 0 restarts groupedTopicsContent, anything else groupedTopicsList
    public final int mode;
    public final List topics;
    public final int selectedIndex;
    public final Function1 onTabSelected;
    public final Function1 onTopicSelected;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function1 onTopicToggled;
    public final boolean isLoading;
    public final Function1 onTopicOpened;
    public final Map topicCounts;
    public final State uiState;
    public final RelayImageSettings imageSettings;
    public final Function1 onImageClicked;
    public final LazyListState listState;
    public final Function1 onProfileClicked;
    public final Function1 onRelayClicked;
    public final Function1 onHashtagClicked;
    public final Function1 onReplyClicked;
    public final Function1 onShareClicked;
    /**
     * Two change-flag words and a defaults mask are forwarded exactly as captured. This follows
     * the Compose convention that spreads flags over several ints once a composable has more
     * parameters than one int's flag bits cover, with defaults marking the optional parameters
     * that took their default.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public TabbedTopicsComposable(List topics, int selectedIndex, Function1 onTabSelected, Function1 onTopicSelected, Function0 onRefresh, Function0 onLoadMore, Function1 onTopicToggled, boolean isLoading, Function1 onTopicOpened, Map topicCounts, State uiState, RelayImageSettings imageSettings, Function1 onImageClicked, LazyListState listState, Function1 onProfileClicked, Function1 onRelayClicked, Function1 onHashtagClicked, Function1 onReplyClicked, Function1 onShareClicked, int changed, int changed1, int defaults, int mode) {
        this.mode = mode;
        this.topics = topics;
        this.selectedIndex = selectedIndex;
        this.onTabSelected = onTabSelected;
        this.onTopicSelected = onTopicSelected;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onTopicToggled = onTopicToggled;
        this.isLoading = isLoading;
        this.onTopicOpened = onTopicOpened;
        this.topicCounts = topicCounts;
        this.uiState = uiState;
        this.imageSettings = imageSettings;
        this.onImageClicked = onImageClicked;
        this.listState = listState;
        this.onProfileClicked = onProfileClicked;
        this.onRelayClicked = onRelayClicked;
        this.onHashtagClicked = onHashtagClicked;
        this.onReplyClicked = onReplyClicked;
        this.onShareClicked = onShareClicked;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object updateFlags) {
        // Both branches pass twenty-two captured values, then the composer and the unboxed update
        // flags. A null or non-Integer updateFlags throws before either target runs.
        switch (this.mode) {
            case 0:
                // Argument order must match the callee exactly. Many neighbouring parameters share
                // the Function1 type, so a swapped pair such as onTabSelected and onTopicSelected
                // still compiles but wires the wrong handler.
                return TabbedTopicsViewKt.groupedTopicsContent(this.topics, this.selectedIndex, this.onTabSelected, this.onTopicSelected, this.onRefresh, this.onLoadMore, this.onTopicToggled, this.isLoading, this.onTopicOpened, this.topicCounts, this.uiState, this.imageSettings, this.onImageClicked, this.listState, this.onProfileClicked, this.onRelayClicked, this.onHashtagClicked, this.onReplyClicked, this.onShareClicked, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) updateFlags).intValue());
            default:
                // Reached for every mode but 0. Its argument list mirrors the branch above, so
                // editing one call without the other makes the variants diverge.
                return TabbedTopicsViewKt.groupedTopicsList(this.topics, this.selectedIndex, this.onTabSelected, this.onTopicSelected, this.onRefresh, this.onLoadMore, this.onTopicToggled, this.isLoading, this.onTopicOpened, this.topicCounts, this.uiState, this.imageSettings, this.onImageClicked, this.listState, this.onProfileClicked, this.onRelayClicked, this.onHashtagClicked, this.onReplyClicked, this.onShareClicked, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) updateFlags).intValue());
        }
    }
}
