/*
 * Resolver for CallbackToFutureAdapter that captures an AtomicReference and a String label. When
 * the adapter calls attachCompleter, it passes both, plus the completer, to one of three static
 * SurfaceRequest routines and returns that routine's result. Variant 0 selects b, variant 1
 * selects h, and any other value selects c.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class FutureCompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final int variant;
    public final AtomicReference reference;
    public final String label;

    public FutureCompleterResolver(AtomicReference atomicReference, String str, int i) {
        this.variant = i;
        this.reference = atomicReference;
        this.label = str;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.variant) {
            case 0:
                return SurfaceRequest.b(this.reference, this.label, completer);
            case 1:
                return SurfaceRequest.h(this.reference, this.label, completer);
            default:
                return SurfaceRequest.c(this.reference, this.label, completer);
        }
    }
}
