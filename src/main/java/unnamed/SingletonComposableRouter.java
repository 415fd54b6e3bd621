/*
 * Turns a bare selector into a two-argument composable lambda that draws one fixed label, icon or
 * hint text from the relay screens. invoke casts the composer and its change flags and calls the
 * singleton composable chosen by kind. No other state is captured, so two routers with the same
 * kind behave the same way.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$RelaySelectionScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySettingsScreenKt;

public final class SingletonComposableRouter implements Function2 {
    /**
     * 0 picks the relay selection picker title, 1 to 13 pick relay set editor pieces, 14 to 28
     * pick relay settings pieces, and any other value picks the settings screen's wss hint text.
     */
    public final int kind;

    /**
     * Any int is accepted; values outside 0 to 28 are not rejected but fall to the default branch.
     */
    public SingletonComposableRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        // Must be a boxed Integer, or the cast throws ClassCastException before anything is drawn.
        Integer changed = (Integer) arg1;
        switch (kind) {
            // Within each group the cases count down. For example, 22 draws the https hint text
            // and 17 the wss field hint, which is a different composable from the default's wss
            // hint text.
            case 28:
                return ComposableSingletons$RelaySettingsScreenKt.addCacheRelayLabel(composer, changed);
            case 27:
                return ComposableSingletons$RelaySettingsScreenKt.dismissIcon(composer, changed);
            case 26:
                return ComposableSingletons$RelaySettingsScreenKt.relayExampleHintText(composer, changed);
            case 25:
                return ComposableSingletons$RelaySettingsScreenKt.authLabel(composer, changed);
            case 24:
                return ComposableSingletons$RelaySettingsScreenKt.acceptsPaymentsText(composer, changed);
            case 23:
                return ComposableSingletons$RelaySettingsScreenKt.removeServerIcon(composer, changed);
            case 22:
                return ComposableSingletons$RelaySettingsScreenKt.httpsHintText(composer, changed);
            case 21:
                return ComposableSingletons$RelaySettingsScreenKt.blossomHostText(composer, changed);
            case 20:
                return ComposableSingletons$RelaySettingsScreenKt.serverUrlLabel(composer, changed);
            case 19:
                return ComposableSingletons$RelaySettingsScreenKt.addBlossomServerLabel(composer, changed);
            case 18:
                return ComposableSingletons$RelaySettingsScreenKt.relayUrlLabel(composer, changed);
            case 17:
                return ComposableSingletons$RelaySettingsScreenKt.wssFieldHintText(composer, changed);
            case 16:
                return ComposableSingletons$RelaySettingsScreenKt.relayExampleFieldText(composer, changed);
            case 15:
                return ComposableSingletons$RelaySettingsScreenKt.relayUrlFieldLabel(composer, changed);
            case 14:
                return ComposableSingletons$RelaySettingsScreenKt.relayPresetLabel(composer, changed);
            // 13 down to 1 make up the relay set editor group, ending with its title at 1.
            case 13:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorBackIcon(composer, changed);
            case 12:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorDeleteLabel(composer, changed);
            case 11:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorActionLabel(composer, changed);
            case 10:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorSectionTitle(composer, changed);
            case 9:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorHintText(composer, changed);
            case 8:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorEmptyText(composer, changed);
            case 7:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorRemoveIcon(composer, changed);
            case 6:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorAddLabel(composer, changed);
            case 5:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorCancelLabel(composer, changed);
            case 4:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorSaveLabel(composer, changed);
            case 3:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorDescriptionLabel(composer, changed);
            case 2:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorNameLabel(composer, changed);
            case 1:
                return ComposableSingletons$RelaySetEditorScreenKt.relaySetEditorTitle(composer, changed);
            // 0 is the only case taken from the relay selection screen.
            case 0:
                return ComposableSingletons$RelaySelectionScreenKt.pickerTitleText(composer, changed);
            // The default also goes to the settings screen, so that file serves 14 to 28 plus
            // every value outside the mapped range.
            default:
                return ComposableSingletons$RelaySettingsScreenKt.wssHintText(composer, changed);
        }
    }
}
