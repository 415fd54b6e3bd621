/*
 * Adapts a three-argument Kotlin function for a segmented button row. invoke casts the row scope,
 * the Composer and a boxed integer, then passes them with the captured filter and callback to one
 * static helper.
 */
package tools.relay.relaytools.ui;

import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SegmentedButtonContent implements Function3 {
    public final PickerFilter filter;
    public final Function1 callback;

    /**
     * The constructor takes the callback before the filter, the reverse of the helper's argument
     * order, and each is stored in its typed field.
     */
    public SegmentedButtonContent(Function1 function1, PickerFilter pickerFilter) {
        this.filter = pickerFilter;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SingleChoiceSegmentedButtonRowScope singleChoiceSegmentedButtonRowScope = (SingleChoiceSegmentedButtonRowScope) obj;
        Composer composer = (Composer) obj2;
        // Unboxing with intValue throws NullPointerException if the third argument is null.
        int intValue = ((Integer) obj3).intValue();
        return RelaySelectionScreenKt.filterSegmentedButtons(this.filter, this.callback, singleChoiceSegmentedButtonRowScope, composer, intValue);
    }
}
