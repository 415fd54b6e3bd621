/*
 * Captures one tier assignment's data and callbacks as a three-argument composable for the users
 * and tiers management screen. The constructor chosen sets the mode. Taking the MutableState first
 * gives mode 0 and tierActionsRow, and taking it last gives mode 1 and personRowContent. Each
 * target gets the eight captured values in its own constructor's parameter order, so the state
 * moves from first to last between the two calls.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class TierAssignmentRowContent implements Function3 {
    // 0 renders the row variant, anything else the column variant
    public final int mode;
    public final MutableState state;
    public final Function0 firstAction;
    public final TierAssignment assignment;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * The three flags and three actions are passed through by position, so their order must match
     * both targets.
     */
    public final boolean thirdFlag;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    public TierAssignmentRowContent(MutableState state, Function0 firstAction, TierAssignment assignment, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 secondAction, Function0 thirdAction) {
        this.mode = 0;
        this.state = state;
        this.firstAction = firstAction;
        this.assignment = assignment;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    /**
     * Has the same types as the other constructor, only rotated; Java resolves the overload by
     * where the MutableState sits, so putting it last is what picks mode 1.
     */
    public TierAssignmentRowContent(Function0 firstAction, TierAssignment assignment, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 secondAction, Function0 thirdAction, MutableState state) {
        this.mode = 1;
        this.firstAction = firstAction;
        this.assignment = assignment;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                // The scope cast must match the mode; a ColumnScope here throws
                // ClassCastException.
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return ManagementUsersTiersScreenKt.tierActionsRow(this.state, this.firstAction, this.assignment, this.firstFlag, this.secondFlag, this.thirdFlag, this.secondAction, this.thirdAction, rowScope, composer, changed);
            }
            default: {
                ColumnScope columnScope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return ManagementUsersTiersScreenKt.personRowContent(this.firstAction, this.assignment, this.firstFlag, this.secondFlag, this.thirdFlag, this.secondAction, this.thirdAction, this.state, columnScope, composer, changed);
            }
        }
    }
}
