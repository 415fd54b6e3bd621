/*
 * Implements one Comparator whose behaviour is fixed at construction by an integer kind. compare
 * casts both arguments to the type that kind expects and hands them to the matching static helper.
 * It returns that helper's result unchanged, so the sign and the treatment of ties come entirely
 * from the helper. Values 0 through 9 each pick one helper, and every other value falls through to
 * the Map.Entry comparison.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItemKt;
import androidx.compose.foundation.lazy.layout.PriorityTask;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt;
import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.bririria.quartz.nip03Timestamp.ots.Timestamp;

import java.util.Comparator;
import java.util.Map;

import kotlin.ranges.IntRange;

public final class ComparatorDispatcher implements Comparator {
    // selects which comparison compare delegates to
    public final int kind;

    /**
     * kind is not checked here, so any int is accepted; a value outside 0 to 9 is not rejected but
     * selects the default branch.
     */
    public ComparatorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must already be of the cast type for the chosen kind. For example, kind 2
        // given a Long throws ClassCastException at the cast, before any comparison runs. Null
        // passes the cast and reaches the helper as null.
        switch (kind) {
            case 0:
                int result = AndroidPrefetchScheduler.a((PriorityTask) first, (PriorityTask) second);
                return result;

            case 1:
                final int result1 = BaseTrackSelection.a((Format) first, (Format) second);
                return result1;

            case 2:
                final int result2 = DefaultTrackSelector.f((Integer) first, (Integer) second);
                return result2;

            case 3:
                final int result3 = HlsMediaPlaylist.Interstitial.a((HlsMediaPlaylist.ClientDefinedAttribute) first, (HlsMediaPlaylist.ClientDefinedAttribute) second);
                return result3;

            case 4:
                final int result4 = LayoutIntrinsics_androidKt.a((IntRange) first, (IntRange) second);
                return result4;

            case 5:
                final int result5 = LayoutNode.a((LayoutNode) first, (LayoutNode) second);
                return result5;

            case 6:
                final int result6 = LazyLayoutMeasuredItemKt.a((LazyLayoutMeasuredItem) first, (LazyLayoutMeasuredItem) second);
                return result6;

            case 7:
                final int result7 = LeastRecentlyUsedCacheEvictor.a((CacheSpan) first, (CacheSpan) second);
                return result7;

            case 8:
                final int result8 = OptionsBundle.a((Config.Option) first, (Config.Option) second);
                return result8;

            case 9:
                final int result9 = SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
                return result9;

            // Reached by kind 10 and by every value outside 0 to 9, such as -1 or 42, so those
            // instances all compare Map.Entry values.
            default:
                final int result10 = Timestamp.a((Map.Entry) first, (Map.Entry) second);
                return result10;
        }
    }
}
