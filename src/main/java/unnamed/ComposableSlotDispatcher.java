/*
 * Lets one Function3 class stand in for many composable lambda bodies. The index fixed at
 * construction picks which static body runs, and invoke casts the three untyped arguments to a
 * layout scope, the Composer and a boxed Integer before calling it. The body's result is returned
 * unchanged, and the class keeps no state beyond the index.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$MediaComposeScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$MyListsScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$NoRelayEmptyStateKt;
import tools.relay.relaytools.ui.ComposableSingletons$NoteDetailScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$NewRelaySetupSheetKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$NotificationCardKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$NwcSettingsSectionKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementWotScreenKt;

// Compose-generated composable-lambda bodies from several screens and components, selected by index.
public final class ComposableSlotDispatcher implements Function3 {
    /**
     * Immutable selector: one instance always routes to the same body, so the index must match the
     * slot the instance is passed to.
     */
    public final int index;

    /**
     * No range check is made here; the index is only read when invoke runs.
     */
    public ComposableSlotDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The first argument's cast must match the scope the caller supplies. Most cases expect
        // RowScope, cases 1, 2, 4 and 8 expect LazyItemScope, and case 23 expects ColumnScope; a
        // mismatch throws ClassCastException at the cast.
        switch (this.index) {
            case 0:
                return ComposableSingletons$ManagementUsersTiersScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                // Cases 1 to 5 all target the same holder class but differ in scope type, so
                // renumbering them requires checking each cast.
                return ComposableSingletons$ManagementWotScreenKt.b((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                return ComposableSingletons$ManagementWotScreenKt.e((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                return ComposableSingletons$ManagementWotScreenKt.f((RowScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return ComposableSingletons$ManagementWotScreenKt.d((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return ComposableSingletons$ManagementWotScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 6:
                // Case 6 is the only entry for its holder class.
                return ComposableSingletons$MediaComposeScreenKt.d((RowScope) p1, (Composer) p2, (Integer) p3);
            case 7:
                return ComposableSingletons$MyListsScreenKt.e((RowScope) p1, (Composer) p2, (Integer) p3);
            case 8:
                return ComposableSingletons$MyListsScreenKt.i((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 9:
                return ComposableSingletons$MyListsScreenKt.c((RowScope) p1, (Composer) p2, (Integer) p3);
            case 10:
                return ComposableSingletons$MyListsScreenKt.g((RowScope) p1, (Composer) p2, (Integer) p3);
            case 11:
                return ComposableSingletons$NewRelaySetupSheetKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 12:
                return ComposableSingletons$NoRelayEmptyStateKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                return ComposableSingletons$NoRelayEmptyStateKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 14:
                return ComposableSingletons$NoRelayEmptyStateKt.c((RowScope) p1, (Composer) p2, (Integer) p3);
            case 15:
                // Cases 15 to 20 share one holder, and their method letters are not in index
                // order, so the mapping is purely positional.
                return ComposableSingletons$NoteDetailScreenKt.f((RowScope) p1, (Composer) p2, (Integer) p3);
            case 16:
                return ComposableSingletons$NoteDetailScreenKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 17:
                return ComposableSingletons$NoteDetailScreenKt.g((RowScope) p1, (Composer) p2, (Integer) p3);
            case 18:
                return ComposableSingletons$NoteDetailScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 19:
                return ComposableSingletons$NoteDetailScreenKt.i((RowScope) p1, (Composer) p2, (Integer) p3);
            case 20:
                return ComposableSingletons$NoteDetailScreenKt.e((RowScope) p1, (Composer) p2, (Integer) p3);
            case 21:
                return ComposableSingletons$NotificationCardKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 22:
                return ComposableSingletons$NotificationCardKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 23:
                // Case 23 is the only ColumnScope entry among this holder's cases 23 to 29.
                return ComposableSingletons$NwcSettingsSectionKt.f((ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 24:
                return ComposableSingletons$NwcSettingsSectionKt.e((RowScope) p1, (Composer) p2, (Integer) p3);
            case 25:
                return ComposableSingletons$NwcSettingsSectionKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 26:
                return ComposableSingletons$NwcSettingsSectionKt.c((RowScope) p1, (Composer) p2, (Integer) p3);
            case 27:
                return ComposableSingletons$NwcSettingsSectionKt.k((RowScope) p1, (Composer) p2, (Integer) p3);
            case 28:
                return ComposableSingletons$NwcSettingsSectionKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            // Every index outside 0 to 28, including negatives and values above 29, lands here, so
            // index 29 and any stray value both call j with a RowScope.
            default:
                return ComposableSingletons$NwcSettingsSectionKt.j((RowScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
