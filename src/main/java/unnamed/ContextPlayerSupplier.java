/*
 * Defers a player-related factory call until Supplier.get, binding a Context at construction and
 * choosing one of five static factories by selector.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.common.base.Supplier;

public final class ContextPlayerSupplier implements Supplier {
    public final Context context;
    // Picks which context-based supplier runs on get.
    public final int selector;

    public ContextPlayerSupplier(Context context, int i) {
        this.selector = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        Context context = this.context;
        // Selector 0 goes to AudioFocusManager.b and 1 to 3 go to ExoPlayer.Builder factories. Any
        // other value, including 4, goes to ExoPlayer.Builder.b, and every call receives the same
        // stored context.
        switch (i) {
            case 0:
                return AudioFocusManager.b(context);
            case 1:
                return ExoPlayer.Builder.g(context);
            case 2:
                return ExoPlayer.Builder.e(context);
            case 3:
                return ExoPlayer.Builder.a(context);
            default:
                return ExoPlayer.Builder.b(context);
        }
    }
}
