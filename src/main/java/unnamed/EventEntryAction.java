/*
 * Binds one managed event entry and a MutableState into a no-argument callback. Invoking it passes
 * both to one of three ManagementEventsScreenKt functions, picked by index, and returns that
 * function's result.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.ManagedEventEntry;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;

// Per-entry setBanTargetId/setAllowTargetId/setBannedEntryAllowId callbacks of the management events screen.
public final class EventEntryAction implements Function0 {
    public final int index;
    /**
     * Only the reference is held, so any later changes to the same entry object are seen when
     * invoke runs.
     */
    public final ManagedEventEntry entry;
    public final MutableState state;

    public EventEntryAction(ManagedEventEntry managedEventEntry, MutableState mutableState, int index) {
        this.index = index;
        this.entry = managedEventEntry;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 calls setAllowTargetId and 1 calls setBanTargetId. Every other value, negatives
        // included, falls to setBannedEntryAllowId, so a wrong index silently performs the
        // banned-entry action.
        switch (this.index) {
            case 0: {
                ManagedEventEntry managedEventEntry = this.entry;
                MutableState mutableState = this.state;
                return ManagementEventsScreenKt.setAllowTargetId(managedEventEntry, mutableState);
            }
            case 1: {
                ManagedEventEntry managedEventEntry = this.entry;
                MutableState mutableState = this.state;
                return ManagementEventsScreenKt.setBanTargetId(managedEventEntry, mutableState);
            }
            default: {
                ManagedEventEntry managedEventEntry = this.entry;
                MutableState mutableState = this.state;
                return ManagementEventsScreenKt.setBannedEntryAllowId(managedEventEntry, mutableState);
            }
        }
    }
}
