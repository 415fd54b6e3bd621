/*
 * Captures a controller and three boxed Integer values so that an IP cap update can run later with
 * no arguments. Selector 0 goes through ManagementIpScreenKt.saveIpCaps, and any other value calls
 * RelayManagementController.applyIpCaps with the same four values in the same order.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class IntegerTriggerAction implements Function0 {
    public final int switching_field;
    public final RelayManagementController controller;
    /**
     * The three values stay boxed and are passed as they are, so null reaches either target
     * unchanged; nothing here checks or unboxes them.
     */
    public final Integer primaryValue;
    public final Integer secondaryValue;
    public final Integer tertiaryValue;

    public IntegerTriggerAction(RelayManagementController relayManagementController, Integer num, Integer num2, Integer num3, int selector) {
        this.switching_field = selector;
        this.controller = relayManagementController;
        this.primaryValue = num;
        this.secondaryValue = num2;
        this.tertiaryValue = num3;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return ManagementIpScreenKt.saveIpCaps(this.controller, this.primaryValue, this.secondaryValue, this.tertiaryValue);
            default:
                return RelayManagementController.applyIpCaps(this.controller, this.primaryValue, this.secondaryValue, this.tertiaryValue);
        }
    }
}
