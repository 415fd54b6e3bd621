/*
 * Defers a call to one of two pubkey menu action functions in ManagementCommonKt until invoked,
 * passing the stored action, content and title unchanged. Variant 0 chooses pubkeyMenuAction and
 * any other value pubkeyMenuActionAlt. Nothing is computed at construction, and each invoke
 * repeats the call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ManagementActionThunk implements Function0 {
    public final Function0 action;
    public final Function2 content;
    public final int variant;
    public final String title;

    public ManagementActionThunk(Function0 action, Function2 content, String title, int variant) {
        this.variant = variant;
        this.action = action;
        this.content = content;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ManagementCommonKt.pubkeyMenuAction(this.action, this.content, this.title);
            default:
                return ManagementCommonKt.pubkeyMenuActionAlt(this.action, this.content, this.title);
        }
    }
}
