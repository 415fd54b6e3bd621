/*
 * Packages a boolean and two captured objects so that a later two-argument call, given a Composer
 * and an Integer, forwards them to one of eight UI functions chosen by kind. The constructors
 * differ only in parameter order and types. Each one fills the same four fields, and invoke casts
 * first and second back to whatever the chosen target expects.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.PendingGroupIntent;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupChatUiState;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

// Composable restart lambda capturing a flag and two values, dispatched by kind
public final class BooleanArgsLambda2 implements Function2 {
    public final boolean flag;
    public final Object first;
    public final Object second;
    /**
     * Selects the target in invoke: 0 through 6 each have a case, and 7 or any other value falls
     * to the picker toggle button.
     */
    public final int kind;

    public BooleanArgsLambda2(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Parameter order mirrors targets that take the object before the flag, such as kind 1 (UI
     * state, flag, mutable state) and kind 5 (list, flag, controller).
     */
    public BooleanArgsLambda2(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Fixes kind 7, which reaches the default branch; the first Function0 argument is stored as
     * second because the target receives second before first.
     */
    public BooleanArgsLambda2(boolean flag, Function0 second, Function0 first) {
        this.kind = 7;
        this.flag = flag;
        this.second = second;
        this.first = first;
    }

    /**
     * Suits kinds 2 and 6, whose targets take an object, the flag and then a string; the object
     * goes to second and the string to first.
     */
    public BooleanArgsLambda2(Object second, boolean flag, String first, int kind) {
        this.kind = kind;
        this.second = second;
        this.flag = flag;
        this.first = first;
    }

    @Override
    public Object invoke(@org.jetbrains.annotations.Nullable Object p1, @org.jetbrains.annotations.Nullable Object p2) {
        // Casts happen only here, so a kind paired with fields of the wrong types fails with
        // ClassCastException when invoked, not when the lambda is built.
        switch (kind) {
            case 0: return ArticleDetailScreenKt.commentComposerButton(flag, (String) first, (Function0) second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 1: return GroupChatScreenKt.renderSendIcon((GroupChatUiState) first, flag, (MutableState) second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 2: return GroupsScreenKt.composeGroupChipContent((ImageVector) second, flag, (String) first, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 3: return ManagementCommonKt.settingTextField(flag, (String) first, (String) second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 4: return ManagementEventsScreenKt.renderBanByIdButton(flag, (RelayManagementController) first, (MutableState) second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 5: return ManagementStatusScreenKt.spiderOverviewContent((List) first, flag, (RelayManagementController) second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 6: return RelayProfileDashboardKt.renderPendingGroupIntent((PendingGroupIntent.Target) second, flag, (String) first, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default: return RelaySelectionScreenKt.pickerToggleButton(flag, (Function0) second, (Function0) first, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
