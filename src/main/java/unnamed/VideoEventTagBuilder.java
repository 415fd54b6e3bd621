/*
 * One-argument callback that captures a VideoMeta and an initializer Function1. Given a
 * TagArrayBuilder, it passes all three to a companion routine of one video event kind chosen by
 * the variant. Variant 0 uses the horizontal kind, 1 the normal kind, 2 the short kind, and any
 * other value the vertical kind. The meta and initializer are fixed at construction, so every call
 * on one instance reuses them.
 */
package unnamed;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip71Video.VideoHorizontalEvent;
import com.bririria.quartz.nip71Video.VideoMeta;
import com.bririria.quartz.nip71Video.VideoNormalEvent;
import com.bririria.quartz.nip71Video.VideoShortEvent;
import com.bririria.quartz.nip71Video.VideoVerticalEvent;

import kotlin.jvm.functions.Function1;

public final class VideoEventTagBuilder implements Function1 {
    public final int variant;
    public final VideoMeta meta;
    public final Function1 initializer;

    public VideoEventTagBuilder(VideoMeta videoMeta, Function1 function1, int i) {
        this.variant = i;
        this.meta = videoMeta;
        this.initializer = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ((VideoHorizontalEvent.Companion) null).a(this.meta, this.initializer, (TagArrayBuilder) obj);
            case 1:
                return ((VideoNormalEvent.Companion) null).c(this.meta, this.initializer, (TagArrayBuilder) obj);
            case 2:
                return ((VideoShortEvent.Companion) null).c(this.meta, this.initializer, (TagArrayBuilder) obj);
            default:
                return ((VideoVerticalEvent.Companion) null).a(this.meta, this.initializer, (TagArrayBuilder) obj);
        }
    }
}
