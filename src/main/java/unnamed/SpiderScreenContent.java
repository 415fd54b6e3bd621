/*
 * Renders one of three spider settings sections from a captured controller and flag when invoked
 * with a SpiderSettings, a Composer and an Integer. Mode 0 calls spiderSettingsSection, mode 1
 * calls spiderOptionsSection, and 2 or any other value calls spiderStatusSection. Each section
 * receives the same five values in the same order.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.SpiderSettings;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SpiderScreenContent implements Function3 {
    // selects which spider settings section invoke() renders
    public final int mode;
    public final boolean flag;
    public final RelayManagementController controller;

    /**
     * The caller chooses the mode and no value is rejected, so an out-of-range mode silently falls
     * to the status section.
     */
    public SpiderScreenContent(RelayManagementController controller, boolean flag, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                return ManagementSpiderScreenKt.spiderSettingsSection(this.controller, this.flag, (SpiderSettings) p1, (Composer) p2, (Integer) p3);
            case 1:
                return ManagementSpiderScreenKt.spiderOptionsSection(this.controller, this.flag, (SpiderSettings) p1, (Composer) p2, (Integer) p3);
            default:
                return ManagementSpiderScreenKt.spiderStatusSection(this.controller, this.flag, (SpiderSettings) p1, (Composer) p2, (Integer) p3);
        }
    }
}
