/*
 * Wraps one AnchoredDraggableState so that it can be handed out as a no-argument Kotlin function.
 * The $kind value, fixed at construction, picks which static helper invoke calls, and invoke
 * returns that helper's result unchanged.
 */
package unnamed;

public final class AnchoredDraggableAction implements kotlin.jvm.functions.Function0 {

    public final int $kind;
    public final androidx.compose.material3.internal.AnchoredDraggableState state;

    public AnchoredDraggableAction(androidx.compose.material3.internal.AnchoredDraggableState state, int $kind) { this.$kind = $kind; this.state = state; }

    @Override public final Object invoke() {
        switch ($kind) {
            case 0: return androidx.compose.material3.internal.AnchoredDraggableState.a(state);
            case 1: return androidx.compose.material3.internal.AnchoredDraggableState.d(state);
            default: return androidx.compose.material3.internal.AnchoredDraggableState.b(state);
        }
    }
}
