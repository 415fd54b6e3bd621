/*
 * Captures a placeable or path plus two ints and replays them inside a later callback, choosing by
 * variant among three node helpers that take a Placeable.PlacementScope and one that takes a
 * ParagraphInfo. The placement cases pass offset, object, extent, then the scope; the paragraph
 * case passes object, offset, extent, then the ParagraphInfo.
 */
package unnamed;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.layout.InsetsPaddingModifierNode;
import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

public final class PlacementDispatch implements Function1 {
    public final int variant;
    public final int offset;
    public final Object placeable;
    public final int extent;

    /**
     * General constructor: variants 0 to 2 need placeable to be a Placeable, and any other value
     * needs a Path, because of the casts in invoke.
     */
    public PlacementDispatch(Object placeable, int x, int y, int variant) {
        this.variant = variant;
        this.placeable = placeable;
        this.offset = x;
        this.extent = y;
    }

    /**
     * Shortcut that fixes variant 1 and takes the Placeable last.
     */
    public PlacementDispatch(int x, int y, Placeable placeable) {
        this.variant = 1;
        this.offset = x;
        this.placeable = placeable;
        this.extent = y;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        int extent = this.extent;
        int offset = this.offset;
        Object placeable = this.placeable;
        switch (variant) {
            case 0:
                return InsetsPaddingModifierNode.c(offset, (Placeable) placeable, extent, (Placeable.PlacementScope) p1);
            case 1:
                return MinimumInteractiveModifierNode.a(offset, (Placeable) placeable, extent, (Placeable.PlacementScope) p1);
            case 2:
                return ScrollNode.c(offset, (Placeable) placeable, extent, (Placeable.PlacementScope) p1);
            default:
                return MultiParagraph.a((Path) placeable, offset, extent, (ParagraphInfo) p1);
        }
    }
}
