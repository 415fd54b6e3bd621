/*
 * Defers a composable call that needs one object and one int, so that Compose can rerun it with a
 * new Composer. The kind, the target and its int are fixed at construction. invoke casts target to
 * the type its case needs, unboxes the second argument with intValue, forwards all four values to
 * a static member and returns that member's result. The cases mix Compose library members with the
 * app's own screens.
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.SpiderOwnerStatus;
import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.RelayBroadcastStatus;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.ui.onboarding.TrustLensState;

public final class ComposableTripleFunction2 implements Function2 {

    public final int kind;

    /**
     * Its runtime type must match the case that kind picks, from a Modifier to a
     * SegmentedButtonDefaults instance; a mismatch throws ClassCastException inside invoke.
     */
    public final Object target;

    /**
     * Passed unchanged as the second argument in every case.
     */
    public final int position;

    public ComposableTripleFunction2(Object obj, int i, int kind0) {
        this.kind = kind0;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Each case unboxes p1, so a null second argument throws NullPointerException
                // before the target member runs.
                return BoxKt.a(((Modifier) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 1:
                // Kinds 1, 5, 6 and 7 forward to the app's broadcast overlay, management status,
                // media post detail and onboarding members.
                return BroadcastStatusOverlayKt.c(((RelayBroadcastStatus) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 2:
                return CoreTextFieldKt.g(((TextFieldSelectionManager) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 3:
                return InfiniteTransition.a(((InfiniteTransition) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 4:
                return LazySaveableStateHolderKt.c(((Function3) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 5:
                return ManagementStatusScreenKt.o(((SpiderOwnerStatus) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 6:
                return MediaPostDetailScreenKt.f(((MediaPost) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 7:
                return OnboardingPagesKt.L(((TrustLensState) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 8:
                return PagerLazyLayoutItemProvider.a(((PagerLazyLayoutItemProvider) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            case 9:
                return SegmentedButtonDefaults.b(((SegmentedButtonDefaults) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
            // Any kind outside 0 to 9 lands here and needs a TextLinkScope target.
            default:
                return TextLinkScope.m(((TextLinkScope) this.target), this.position, ((Composer) p0), ((Integer) p1).intValue());
        }
    }
}
