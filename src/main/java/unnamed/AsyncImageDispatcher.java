/*
 * Adapts four image-state renderers from AppImageKt to the four-argument Function4 shape, so one
 * class can fill either the loading slot or the error slot of an async image. The constructor
 * fixes classId and the shared content function. invoke then casts its arguments to a scope, a
 * painter state, a Composer and an Integer, and forwards them with content placed first.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import coil3.compose.AsyncImagePainter;
import coil3.compose.SubcomposeAsyncImageScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.ui.components.AppImageKt;

public final class AsyncImageDispatcher implements Function4 {
    // Selects which image state renderer invoke calls.
    public final int classId;
    public final Function2 content;

    public AsyncImageDispatcher(int classId, Function2 content) {
        this.classId = classId;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Cases 0 and 2 expect a Loading state and case 1 expects an Error state. Any other
        // classId, negatives included, reaches the default branch, which casts p2 to Error, so a
        // mismatched state throws ClassCastException. In every branch p4 is unboxed, so a null p4
        // throws NullPointerException.
        switch (this.classId) {
            case 0:
                return AppImageKt.renderContentImageLoading(this.content, (SubcomposeAsyncImageScope) p1, (AsyncImagePainter.State.Loading) p2, (Composer) p3, ((Integer) p4).intValue());
            case 1:
                return AppImageKt.renderContentImageError(this.content, (SubcomposeAsyncImageScope) p1, (AsyncImagePainter.State.Error) p2, (Composer) p3, ((Integer) p4).intValue());
            case 2:
                return AppImageKt.renderAppImageLoading(this.content, (SubcomposeAsyncImageScope) p1, (AsyncImagePainter.State.Loading) p2, (Composer) p3, ((Integer) p4).intValue());
            default:
                return AppImageKt.renderAppImageError(this.content, (SubcomposeAsyncImageScope) p1, (AsyncImagePainter.State.Error) p2, (Composer) p3, ((Integer) p4).intValue());
        }
    }
}
