/*
 * Binds a one-argument callback and a Kind1111Reply into a no-argument action, so a handler can
 * run it later with nothing to pass. invoke gives both stored values to one of four screen
 * functions chosen by the selector and returns that function's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;

public final class ReplyActionThunk implements Function0 {
    // Picks which reply action runs on invoke.
    public final int selector;
    public final Function1 function;
    public final Kind1111Reply reply;

    public ReplyActionThunk(Function1 function1, Kind1111Reply kind1111Reply, int i) {
        this.selector = i;
        this.function = function1;
        this.reply = kind1111Reply;
    }

    @Override
    public final Object invoke() {
        // The same callback and reply go to every branch; only the target function changes with
        // the selector.
        switch (this.selector) {
            case 0:
                return ArticleDetailScreenKt.openReplyThread(this.function, this.reply);
            case 1:
                return ThreadDetailScreenKt.openAuthorProfile(this.function, this.reply);
            case 2:
                return ThreadDetailScreenKt.openReplyAuthor(this.function, this.reply);
            // Selector 3, and any value outside 0 to 2, opens the address thread.
            default:
                return ThreadDetailScreenKt.openAddressThread(this.function, this.reply);
        }
    }
}
