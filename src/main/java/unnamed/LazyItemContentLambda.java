/*
 * Binds a Function1 callback and a boolean so that one of nine composable item or column bodies
 * can run as a Function3 over a scope, a Composer and the changed value. kind picks the body.
 * Kinds 0 to 3, 6 and 7 cast the scope to LazyItemScope, while 4, 5 and the default cast it to
 * ColumnScope, so the caller must pair each kind with the matching scope.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class LazyItemContentLambda implements Function3 {
    public final int kind;
    public final Function1 callback;
    public final boolean flag;

    public LazyItemContentLambda(Function1 callback, boolean flag, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3, 6 and 7 pass the callback before the flag and then the
                // LazyItemScope, Composer and unboxed changed int. A null changed throws
                // NullPointerException on intValue.
                return PublicationsStreamScreenKt.renderLoadOlderBooks(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return PublicationsStreamScreenKt.renderLoadOlderArticles(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return RelaySettingsScreenKt.relaySettingsToggleItem(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return RelaySettingsScreenKt.RelaySettingsLazyItem(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                // Kinds 4, 5 and the default reverse the order and pass the flag before the
                // callback.
                return RelaySettingsScreenKt.relaySettingsSwitchColumn(this.flag, this.callback, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return RelaySettingsScreenKt.relaySettingsOptionColumn(this.flag, this.callback, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 6:
                return TabbedNotesViewKt.groupedAuthorNoteItem(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 7:
                return TabbedNotesViewKt.filteredNoteItem(this.callback, this.flag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Every kind above 7, and any negative kind, lands here and treats the scope as a
                // ColumnScope.
                return TabbedNotesViewKt.showTimeIncrementLoadingCard(this.flag, this.callback, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Stores the same fields as the first constructor in a different parameter order, so either
     * constructor can build any kind.
     */
    public LazyItemContentLambda(boolean flag, Function1 callback, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
    }
}
