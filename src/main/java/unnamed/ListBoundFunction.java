/*
 * Binds a List to a one-argument function, letting one class serve seven callers: MatchResult
 * handling for article detail, lazy list content for broadcast status and monitored events, a
 * MapOfSetBuilder, stream lookup by Integer, pager placement and torrent comment tags. Invoke
 * casts its single argument to the type its variant expects and returns the target's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.ui.layout.Placeable;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip35Torrents.TorrentCommentEvent;
import com.bririria.quartz.utils.MapOfSetBuilder;
import com.bririria.quartz.utils.MapOfSetBuilderKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt;

public final class ListBoundFunction implements Function1 {
    public final int variant;
    public final List list;

    public ListBoundFunction(List list, int i) {
        this.variant = i;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        int i = this.variant;
        List list = this.list;
        // Variants 0 through 5 each select one target, and 6 or any other value reaches
        // TorrentCommentEvent.Companion.a. Variant 3 casts p1 to Integer without unboxing it, so a
        // null argument reaches streamItemAt unchanged.
        switch (i) {
            case 0:
                return ArticleDetailScreenKt.replaceMatch(list, (MatchResult) p1);
            case 1:
                return BroadcastStatusOverlayKt.broadcastStatusItems(list, (LazyListScope) p1);
            case 2:
                return MapOfSetBuilderKt.a(list, (MapOfSetBuilder) p1);
            case 3:
                return MediaStreamScreenKt.streamItemAt(list, (Integer) p1);
            case 4:
                return MonitorEventsBottomSheetContentKt.monitorEventItems(list, (LazyListScope) p1);
            case 5:
                return PagerMeasureKt.e(list, (Placeable.PlacementScope) p1);
            default:
                return TorrentCommentEvent.Companion.a(list, (TagArrayBuilder) p1);
        }
    }
}
