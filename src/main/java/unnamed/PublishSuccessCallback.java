/*
 * Serves as one Function2 class for many unrelated two-argument lambdas, with kind, fixed at
 * construction, choosing which static member invoke forwards its arguments to. Cases 0 and 1 take
 * two Integers for the adaptive relay limiter. Case 2 takes a String and a
 * CoroutineContext.Element. The rest take a Composer and a boxed Integer for composable singleton
 * holders.
 */
package unnamed;

import androidx.compose.runtime.ComposableSingletons$CompositionKt;
import androidx.compose.runtime.Composer;

import com.bririria.quartz.nip01Core.relay.client.accessories.AdaptiveRelayLimiter;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$ArticleDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BooksStreamScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.ComposableSingletons$ComposeNoteScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$CreateGroupDialogKt;

public final class PublishSuccessCallback implements Function2 {

    /**
     * Never range-checked; kinds 0 to 28 each hit one case, and every other value, negatives
     * included, runs the default branch.
     */
    public final int kind;

    public PublishSuccessCallback(int kind0) {
        this.kind = kind0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Both arguments stay boxed Integers; nothing is unboxed here, so a null reaches
                // the limiter member unchanged.
                return AdaptiveRelayLimiter.d((Integer) p0, (Integer) p1);
            case 1:
                return AdaptiveRelayLimiter.a((Integer) p0, (Integer) p1);
            case 2:
                // The only case typed on a String and a context element; a caller using kind 2
                // must supply those types, or the casts throw ClassCastException.
                return CombinedContext.a((String) p0, ((CoroutineContext.Element) p1));
            case 3:
                // From here on, each case passes the Composer and the boxed Integer on unchanged,
                // grouped by holder in ascending kind order.
                return ComposableSingletons$AmberConnectDialogKt.a(((Composer) p0), (Integer) p1);
            case 4:
                // Kinds 4 to 8 belong to the article detail screen and kinds 9 to 12 to the book
                // detail screen, in a member order unrelated to kind.
                return ComposableSingletons$ArticleDetailScreenKt.d(((Composer) p0), (Integer) p1);
            case 5:
                return ComposableSingletons$ArticleDetailScreenKt.h(((Composer) p0), (Integer) p1);
            case 6:
                return ComposableSingletons$ArticleDetailScreenKt.b(((Composer) p0), (Integer) p1);
            case 7:
                return ComposableSingletons$ArticleDetailScreenKt.i(((Composer) p0), (Integer) p1);
            case 8:
                return ComposableSingletons$ArticleDetailScreenKt.f(((Composer) p0), (Integer) p1);
            case 9:
                return ComposableSingletons$BookDetailScreenKt.f(((Composer) p0), (Integer) p1);
            case 10:
                return ComposableSingletons$BookDetailScreenKt.j(((Composer) p0), (Integer) p1);
            case 11:
                return ComposableSingletons$BookDetailScreenKt.b(((Composer) p0), (Integer) p1);
            case 12:
                return ComposableSingletons$BookDetailScreenKt.d(((Composer) p0), (Integer) p1);
            case 13:
                // Kinds 13 to 15 go to the books stream screen and kind 16 to the broadcast status
                // overlay.
                return ComposableSingletons$BooksStreamScreenKt.b(((Composer) p0), (Integer) p1);
            case 14:
                return ComposableSingletons$BooksStreamScreenKt.f(((Composer) p0), (Integer) p1);
            case 15:
                return ComposableSingletons$BooksStreamScreenKt.c(((Composer) p0), (Integer) p1);
            case 16:
                return ComposableSingletons$BroadcastStatusOverlayKt.a(((Composer) p0), (Integer) p1);
            case 17:
                // Kinds 17 to 26, ten entries, all go to the compose note screen holder.
                return ComposableSingletons$ComposeNoteScreenKt.m(((Composer) p0), (Integer) p1);
            case 18:
                return ComposableSingletons$ComposeNoteScreenKt.g(((Composer) p0), (Integer) p1);
            case 19:
                return ComposableSingletons$ComposeNoteScreenKt.h(((Composer) p0), (Integer) p1);
            case 20:
                return ComposableSingletons$ComposeNoteScreenKt.b(((Composer) p0), (Integer) p1);
            case 21:
                return ComposableSingletons$ComposeNoteScreenKt.i(((Composer) p0), (Integer) p1);
            case 22:
                return ComposableSingletons$ComposeNoteScreenKt.f(((Composer) p0), (Integer) p1);
            case 23:
                return ComposableSingletons$ComposeNoteScreenKt.d(((Composer) p0), (Integer) p1);
            case 24:
                return ComposableSingletons$ComposeNoteScreenKt.n(((Composer) p0), (Integer) p1);
            case 25:
                return ComposableSingletons$ComposeNoteScreenKt.k(((Composer) p0), (Integer) p1);
            case 26:
                return ComposableSingletons$ComposeNoteScreenKt.j(((Composer) p0), (Integer) p1);
            case 27:
                // Kinds 27 and 28 use the Compose runtime's own composition singletons rather than
                // the app's.
                return ComposableSingletons$CompositionKt.b(((Composer) p0), (Integer) p1);
            case 28:
                return ComposableSingletons$CompositionKt.a(((Composer) p0), (Integer) p1);
            // Catches kind 29 and any out-of-range value, so a wrong kind renders the create group
            // dialog member instead of throwing.
            default:
                return ComposableSingletons$CreateGroupDialogKt.d(((Composer) p0), (Integer) p1);
        }
    }
}
