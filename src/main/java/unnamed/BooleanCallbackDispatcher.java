/*
 * Lets one class stand in for six callbacks that each pair another callback with a boolean.
 * Indices 0 to 4 pick a dedicated target, and 5 or any other value falls through to the topic
 * creation dialog's dismiss helper. The callback and flag are fixed at construction and passed
 * unchanged on every call.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;

/**
 * No-argument callback that passes a captured callback and flag to one of
 * several screen lambdas, selected by {@code index}.
 */
public final class BooleanCallbackDispatcher implements Function0 {

    public final int index;
    public final boolean flag;
    public final Function0 callback;

    /**
     * Here the index is the first parameter and the flag the last, unlike the order of the fields.
     */
    public BooleanCallbackDispatcher(int index, Function0 callback, boolean flag) {
        this.index = index;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return switch (index) {
            case 0 -> ArticleDetailScreenKt.runIfEnabled(callback, flag);
            case 1 -> ContextMenuUiKt.d(callback, flag);
            case 2 -> CreateGroupDialogKt.invokeIfEnabled(callback, flag);
            case 3 -> GroupInfoSheetKt.invokeUnlessSubmitting(callback, flag);
            case 4 -> GroupJoinDialogKt.invokeIfAllowed(callback, flag);
            default -> TopicCreationDialogKt.invokeDismissIfIdle(callback, flag);
        };
    }
}
