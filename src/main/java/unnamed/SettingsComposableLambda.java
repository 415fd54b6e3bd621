/*
 * Carries two strings, a modifier and two int flags into one of two composable restart callbacks:
 * a settings section header or a profile dialog metric item. The Composer and the Integer flag
 * come from the caller.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class SettingsComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int switching_field;
    public final String primaryText;
    public final String secondaryText;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * The branch index is the last parameter, after the two int flags; 0 selects the settings
     * header and any other value selects the metric item.
     */
    public SettingsComposableLambda(String str, String str2, Modifier modifier, int i, int i2, int i3) {
        this.switching_field = i3;
        this.primaryText = str;
        this.secondaryText = str2;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The strings go through in the same order to both composables, so swapping the
        // constructor's two strings swaps them on screen.
        switch (this.switching_field) {
            case 0:
                return RelaySettingsScreenKt.SettingsSectionHeader$lambda$40(this.primaryText, this.secondaryText, this.modifier, this.changed, this.defaults, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
            default:
                return UserProfileDialogKt.MetricItem$lambda$35(this.primaryText, this.secondaryText, this.modifier, this.changed, this.defaults, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
