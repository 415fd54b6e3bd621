/*
 * Adapts a label and a content function into a three-argument composable lambda over a column
 * scope, a composer and change flags. invoke casts the three arguments and hands them, with the
 * stored label and content, to one of three screen helpers picked by kind.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ColumnScopeContentRouter implements Function3 {
    /**
     * 0 routes to the management helper, 1 to the relay settings helper, and anything else to the
     * user profile dialog helper.
     */
    public final int kind;
    public final String label;
    public final Function0 content;

    public ColumnScopeContentRouter(String label, Function0 content, int kind) {
        this.kind = kind;
        this.label = label;
        this.content = content;
    }

    /**
     * Sets kind to 2, which lands in the default branch, so instances built here always use the
     * user profile dialog helper.
     */
    public ColumnScopeContentRouter(String str, Function0 function0) {
        this.kind = 2;
        this.content = function0;
        this.label = str;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        ColumnScope columnScope = (ColumnScope) arg0;
        Composer composer = (Composer) arg1;
        // The third argument must be a boxed Integer, or the cast throws ClassCastException before
        // any helper runs.
        Integer changed = (Integer) arg2;

        switch (kind) {
            default:
                return UserProfileDialogKt.labeledColumnContent(label, content, columnScope, composer, changed);
            case 1:
                return RelaySettingsScreenKt.labeledColumnContent(label, content, columnScope, composer, changed);
            case 0:
                return ManagementCommonKt.labeledColumnContent(label, content, columnScope, composer, changed);
        }
    }
}
