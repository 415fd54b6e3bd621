/*
 * Renders a tabbed notes view through one of two composables. It passes the stored notes, header
 * flag, modifier, filters and two integers, followed by the composer and change bits. An integer
 * code chosen at construction decides which composable runs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TabbedNotesComposable implements Function2 {
    public final int kind;
    public final List notes;
    public final boolean showHeader;
    public final Modifier modifier;
    public final List filters;
    public final int position;
    public final int limit;

    public TabbedNotesComposable(List notes, boolean showHeader, Modifier modifier, List filters, int position, int limit, int kind) {
        this.kind = kind;
        this.notes = notes;
        this.showHeader = showHeader;
        this.modifier = modifier;
        this.filters = filters;
        this.position = position;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both branches repeat the same casts and argument order, and only the target differs.
        // Code 0 goes to E and any other code goes to i.
        switch (kind) {
            case 0:
                Composer composer1 = (Composer)composer;
                // A null change value throws NullPointerException on unboxing, and a non-Integer
                // throws ClassCastException.
                int intValue = ((Integer)changed).intValue();
                return TabbedNotesViewKt.E(notes, showHeader, modifier, filters, position, limit, composer1, intValue);
            default:
                Composer composer2 = (Composer)composer;
                int intValue1 = ((Integer)changed).intValue();
                return TabbedNotesViewKt.i(notes, showHeader, modifier, filters, position, limit, composer2, intValue1);
        }
    }
}
