/*
 * Binds one Placeable to a single-argument function of a Placeable.PlacementScope, so the pair can
 * be handed to a layout's placement block as the lambda that receives that scope. Nine targets,
 * from text, material3, lazy layout and image painting code, share this two-argument shape, and
 * classId picks which one runs. The same Placeable goes to every call, and invoke never replaces
 * it.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsProviderModifierNode;
import androidx.compose.foundation.text.TextFieldSizeKt;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.ui.layout.Placeable;

import coil3.compose.ConstraintsSizeResolver;
import coil3.compose.internal.AbstractContentPainterNode;

import kotlin.jvm.functions.Function1;

public final class PlacementDispatcher implements Function1 {
    // Selects which placement call invoke makes.
    public final int classId;
    public final Placeable placeable;

    public PlacementDispatcher(int classId, Placeable placeable) {
        this.classId = classId;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Cases 0 to 7 name their targets explicitly, and any other classId, negatives included,
        // falls to the tooltip branch. Every branch casts p1 to Placeable.PlacementScope, so the
        // caller must pass the scope itself, or invoke throws ClassCastException.
        switch (this.classId) {
            case 0:
                return AbstractContentPainterNode.a(this.placeable, (Placeable.PlacementScope) p1);
            case 1:
                return BadgeKt.d(this.placeable, (Placeable.PlacementScope) p1);
            case 2:
                return ConstraintsSizeResolver.a(this.placeable, (Placeable.PlacementScope) p1);
            case 3:
                return LazyLayoutBeyondBoundsProviderModifierNode.a(this.placeable, (Placeable.PlacementScope) p1);
            case 4:
                return TextAnnotatedStringNode.b(this.placeable, (Placeable.PlacementScope) p1);
            case 5:
                return TextFieldImplKt.b(this.placeable, (Placeable.PlacementScope) p1);
            case 6:
                return TextFieldSizeKt.c(this.placeable, (Placeable.PlacementScope) p1);
            case 7:
                return TextStringSimpleNode.c(this.placeable, (Placeable.PlacementScope) p1);
            default:
                return TooltipKt.b(this.placeable, (Placeable.PlacementScope) p1);
        }
    }
}
