/*
 * Packs thirty three-argument lambdas into one Function3 type. The constructor fixes an index, and
 * each invoke casts the three untyped arguments to the types the chosen static target expects,
 * then returns that target's result. Targets include layout measure blocks from Material3, text
 * field helpers, and composable content for dialog, signer card, article, attachment sheet, book
 * and stream screens. Because the casts depend on the index, an instance must be called only with
 * arguments shaped for its own target; the index never changes after construction.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$ArticleDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BooksStreamScreenKt;
import tools.relay.relaytools.ui.attach.ComposableSingletons$AttachmentSheetKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$AmberSignerCardKt;

public final class ComposableSingletonDispatch
implements Function3 {
    /**
     * Selects the target; values 0 to 28 have their own case, and any other value, including
     * negatives, reaches secondStreamButtonContent.
     */
    private final int index;

    public ComposableSingletonDispatch(int n) {
        this.index = n;
    }

    /**
     * Each cast happens at the call, so arguments of the wrong type for the stored index raise
     * ClassCastException before the target runs; a null passes every cast and is handed on.
     */
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.index) {
            // Cases 0 to 2 take a MeasureScope, a Measurable and Constraints, the parameter list
            // of a layout measure lambda, and return whatever the target builds.
            case 0: {
                return AccessibilityUtilKt.f((MeasureScope)object, (Measurable)object2, (Constraints)object3);
            }
            case 1: {
                return AccessibilityUtilKt.d((MeasureScope)object, (Measurable)object2, (Constraints)object3);
            }
            case 2: {
                return BadgeKt.c((MeasureScope)object, (Measurable)object2, (Constraints)object3);
            }
            case 3: {
                // From here on the first argument is a receiver scope, and the last two are the
                // Composer and the Integer that composable content lambdas receive. The scope is a
                // RowScope, ColumnScope or LazyItemScope, varying case by case.
                return ComposableSingletons$AmberConnectDialogKt.firstDialogButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 4: {
                return ComposableSingletons$AmberConnectDialogKt.secondDialogButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 5: {
                return ComposableSingletons$AmberConnectDialogKt.thirdDialogButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 6: {
                return ComposableSingletons$AmberSignerCardKt.firstSignerCardButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 7: {
                return ComposableSingletons$AmberSignerCardKt.secondSignerCardButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 8: {
                return ComposableSingletons$AmberSignerCardKt.thirdSignerCardButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 9: {
                return ComposableSingletons$AmberSignerCardKt.fourthSignerCardButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 10: {
                // The list item cases expect a LazyItemScope while the neighbouring button cases
                // need a RowScope, so mixing up their indexes fails on the first cast.
                return ComposableSingletons$ArticleDetailScreenKt.firstArticleListItem((LazyItemScope)object, (Composer)object2, (Integer)object3);
            }
            case 11: {
                return ComposableSingletons$ArticleDetailScreenKt.secondArticleListItem((LazyItemScope)object, (Composer)object2, (Integer)object3);
            }
            case 12: {
                return ComposableSingletons$ArticleDetailScreenKt.firstArticleButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 13: {
                return ComposableSingletons$ArticleDetailScreenKt.secondArticleButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 14: {
                // In the attachment sheet group, case 14 takes a ColumnScope, while cases 15 to 17
                // take a RowScope.
                return ComposableSingletons$AttachmentSheetKt.renderNoMetadataText((ColumnScope)object, (Composer)object2, (Integer)object3);
            }
            case 15: {
                return ComposableSingletons$AttachmentSheetKt.renderCancelButton((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 16: {
                return ComposableSingletons$AttachmentSheetKt.renderDoneButton((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 17: {
                return ComposableSingletons$AttachmentSheetKt.renderCloseButton((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 18: {
                // Cases 18 to 21 take a Function2 where the others take a scope. The indexes do
                // not follow the letter order of the targets (18 c, 19 d, 20 a, 21 b), so any
                // renumbering must follow this table.
                return ComposableSingletons$BasicTextFieldKt.c((Function2)object, (Composer)object2, (Integer)object3);
            }
            case 19: {
                return ComposableSingletons$BasicTextFieldKt.d((Function2)object, (Composer)object2, (Integer)object3);
            }
            case 20: {
                return ComposableSingletons$BasicTextFieldKt.a((Function2)object, (Composer)object2, (Integer)object3);
            }
            case 21: {
                return ComposableSingletons$BasicTextFieldKt.b((Function2)object, (Composer)object2, (Integer)object3);
            }
            case 22: {
                return ComposableSingletons$BookDetailScreenKt.firstBookButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 23: {
                return ComposableSingletons$BookDetailScreenKt.secondBookButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 24: {
                return ComposableSingletons$BookDetailScreenKt.firstBookListItem((LazyItemScope)object, (Composer)object2, (Integer)object3);
            }
            case 25: {
                // Case 25 breaks the run of list and button cases with a ColumnScope receiver.
                return ComposableSingletons$BookDetailScreenKt.bookColumnContent((ColumnScope)object, (Composer)object2, (Integer)object3);
            }
            case 26: {
                return ComposableSingletons$BookDetailScreenKt.secondBookListItem((LazyItemScope)object, (Composer)object2, (Integer)object3);
            }
            case 27: {
                return ComposableSingletons$BookDetailScreenKt.thirdBookButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 28: {
                return ComposableSingletons$BooksStreamScreenKt.firstStreamButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
            }
        }
        // Reached by 29 and by every other unmatched value, so no index is ever rejected.
        return ComposableSingletons$BooksStreamScreenKt.secondStreamButtonContent((RowScope)object, (Composer)object2, (Integer)object3);
    }
}
