/*
 * Holds the text, the long value and two int values for one call of commonRowContent, and repeats
 * that call each time Compose invokes it with a composer and boxed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementCommonKt;

/**
 * Composes the shared management row for a text and a long value.
 */
public final class ManagementCommonContent implements Function2 {
    public final String text;
    public final long value;
    public final int changed;
    public final int defaults;

    /**
     * The parameter order here differs from the call order in invoke: the two ints come first
     * here, while the text comes first there.
     */
    public ManagementCommonContent(int changed, int defaults, long value, String text) {
        this.text = text;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        return ManagementCommonKt.commonRowContent(this.text, this.value, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
