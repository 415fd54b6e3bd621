/*
 * Supplies composable content for lazy-list entries on the events and IP management screens by
 * passing a captured controller, enabled flag and state to one of three renderers. The item,
 * composer and change flags arrive untyped and are cast to what the chosen renderer needs, so the
 * kind must match what the list passes as the first argument.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.BlockedIpEntry;
import tools.relay.relaytools.data.ManagedEventEntry;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

// Shared entry-content lambda for the events and IP screens; kind selects the target.
public final class ManagementEntryRenderer implements Function3 {
    public final int kind;
    public final RelayManagementController controller;
    public final boolean enabled;
    public final MutableState state;

    /**
     * Fixes kind at 1, so instances from this constructor render ManagedEventEntry items through
     * eventItemContent.
     */
    public ManagementEntryRenderer(RelayManagementController relayManagementController, MutableState mutableState, boolean enabled) {
        this.kind = 1;
        this.controller = relayManagementController;
        this.enabled = enabled;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object item, Object composer, Object changed) {
        switch (this.kind) {
            default: {
                // Any kind other than 0 or 1 renders a BlockedIpEntry; like the header call it
                // takes the enabled flag before the controller, while eventItemContent takes them
                // the other way round.
                return ManagementIpScreenKt.blockedIpItemContent(this.enabled, this.controller, this.state, (BlockedIpEntry)item, (Composer)composer, (Integer)changed);
            }
            case 1: {
                return ManagementEventsScreenKt.eventItemContent(this.controller, this.enabled, this.state, (ManagedEventEntry)item, (Composer)composer, (Integer)changed);
            }
            // Kind 0 leaves the switch and casts the first argument to LazyItemScope instead of an
            // entry type.
            case 0: 
        }
        return ManagementEventsScreenKt.headerItemContent(this.enabled, this.controller, this.state, (LazyItemScope)item, (Composer)composer, (Integer)changed);
    }

    /**
     * General constructor for any kind; it fills the same fields but takes the flag first, unlike
     * the other one.
     */
    public ManagementEntryRenderer(boolean enabled, RelayManagementController relayManagementController, MutableState mutableState, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.controller = relayManagementController;
        this.state = mutableState;
    }
}
