/*
 * Holds a single MutableState and adapts it to a three-argument function, so that a Compose slot
 * on one of several screens can render content with access to that state. invoke() switches on the
 * selector and casts the three arguments to a layout scope, the Composer and an Integer, which it
 * unboxes. It then calls that screen's helper with the state first. Selector 5 is the exception:
 * it treats the arguments as a RelayNote and two Strings and passes them to
 * RelayProfileDashboardKt.onRelayNoteEntered, so it must be invoked with those types.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

// Shared lambda class; kind selects which composable body runs.
public final class ScopedComposableDispatcher implements Function3 {

    /**
     * Chooses the helper and, through it, the type the first argument must have.
     */
    public final int kind;
    public final MutableState state;

    public ScopedComposableDispatcher(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument's expected type varies by selector. It is LazyItemScope for 0 and 9,
        // SingleChoiceSegmentedButtonRowScope for 1, and ColumnScope for 7 and 8. Every remaining
        // case except 5 expects RowScope.
        switch (this.kind) {
            case 0:
                return ManagementUsersTiersScreenKt.lazyItemContent(this.state, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return MediaComposeScreenKt.segmentedButtonContent(this.state, (SingleChoiceSegmentedButtonRowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return MediaComposeScreenKt.rowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return MediaComposeScreenKt.secondaryRowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return MediaPostDetailScreenKt.rowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return RelayProfileDashboardKt.onRelayNoteEntered(this.state, (RelayNote) obj, (String) obj2, (String) obj3);
            case 6:
                return RelaySettingsScreenKt.rowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return ReplyCompositionDialogKt.dialogBodyContent(this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8:
                return TopicCreationDialogKt.dialogBodyContent(this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9:
                return UserProfileDialogKt.lazyItemContent(this.state, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                return UserRelayPreferencesScreenKt.rowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                return ZapDialogKt.buttonRowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Selector 12 and any value outside 0 to 11 end here.
            default:
                return ZapDialogKt.secondaryButtonRowContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
