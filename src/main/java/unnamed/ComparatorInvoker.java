/*
 * Adapts a Kotlin two-argument function into a java.util.Comparator, so it can be handed to any
 * API that takes one. The id chosen at construction picks which static helper receives the
 * function and both compared objects.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsSortKt;

import com.bririria.quartz.nip77Negentropy.LiveNegentropyIndex;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorInvoker implements Comparator {
    public final int id;
    public final Function2 comparison;

    public ComparatorInvoker(int id, Function2 comparison) {
        this.id = id;
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.id) {
            case 0:
                return LiveNegentropyIndex.a(this.comparison, first, second);
            // Any id other than 0, negative values included, takes this branch.
            default:
                return SemanticsSortKt.a(this.comparison, first, second);
        }
    }
}
