/*
 * Guava Supplier that defers work until get() is called. get() then passes the stored trackType to
 * one of two static helpers on AsynchronousMediaCodecAdapter.Factory: type 0 uses one, and any
 * other value uses the other.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

import com.google.common.base.Supplier;

public final class MediaCodecFactorySupplier implements Supplier {

    // Selects which factory helper supplies the value.
    public final int type;

    public final int trackType;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.b(this.trackType);
            default:
                return AsynchronousMediaCodecAdapter.Factory.a(this.trackType);
        }
    }

    /**
     * Both parameters are ints, so swapping them still compiles but changes which helper runs and
     * which track type it gets.
     */
    public MediaCodecFactorySupplier(int trackType, int type) {
        this.type = type;
        this.trackType = trackType;
    }
}
