/*
 * Binds an address string to a no-argument function. When called, it passes the string to one of
 * nine static functions chosen by kind and returns the result. The string is held as given, and
 * each target receives only that one value. Kinds 2 to 4 call into the management relay settings
 * screen, and kinds 6 and 7 into the relay prober listener.
 */
package unnamed;

import com.bririria.quartz.nip64Chess.jester.JesterEvent;
import com.bririria.quartz.nip66RelayMonitor.reachability.RelayProber$probeWave$subListener$1;
import com.bririria.quartz.nipACWebRtcCalls.events.CallIceCandidateEvent;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;

public final class uniqueKeyInitializer implements Function0 {
    public final String address;
    public final int kind;

    /**
     * Any kind outside 0 to 7 selects the video player target. The address is not checked for null
     * or empty before it is passed on.
     */
    public uniqueKeyInitializer(String address, int kind) {
        this.kind = kind;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CallIceCandidateEvent.a(this.address);
            case 1:
                return JesterEvent.a(this.address);
            case 2:
                return ManagementRelaySettingsScreenKt.formatAddressLabel(this.address);
            case 3:
                return ManagementRelaySettingsScreenKt.formatAddressError(this.address);
            case 4:
                return ManagementRelaySettingsScreenKt.formatAddressStatus(this.address);
            case 5:
                return ManagementWotScreenKt.formatWotAddress(this.address);
            case 6:
                return RelayProber$probeWave$subListener$1.c(this.address);
            case 7:
                return RelayProber$probeWave$subListener$1.a(this.address);
            default:
                return VideoPlayerKt.formatVideoSource(this.address);
        }
    }
}
