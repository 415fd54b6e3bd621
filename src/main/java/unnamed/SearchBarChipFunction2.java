/*
 * Holds the full argument list of one of two Material3 calls and replays it when invoked with a
 * Composer and an Integer. Type 0 goes to a ChipKt helper that takes SelectableChipColors and
 * elevation, and type 1 goes to a SearchBarDefaults helper that takes TextFieldColors. Both
 * constructors fill the same fields, but the Object slots first to sixth hold different types per
 * variant, and invoke casts them back according to the type the constructor fixed. The masks
 * changed, changedHigh and defaultFlags pass through unchanged ahead of the composer and the
 * incoming Integer.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchBarChipFunction2 implements Function2 {

    // 0 re-invokes the chip, anything else the search bar input field.
    public final int type;

    /**
     * Type 0 stores the Function0 action here; type 1 stores the SearchBarDefaults receiver, which
     * is passed first.
     */
    public final Object first;

    /**
     * Holds an extra Function2 slot for type 0 and the String text for type 1.
     */
    public final Object second;

    /**
     * Holds the Shape for type 0 and the first Function1 callback for type 1.
     */
    public final Object third;

    /**
     * Holds SelectableChipColors for type 0 and the second Function1 callback for type 1.
     */
    public final Object fourth;
    public final Modifier modifier;

    public final Function2 firstSlot;

    public final boolean enabled;

    public final Function2 secondSlot;

    public final Function2 thirdSlot;

    /**
     * Holds the BorderStroke for type 0 and the TextFieldColors for type 1.
     */
    public final Object sixth;

    /**
     * Passed as the first argument for type 0, but as the fifth for type 1, after the two
     * callbacks.
     */
    public final boolean toggled;

    /**
     * Holds SelectableChipElevation for type 0 and the third Function1 callback for type 1.
     */
    public final Object fifth;

    public final MutableInteractionSource interactionSource;

    /**
     * Compose packs per-parameter change bits into ints, so a call with this many parameters takes
     * two masks; this and changedHigh are forwarded unchanged.
     */
    public final int changed;

    public final int changedHigh;
    public final int defaultFlags;

    /**
     * Fixes type 0; the Function0 action lands in first and extraSlot in second, which are the
     * slots case 0 casts back.
     */
    public SearchBarChipFunction2(boolean toggled, Function0 action, Function2 firstSlot, Modifier modifier, boolean enabled, Function2 secondSlot, Function2 thirdSlot, Function2 extraSlot, Shape shape, SelectableChipColors selectableChipColors, SelectableChipElevation selectableChipElevation, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, int changed, int changedHigh, int defaultFlags) {
        this.type = 0;
        this.toggled = toggled;
        this.first = action;
        this.firstSlot = firstSlot;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.second = extraSlot;
        this.third = shape;
        this.fourth = selectableChipColors;
        this.fifth = selectableChipElevation;
        this.sixth = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // The fields are copied to locals once before the switch; both branches read the same six
        // slots but cast them to different types.
        int type = this.type;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                return ChipKt.i(this.toggled, (Function0) first, this.firstSlot, this.modifier, this.enabled, this.secondSlot, this.thirdSlot, (Function2) second, (Shape) third, (SelectableChipColors) fourth, (SelectableChipElevation) fifth, (BorderStroke) sixth, this.interactionSource, this.changed, this.changedHigh, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            default:
                // The order differs from case 0: toggled moves to fifth position, and the three
                // Function2 slots follow modifier and enabled instead of preceding the extra slot.
                return SearchBarDefaults.d((SearchBarDefaults) first, (String) second, (Function1) third, (Function1) fourth, this.toggled, (Function1) fifth, this.modifier, this.enabled, this.firstSlot, this.secondSlot, this.thirdSlot, (TextFieldColors) sixth, this.interactionSource, this.changed, this.changedHigh, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
        }
    }

    /**
     * Fixes type 1; text goes into second, and toggled reuses the shared boolean field so that
     * invoke can place it after the second callback.
     */
    public SearchBarChipFunction2(SearchBarDefaults searchBarDefaults, String text, Function1 firstCallback, Function1 secondCallback, boolean toggled, Function1 thirdCallback, Modifier modifier, boolean enabled, Function2 firstSlot, Function2 secondSlot, Function2 thirdSlot, TextFieldColors textFieldColors, MutableInteractionSource mutableInteractionSource, int changed, int changedHigh, int defaultFlags) {
        this.type = 1;
        this.first = searchBarDefaults;
        this.toggled = toggled;
        this.second = text;
        this.third = firstCallback;
        this.fourth = secondCallback;
        this.fifth = thirdCallback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.sixth = textFieldColors;
        this.interactionSource = mutableInteractionSource;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaultFlags = defaultFlags;
    }
}
