/*
 * Captures two values, items and callback, and routes a four-argument invoke to one of six screen
 * functions picked by index. Most branches read the captured values as a list plus a function or
 * state. They read the invoke arguments as a scope, an integer, a Composer and an integer. Index 4
 * instead receives a view model, a reply value and plain data arguments. The fields are typed
 * Object, so a mismatch between index and captured values only surfaces as a ClassCastException
 * inside invoke.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.DashboardScreen;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.ui.onboarding.TrustLensState;

public final class Function4Dispatcher implements Function4 {

    public final int index;
    public final Object items;
    public final Object callback;

    /**
     * General constructor: the caller must supply items and callback of the types the chosen index
     * casts them to, for example a List and a Function1 for index 0.
     */
    public Function4Dispatcher(int i, Object obj, Object obj2) {
        this.index = i;
        this.items = obj;
        this.callback = obj2;
    }

    /**
     * Fixed to index 2, so the typed parameters match the Function3 and List casts in the
     * cellSectionContent branch.
     */
    public Function4Dispatcher(Function3 callback, List items) {
        this.index = 2;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return switch (this.index) {
            case 0 -> BookDetailScreenKt.chapterItem((List) this.items, (Function1) this.callback, (LazyItemScope) p1, ((Integer) p2).intValue(), (Composer) p3, ((Integer) p4).intValue());
            case 1 -> ImageViewerKt.pagerPageContent((List) this.items, (MutableState) this.callback, (PagerScope) p1, ((Integer) p2).intValue(), (Composer) p3, ((Integer) p4).intValue());
            case 2 -> ManagementCommonKt.cellSectionContent((Function3) this.callback, (List) this.items, (LazyItemScope) p1, ((Integer) p2).intValue(), (Composer) p3, ((Integer) p4).intValue());
            // Index 3 reads items as a String, and its second invoke argument as a String too,
            // unlike the integer that neighbouring branches unbox.
            case 3 -> OnboardingPagesKt.trustLensRowContent((String) this.items, (TrustLensState) this.callback, (ColumnScope) p1, (String) p2, (Composer) p3, ((Integer) p4).intValue());
            // Index 4 takes no Composer, and p3 is passed as a boxed Boolean, so a null there is
            // not unboxed by this line.
            case 4 -> RelayProfileDashboardKt.handleReplyResult((NoteDetailViewModel) this.items, (DashboardScreen.Reply) this.callback, (String) p1, (List) p2, (Boolean) p3, (List) p4);
            default -> RelaySelectionScreenKt.pickerListColumn((List) this.items, (Function0) this.callback, (ColumnScope) p1, (Function0) p2, (Composer) p3, ((Integer) p4).intValue());
        };
    }
}
