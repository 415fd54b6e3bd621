/*
 * Wraps one of two static GapComposer calls as a no-argument Function0 bound to a captured
 * composer: selector 0 calls d, and any other value calls b.
 */
package unnamed;

import androidx.compose.runtime.GapComposer;

import kotlin.jvm.functions.Function0;

public final class GapComposerSupplier implements Function0 {
    // Selects which GapComposer call invoke() makes.
    public final int kind;
    public final GapComposer composer;

    /**
     * The composer comes before the selector here, the reverse of the field order.
     */
    public GapComposerSupplier(final GapComposer composer, final int kind) {
        this.kind = kind;
        this.composer = composer;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final GapComposer composer = this.composer;
        switch (kind) {
            default: {
                return GapComposer.b(composer);
            }
            case 0: {
                return GapComposer.d(composer);
            }
        }
    }
}
