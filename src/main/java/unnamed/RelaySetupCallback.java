/*
 * Turns a boolean change on the new relay setup sheet into a call that also carries the captured
 * settings service, relay URL, completion callback and state. The kind picks which sheet handler
 * receives them.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.service.RelaySettingsService;
import tools.relay.relaytools.ui.components.NewRelaySetupSheetKt;

// Shared boolean-change lambda for the new relay setup sheet; kind selects the target.
public final class RelaySetupCallback implements Function1 {
    public final int kind;
    public final RelaySettingsService service;
    public final String relayUrl;
    public final Function0 onDone;
    public final MutableState state;

    public RelaySetupCallback(RelaySettingsService relaySettingsService, String relayUrl, Function0 onDone, MutableState mutableState, int kind) {
        this.kind = kind;
        this.service = relaySettingsService;
        this.relayUrl = relayUrl;
        this.onDone = onDone;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 1 goes to onCheckboxChange, kind 0 to onSwitchChange and any other kind to
        // onOptionChange; all three get the same captured values in the same order.
        switch (this.kind) {
            default: {
                // The value is cast to Boolean, so a non-Boolean argument throws
                // ClassCastException before the sheet function runs.
                return NewRelaySetupSheetKt.onOptionChange(this.service, this.relayUrl, this.onDone, this.state, (Boolean)value);
            }
            case 1: {
                return NewRelaySetupSheetKt.onCheckboxChange(this.service, this.relayUrl, this.onDone, this.state, (Boolean)value);
            }
            case 0: 
        }
        return NewRelaySetupSheetKt.onSwitchChange(this.service, this.relayUrl, this.onDone, this.state, (Boolean)value);
    }
}
