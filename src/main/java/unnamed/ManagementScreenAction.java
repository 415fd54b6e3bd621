/*
 * Runs one of 29 no-argument actions against a single management controller, with the target
 * chosen by an integer code fixed at construction. Each branch passes only the controller and
 * returns whatever the target returns, so many screens sharing that controller can use this one
 * class.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class ManagementScreenAction implements Function0 {
    public final int kind;
    public final RelayManagementController controller;

    /**
     * Unlike the sibling classes, this one takes the code first, ahead of the controller.
     */
    public ManagementScreenAction(int kind, RelayManagementController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        RelayManagementController controller = this.controller;
        // Codes are grouped by screen: 0 chat, 1 to 3 events, 4 IP, 5 to 7 kinds, 8 relay
        // settings, 9 to 11 spider, 12 to 15 status, 16 to 18 users and tiers, 19 to 25 Wot, 26
        // the controller class, and 27 plus the default the tier editor. For example, code 13
        // calls ManagementStatusScreenKt.u. Renumbering existing cases would redirect every
        // instance built with the old numbers.
        switch (kind) {
            case 0:
                return ManagementChatScreenKt.h(controller);
            case 1:
                return ManagementEventsScreenKt.b(controller);
            case 2:
                return ManagementEventsScreenKt.q(controller);
            case 3:
                return ManagementEventsScreenKt.n(controller);
            case 4:
                return ManagementIpScreenKt.v(controller);
            case 5:
                return ManagementKindsScreenKt.b(controller);
            case 6:
                return ManagementKindsScreenKt.k(controller);
            case 7:
                return ManagementKindsScreenKt.s(controller);
            case 8:
                return ManagementRelaySettingsScreenKt.j(controller);
            case 9:
                return ManagementSpiderScreenKt.P(controller);
            case 10:
                return ManagementSpiderScreenKt.o(controller);
            case 11:
                return ManagementSpiderScreenKt.E(controller);
            case 12:
                return ManagementStatusScreenKt.w(controller);
            case 13:
                return ManagementStatusScreenKt.u(controller);
            case 14:
                return ManagementStatusScreenKt.d(controller);
            case 15:
                return ManagementStatusScreenKt.k(controller);
            case 16:
                return ManagementUsersTiersScreenKt.d(controller);
            case 17:
                return ManagementUsersTiersScreenKt.k0(controller);
            case 18:
                return ManagementUsersTiersScreenKt.T(controller);
            case 19:
                return ManagementWotScreenKt.s(controller);
            case 20:
                return ManagementWotScreenKt.A(controller);
            case 21:
                return ManagementWotScreenKt.d(controller);
            case 22:
                return ManagementWotScreenKt.g(controller);
            case 23:
                return ManagementWotScreenKt.B(controller);
            case 24:
                return ManagementWotScreenKt.v(controller);
            case 25:
                return ManagementWotScreenKt.m(controller);
            case 26:
                return RelayManagementController.i(controller);
            case 27:
                return TierEditorScreenKt.v(controller);
            default:
                // Code 28, every code above it and every negative code land here, so an
                // out-of-range code still runs a tier editor target instead of failing.
                return TierEditorScreenKt.b(controller);
        }
    }
}
