/*
 * Wraps a RelayManagementController and one of four management-screen calls behind a single
 * three-argument Function3, chosen by the int given at construction. The controller is always
 * passed first. The three invoke() arguments are cast to what the chosen branch expects:
 * SpiderSettings or LazyItemScope with a Composer and an Integer, or three Strings.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.SpiderSettings;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenLambda implements Function3 {
    public final RelayManagementController controller;
    // Selects which call invoke() runs.
    public final int field;

    public ManagementScreenLambda(int i, RelayManagementController relayManagementController) {
        this.field = i;
        this.controller = relayManagementController;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Values 0, 1 and 2 each have their own case; any other value, such as 3 or -1, runs
        // assignPersonTier.
        switch (this.field) {
            case 0:
                return ManagementSpiderScreenKt.authBlockCell(this.controller, (SpiderSettings) p1, (Composer) p2, (Integer) p3);
            case 1:
                return ManagementStatusScreenKt.connectionErrorSection(this.controller, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                return ManagementUsersTiersScreenKt.authBlockCell(this.controller, (String) p1, (String) p2, (String) p3);
            default:
                return ManagementUsersTiersScreenKt.assignPersonTier(this.controller, (String) p1, (String) p2, (String) p3);
        }
    }
}
