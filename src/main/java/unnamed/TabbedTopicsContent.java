/*
 * Captures a timestamp and grouped topics and renders them as composable content when invoked with
 * a Composer and a boxed int. The selector chooses between the tab renderer and the list renderer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class TabbedTopicsContent implements Function2 {
    /**
     * Forwarded unchanged to whichever renderer runs.
     */
    public final long timestamp;
    public final GroupedTopics topics;
    public final int selector;

    public TabbedTopicsContent(long timestamp, GroupedTopics groupedTopics, int selector) {
        this.selector = selector;
        this.timestamp = timestamp;
        this.topics = groupedTopics;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int selector = this.selector;
        long timestamp = this.timestamp;
        GroupedTopics groupedTopics = this.topics;
        // Selector 0 renders topicsTabContent and any other value renders topicsListContent. p2
        // must be a non-null Integer, since it is unboxed.
        return switch (selector) {
            case 0 -> TabbedTopicsViewKt.topicsTabContent(timestamp, groupedTopics, (Composer) p1, ((Integer) p2).intValue());
            default -> TabbedTopicsViewKt.topicsListContent(timestamp, groupedTopics, (Composer) p1, ((Integer) p2).intValue());
        };
    }
}
