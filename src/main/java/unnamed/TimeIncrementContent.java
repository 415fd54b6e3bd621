/*
 * Renders one TimeIncrement through the item composable of one of four screens, chosen by kind,
 * when invoked with a Composer and an Integer flags value. The increment and kind are fixed at
 * construction, so an instance always targets the same screen function with the same value.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TimeIncrementContent implements Function2 {
    public final int kind;
    public final TimeIncrement increment;

    public TimeIncrementContent(TimeIncrement increment, int kind) {
        this.kind = kind;
        this.increment = increment;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 selects the group chat item, 1 the media stream item and 2 the search item; any
        // other value, 3 included, selects the tabbed notes item.
        switch (kind) {
            case 0: {
                return GroupChatScreenKt.groupChatTimeIncrementItem(increment, (Composer) composer, (Integer) changed);
            }
            case 1: {
                return MediaStreamScreenKt.mediaStreamTimeIncrementItem(increment, (Composer) composer, (Integer) changed);
            }
            case 2: {
                return SearchScreenKt.searchTimeIncrementItem(increment, (Composer) composer, (Integer) changed);
            }
            default: {
                return TabbedNotesViewKt.tabbedNotesTimeIncrementItem(increment, (Composer) composer, (Integer) changed);
            }
        }
    }
}
