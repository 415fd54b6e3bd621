/*
 * Holds the arguments of either a selectable chip call or a segmented button call and replays them
 * through ChipKt.g or SegmentedButtonKt.d when invoked with a Composer and an integer. Each of the
 * two constructors sets kind itself, so which types the fields carry depends on which constructor
 * built the object. Several fields are typed Object because they hold different types per kind,
 * and invoke casts them back in the branch that matches the constructor that filled them.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipOrSegmentedButtonLambda implements Function2 {
    public final int kind;
    /**
     * Holds the segmented-button row scope for kind 1, and for kind 0 a Function2 passed as the
     * chip call's seventh argument.
     */
    public final Object scopeOrLabel;
    public final boolean enabled;
    public final Function0 onClick;
    public final Shape shape;
    public final Modifier modifier;
    public final boolean selected;
    /**
     * SegmentedButtonColors for kind 1 and SelectableChipColors for kind 0; the cast in each
     * branch relies on the constructor having set kind to match.
     */
    public final Object colors;
    public final BorderStroke border;
    /**
     * PaddingValues for kind 1, SelectableChipElevation for kind 0.
     */
    public final Object elevationOrPadding;
    public final MutableInteractionSource interactionSource;
    public final Function2 label;
    public final Function2 icon;
    public final int changedFlags;
    public final int changedFlagsHigh;
    public final int changedFlagsTop;

    /**
     * Segmented-button constructor: it sets kind to 1, so invoke reaches the default branch and
     * casts scopeOrLabel, colors and elevationOrPadding to the segmented types.
     */
    public ChipOrSegmentedButtonLambda(SingleChoiceSegmentedButtonRowScope scope, boolean enabled, Function0 onClick, Shape shape, Modifier modifier, boolean selected, SegmentedButtonColors colors, BorderStroke border, PaddingValues padding, MutableInteractionSource interactionSource, Function2 label, Function2 icon, int changedFlags, int changedFlagsHigh, int changedFlagsTop) {
        this.kind = 1;
        this.scopeOrLabel = scope;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shape = shape;
        this.modifier = modifier;
        this.selected = selected;
        this.colors = colors;
        this.border = border;
        this.elevationOrPadding = padding;
        this.interactionSource = interactionSource;
        this.label = label;
        this.icon = icon;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
        this.changedFlagsTop = changedFlagsTop;
    }

    /**
     * Chip constructor: it sets kind to 0, and its parameter order differs from the segmented one,
     * starting with enabled, onClick and label.
     */
    public ChipOrSegmentedButtonLambda(boolean enabled, Function0 onClick, Function2 label, Modifier modifier, boolean selected, Function2 icon, Function2 scopeOrLabel, Shape shape, SelectableChipColors colors, SelectableChipElevation elevationOrPadding, BorderStroke border, MutableInteractionSource interactionSource, int changedFlags, int changedFlagsHigh, int changedFlagsTop) {
        this.kind = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.selected = selected;
        this.icon = icon;
        this.scopeOrLabel = scopeOrLabel;
        this.shape = shape;
        this.colors = colors;
        this.elevationOrPadding = elevationOrPadding;
        this.border = border;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
        this.changedFlagsTop = changedFlagsTop;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerNative = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        // The constructors can only produce kinds 0 and 1, so the default branch serves exactly
        // the segmented case. In both calls the three flag integers from construction come before
        // the Composer and the unboxed per-call integer.
        switch (this.kind) {
            case 0:
                return ChipKt.g(this.enabled, this.onClick, this.label, this.modifier, this.selected, this.icon, (Function2) this.scopeOrLabel, this.shape, (SelectableChipColors) this.colors, (SelectableChipElevation) this.elevationOrPadding, this.border, this.interactionSource, this.changedFlags, this.changedFlagsHigh, this.changedFlagsTop, composerNative, intValue);
            default:
                return SegmentedButtonKt.d((SingleChoiceSegmentedButtonRowScope) this.scopeOrLabel, this.enabled, this.onClick, this.shape, this.modifier, this.selected, (SegmentedButtonColors) this.colors, this.border, (PaddingValues) this.elevationOrPadding, this.interactionSource, this.label, this.icon, this.changedFlags, this.changedFlagsHigh, this.changedFlagsTop, composerNative, intValue);
        }
    }
}
