/*
 * Packs two flags and two callbacks into a no-argument callback. When invoked, it passes all four,
 * in constructor order, to either a chat-screen or an IP-screen function chosen by index.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;

public final class ScreenLambda implements Function0 {
    public final int index;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final boolean checked;
    public final Function1 onAction;

    /**
     * The index comes last in the parameters but decides the branch: 0 selects handleClick and any
     * other value selects loadIfNeeded.
     */
    public ScreenLambda(boolean enabled, Function1 onValueChange, boolean checked, Function1 onAction, int index) {
        this.index = index;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.checked = checked;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches forward the same four values in the same order, so only the target
        // differs, and its result is returned as is.
        switch (this.index) {
            case 0: {
                boolean enabled = this.enabled;
                Function1 onValueChange = this.onValueChange;
                boolean checked = this.checked;
                Function1 onAction = this.onAction;
                return ManagementChatScreenKt.handleClick(enabled, onValueChange, checked, onAction);
            }
            default: {
                boolean enabled = this.enabled;
                Function1 onValueChange = this.onValueChange;
                boolean checked = this.checked;
                Function1 onAction = this.onAction;
                return ManagementIpScreenKt.loadIfNeeded(enabled, onValueChange, checked, onAction);
            }
        }
    }
}
