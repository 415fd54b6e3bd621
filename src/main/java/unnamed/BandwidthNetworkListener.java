/*
 * Forwards each network-type change from a NetworkTypeObserver to one DefaultBandwidthMeter, so
 * the meter hears about connection changes without registering itself as the listener.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {
    public final DefaultBandwidthMeter bandwidthMeter;

    public BandwidthNetworkListener(DefaultBandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int networkType) {
        // The type value is passed through unchanged.
        this.bandwidthMeter.onNetworkTypeChanged(networkType);
    }
}
