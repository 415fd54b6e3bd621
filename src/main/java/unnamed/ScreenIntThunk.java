/*
 * Defers creating a value from a single int until the thunk is invoked with no arguments, so one
 * class covers eight int-based factories, such as the index, connection-limit and text states of
 * the management screens. kind picks the factory, and value is the int passed to it.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;

import com.bririria.quartz.nip66RelayMonitor.reachability.RelayProber$probeWave$connListener$1;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

public final class ScreenIntThunk implements Function0 {
    public final int value;
    // Selects which call invoke() runs.
    public final int kind;

    public ScreenIntThunk(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 each name a factory; any other kind, such as 7 or -1, falls to ScrollKt.a
        // with the same value.
        switch (this.kind) {
            case 0:
                return ManagementChatScreenKt.createSelectedIndexState(this.value);
            case 1:
                return ManagementChatScreenKt.createScrollIndexState(this.value);
            case 2:
                return ManagementIpScreenKt.createMaxConnectionsState(this.value);
            case 3:
                return ManagementIpScreenKt.createConnectAttemptsState(this.value);
            case 4:
                return ManagementIpScreenKt.createEventsPerMinuteState(this.value);
            case 5:
                return ManagementSpiderScreenKt.newIntTextState(this.value);
            case 6:
                return RelayProber$probeWave$connListener$1.a(this.value);
            default:
                return ScrollKt.a(this.value);
        }
    }
}
