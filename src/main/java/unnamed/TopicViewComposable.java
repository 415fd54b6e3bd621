/*
 * Keeps a TopicViewType and, as a Function2 of Composer and changed Integer, draws one of three
 * icons for the Kind 11 stream screen: latest, top rated or grouped tag.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;

public final class TopicViewComposable implements Function2 {
    public final int kind;
    public final TopicViewType type;

    public TopicViewComposable(TopicViewType topicViewType, int kind) {
        this.kind = kind;
        this.type = topicViewType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 draws the latest icon, kind 1 the top-rated icon, and kind 2 or any other number
        // the grouped-tag icon. All three get the same type, composer and unboxed changed value.
        switch (this.kind) {
            case 0:
                return Kind11StreamScreenKt.Kind11StreamScreen$LatestIcon$lambda$34$lambda$33(this.type, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return Kind11StreamScreenKt.Kind11StreamScreen$TopRatedIcon$lambda$57$lambda$56(this.type, (Composer) composer, ((Integer) changed).intValue());
            default:
                return Kind11StreamScreenKt.Kind11StreamScreen$GroupedTagIcon$lambda$46$lambda$45(this.type, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
