/*
 * Captures two strings and, when called with a TagArrayBuilder, passes them and the builder to a
 * companion method of one of five list event types, returning that method's result. The strings
 * and the event type are fixed up front, so tag-building code can be handed around as a plain
 * Function1.
 */
package unnamed;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip51Lists.appCurationSet.AppCurationSetEvent;
import com.bririria.quartz.nip51Lists.articleCurationSet.ArticleCurationSetEvent;
import com.bririria.quartz.nip51Lists.labeledBookmarkList.LabeledBookmarkListEvent;
import com.bririria.quartz.nip51Lists.pictureCurationSet.PictureCurationSetEvent;
import com.bririria.quartz.nip51Lists.videoCurationSet.VideoCurationSetEvent;

import kotlin.jvm.functions.Function1;

public final class CurationTagWriter implements Function1 {
    public final int variant;
    public final String first;
    public final String second;

    public CurationTagWriter(String first, String second, int i) {
        this.variant = i;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Variants 0 to 3 select the app, article, labeled bookmark and picture sets in that
        // order; 4 and any other value, negatives included, select VideoCurationSetEvent. For
        // example, variant 2 calls LabeledBookmarkListEvent.Companion.a(first, second, builder).
        switch (this.variant) {
            case 0:
                return AppCurationSetEvent.Companion.b(this.first, this.second, (TagArrayBuilder) p1);
            case 1:
                return ArticleCurationSetEvent.Companion.b(this.first, this.second, (TagArrayBuilder) p1);
            case 2:
                return LabeledBookmarkListEvent.Companion.a(this.first, this.second, (TagArrayBuilder) p1);
            case 3:
                return PictureCurationSetEvent.Companion.b(this.first, this.second, (TagArrayBuilder) p1);
            default:
                return VideoCurationSetEvent.Companion.a(this.first, this.second, (TagArrayBuilder) p1);
        }
    }
}
