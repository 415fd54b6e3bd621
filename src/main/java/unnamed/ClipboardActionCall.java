/*
 * Defers a clipboard write until the group info sheet calls it. The manager and text are captured
 * at construction, and invoke passes both to one of two GroupInfoSheetKt helpers, chosen by the
 * selector.
 */
package unnamed;

import androidx.compose.ui.platform.ClipboardManager;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.GroupInfoSheetKt;

/**
 * Runs one of the group info sheet's clipboard actions, picked by {@code selector}.
 */
public final class ClipboardActionCall implements Function0 {
    public final int selector;
    public final ClipboardManager clipboardManager;
    public final String text;

    public ClipboardActionCall(ClipboardManager clipboardManager, String text, int selector) {
        this.selector = selector;
        this.clipboardManager = clipboardManager;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String text = this.text;
        ClipboardManager clipboardManager = this.clipboardManager;
        // Selector 0 uses copyTextToClipboard and every other value uses copyValueToClipboard; the
        // helper's return value is passed back unchanged.
        switch (this.selector) {
            case 0:
                return GroupInfoSheetKt.copyTextToClipboard(clipboardManager, text);
            default:
                return GroupInfoSheetKt.copyValueToClipboard(clipboardManager, text);
        }
    }
}
