/*
 * Collects seven composable bodies behind one Function3. Each is called with a scope or Modifier,
 * a Composer and an int. Every instance captures a boolean and three loosely typed Object slots.
 * invoke casts the slots back to the types the chosen target expects and appends the three call
 * arguments. Four constructors fill the slots in different argument orders. Two fix the selector:
 * 6 for the text field scroll case, 2 for the tier row. The other two take it from the caller, who
 * must pass objects whose types match that selector's casts.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ScopedComposableAdapter implements Function3 {
    // Selects which composable invoke() forwards to.
    public final int kind;
    /**
     * Its runtime type depends on the selector: a String for 0, a List for 1 and 4, a TierObject
     * for 2, a controller for 3, a Function1 for 5, and a TextFieldScrollerPosition for 6 and any
     * other value outside 0-5.
     */
    public final Object primary;
    public final boolean flag;
    public final Object secondary;
    public final Object tertiary;

    public ScopedComposableAdapter(final TextFieldScrollerPosition primary, final boolean flag, final OverscrollEffect secondary, final MutableInteractionSource tertiary) {
        this.kind = 6;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Meant for caller-chosen selectors whose first slot is a list; per the casts in invoke, 1 and
     * 4 fit this shape.
     */
    public ScopedComposableAdapter(final List primary, final Object secondary, final boolean flag, final Object tertiary, final int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.tertiary = tertiary;
    }

    /**
     * The Function0 goes into tertiary and the TierObject into primary, so the argument order here
     * differs from the slot order that selector 2 reads back.
     */
    public ScopedComposableAdapter(final Function0 tertiary, final TierObject primary, final Integer secondary, final boolean flag) {
        this.kind = 2;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    /**
     * The caller picks the selector and must supply matching slot values. For example, kind 3
     * needs a RelayManagementController, a RelaySettings and a Function1, or invoke throws
     * ClassCastException.
     */
    public ScopedComposableAdapter(final boolean flag, final Object primary, final Object secondary, final Object tertiary, final int kind) {
        this.kind = kind;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final Object tertiary = this.tertiary;
        final Object secondary = this.secondary;
        final Object primary = this.primary;
        switch (this.kind) {
            case 0: {
                // Neither fixed constructor sets selector 0, so only the caller-chosen
                // constructors can produce it.
                return ClickableKt.c(this.flag, (String)primary, (Role)secondary, (Function0)tertiary, (Modifier)o, (Composer)o2, (int)o3);
            }
            default: {
                // Covers selector 6 from the scroller constructor, and any selector outside 0-5
                // passed to a generic constructor. Such an instance would then need scroller-typed
                // slots.
                return TextFieldScrollKt.b((TextFieldScrollerPosition)primary, this.flag, (OverscrollEffect)secondary, (MutableInteractionSource)tertiary, (Modifier)o, (Composer)o2, (int)o3);
            }
            case 5: {
                return TabbedNotesViewKt.renderTabbedNotes(this.flag, (Function1)primary, (MutableState)secondary, (MutableState)tertiary, (ColumnScope)o, (Composer)o2, (int)o3);
            }
            case 4: {
                return RelaySetEditorScreenKt.renderFavoritePicker((List)primary, (Set)secondary, this.flag, (MutableState)tertiary, (AnimatedVisibilityScope)o, (Composer)o2, (int)o3);
            }
            case 3: {
                return ManagementWotScreenKt.wotScreenContent(this.flag, (RelayManagementController)primary, (RelaySettings)secondary, (Function1)tertiary, (Modifier)o, (Composer)o2, (int)o3);
            }
            case 2: {
                return ManagementUsersTiersScreenKt.tierRowContent((Function0)tertiary, (TierObject)primary, (Integer)secondary, this.flag, (ColumnScope)o, (Composer)o2, (int)o3);
            }
            case 1: {
                return ManagementCommonKt.chipGridContent((List)primary, (Function1)secondary, this.flag, (Function1)tertiary, (FlowRowScope)o, (Composer)o2, (int)o3);
            }
        }
    }
}
