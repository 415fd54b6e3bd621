/*
 * Closes over a list and a one-argument callback. On invoke it passes both, followed by the single
 * argument, to one of five routines chosen by kind: mention replacement for a regex match,
 * suggestion items for a lazy list scope, or one of three event-tag builders.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip68Picture.PictureEvent;
import com.bririria.quartz.nip71Video.VideoHorizontalEvent;
import com.bririria.quartz.nip71Video.VideoNormalEvent;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.components.MentionTextFieldKt;

public final class ListFunction1 implements Function1 {
    public final Function1 callback;
    public final int kind;
    public final List list;

    public ListFunction1(Function1 function1, List list, int i) {
        this.kind = i;
        this.list = list;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's type depends on kind: a MatchResult for 0, a LazyListScope for 1 and a
        // TagArrayBuilder otherwise. A mismatch fails at the cast.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.callback;
                return ArticleDetailScreenKt.replaceMentionMatch(this.list, function1, (MatchResult) obj);
            case 1:
                return MentionTextFieldKt.buildSuggestionItems(this.list, this.callback, (LazyListScope) obj);
            case 2:
                return ((PictureEvent.Companion) null).e(this.list, this.callback, (TagArrayBuilder) obj);
            case 3:
                return ((VideoHorizontalEvent.Companion) null).b(this.list, this.callback, (TagArrayBuilder) obj);
            default:
                return ((VideoNormalEvent.Companion) null).a(this.list, this.callback, (TagArrayBuilder) obj);
        }
    }
}
