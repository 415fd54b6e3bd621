/*
 * Captures a text context menu toolbar provider and its data provider so that one of three static
 * AndroidTextContextMenuToolbarProvider methods, e, d or b, can run later with both. The int
 * passed last to the constructor chooses which.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;

import kotlin.jvm.functions.Function0;

public final class ToolbarProviderCall implements Function0 {
    public final int switching_field;
    public final AndroidTextContextMenuToolbarProvider toolbarProvider;
    public final TextContextMenuDataProvider dataProvider;

    public ToolbarProviderCall(AndroidTextContextMenuToolbarProvider atcmtp, TextContextMenuDataProvider tcmdp, int selector) {
        this.switching_field = selector;
        this.toolbarProvider = atcmtp;
        this.dataProvider = tcmdp;
    }

    @Override
    public final Object invoke() {
        int i = this.switching_field;
        TextContextMenuDataProvider dataProvider = this.dataProvider;
        AndroidTextContextMenuToolbarProvider toolbarProvider = this.toolbarProvider;
        // 0 reaches e, 1 reaches d, and 2 or any other value, negatives included, reaches b. Each
        // gets the toolbar provider first and the data provider second, the reverse of the local
        // reads above.
        switch (i) {
            case 0:
                return AndroidTextContextMenuToolbarProvider.e(toolbarProvider, dataProvider);
            case 1:
                return AndroidTextContextMenuToolbarProvider.d(toolbarProvider, dataProvider);
            default:
                return AndroidTextContextMenuToolbarProvider.b(toolbarProvider, dataProvider);
        }
    }
}
