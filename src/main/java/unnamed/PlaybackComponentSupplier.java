/*
 * Provides a Guava Supplier whose product is chosen by kind: 0 returns whatever
 * DefaultPlaybackSessionManager.a() yields, and any other value builds a new DefaultLoadControl on
 * each get call.
 */
package unnamed;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;

import com.google.common.base.Supplier;

/**
 * No-argument suppliers of playback components; {@code kind} selects which one is created.
 */
public final class PlaybackComponentSupplier implements Supplier {
    public final int kind;

    public PlaybackComponentSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return DefaultPlaybackSessionManager.a();
            default:
                return new DefaultLoadControl();
        }
    }
}
