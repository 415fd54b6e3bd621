/*
 * Defers a call that takes one captured long until invoked, picking among six static targets by
 * mode, so one class can serve several call sites.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider;

import coil3.memory.MemoryCache;

import com.bririria.quartz.nip01Core.relay.client.accessories.AdaptiveRelayLimiter;
import com.bririria.quartz.nip66RelayMonitor.reachability.RelayProber$probeWave$subListener$1;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

public final class LongValueSupplier implements Function0 {
    public final long value;
    /**
     * Values 0 to 4 each map to their own target, and 5 or any other value falls to the default
     * branch.
     */
    public final int mode;

    public LongValueSupplier(long value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The long is passed unchanged in every branch, and only the target varies.
        switch (this.mode) {
            case 0:
                return AdaptiveRelayLimiter.c(this.value);
            case 1:
                return ContextMenuPopupPositionProvider.a(this.value);
            case 2:
                return ManagementSpiderScreenKt.onSpiderValueAction(this.value);
            case 3:
                return MemoryCache.Builder.a(this.value);
            case 4:
                return RelayProber$probeWave$subListener$1.d(this.value);
            default:
                return RelayProber$probeWave$subListener$1.b(this.value);
        }
    }
}
