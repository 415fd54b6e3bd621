/*
 * Stores one boolean and three objects, and when invoked with a single argument passes them with
 * that argument to one of four functions picked by kind. The argument's expected type depends on
 * the case: a draw scope for kind 0, a lazy list scope for kinds 1 and 3, and a Boolean for kind
 * 2. The two constructors differ only in whether the boolean comes first or second. Both fill the
 * same fields, so either can feed any case.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ComposeScopeRenderer implements Function1 {
    public final int kind;
    public final boolean flag;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ComposeScopeRenderer(Object primary, boolean flag, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Same fields as the other constructor; only the position of the boolean parameter differs.
     */
    public ComposeScopeRenderer(boolean flag, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        boolean flag = this.flag;
        Object primary = this.primary;
        // The flag takes a different place in each target's argument list. It goes second for kind
        // 0 and the default, and first for kinds 1 and 2.
        switch (kind) {
            case 0:
                return AndroidSelectionHandles_androidKt.e((Function0) primary, flag, (ImageBitmap) secondary, (ColorFilter) tertiary, (ContentDrawScope) obj);
            case 1:
                return ManagementWotScreenKt.wotSettingsItems(flag, (RelayManagementController) primary, (RelaySettings) secondary, (Function1) tertiary, (LazyListScope) obj);
            case 2:
                return RelayProfileDashboardKt.onSwitchToggled(flag, (RelayProfileViewModel) primary, (String) secondary, (MutableState) tertiary, (Boolean) obj);
            // Kinds other than 0 to 2 land here, where primary must be a List and both secondary
            // and tertiary MutableState.
            default:
                return TopicCreationDialogKt.topicItems((List) primary, flag, (MutableState) secondary, (MutableState) tertiary, (LazyListScope) obj);
        }
    }
}
