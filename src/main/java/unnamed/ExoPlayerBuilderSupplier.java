/*
 * Puts a call to one of three static ExoPlayer.Builder methods behind a Guava Supplier and passes
 * it the single stored argument. kind picks the method and the cast: 0 expects a LoadControl, 1 a
 * TrackSelector, and any other value a MediaSource.Factory.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

public final class ExoPlayerBuilderSupplier implements Supplier {
    public final int kind;
    public final Object argument;

    public ExoPlayerBuilderSupplier(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        // Each get call makes the static call again. Nothing is cached here.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.c((LoadControl) this.argument);
            case 1:
                return ExoPlayer.Builder.f((TrackSelector) this.argument);
            default:
                return ExoPlayer.Builder.d((MediaSource.Factory) this.argument);
        }
    }
}
