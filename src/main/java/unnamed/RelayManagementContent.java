/*
 * Stores every argument of a relay management screen call so that Compose can run it again with
 * only a new Composer and changed value. Mode 0 re-enters recomposeManagementScreen and any other
 * mode re-enters recomposeManagementContent. Both get the fifteen captured values in the
 * constructor's order, then the Composer and the Integer passed to invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ManagementSection;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.RelayManagementScreensKt;

public final class RelayManagementContent implements Function2 {
    public final int mode;
    public final String firstText;
    public final ManagementSection section;
    public final RelayProfileViewModel viewModel;
    public final RelaySettings settings;
    public final int index;
    public final Function1 firstCallback;
    public final String secondText;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function0 action;
    public final Modifier modifier;
    /**
     * changed, changedHigh and defaults are the flag words captured at construction; they are
     * passed again unchanged, separately from the changedArg that each invocation supplies.
     */
    public final int changed;
    public final int changedHigh;
    public final int defaults;

    /**
     * Takes sixteen parameters in a fixed order with the mode last; the mode is not checked, so
     * any nonzero value selects recomposeManagementContent.
     */
    public RelayManagementContent(String firstText, ManagementSection managementSection, RelayProfileViewModel relayProfileViewModel, RelaySettings relaySettings, int index, Function1 firstCallback, String secondText, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function0 action, Modifier modifier, int changed, int changedHigh, int defaults, int mode) {
        this.mode = mode;
        this.firstText = firstText;
        this.section = managementSection;
        this.viewModel = relayProfileViewModel;
        this.settings = relaySettings;
        this.index = index;
        this.firstCallback = firstCallback;
        this.secondText = secondText;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (this.mode) {
            // The field order here must stay identical to the target's parameter list. Several
            // neighbours share a type, the two Strings and the four Function1 callbacks, so a swap
            // would still compile.
            case 0 -> RelayManagementScreensKt.recomposeManagementScreen(this.firstText, this.section, this.viewModel, this.settings, this.index, this.firstCallback, this.secondText, this.secondCallback, this.thirdCallback, this.fourthCallback, this.action, this.modifier, this.changed, this.changedHigh, this.defaults, (Composer) composerArg, (Integer) changedArg);
            default -> RelayManagementScreensKt.recomposeManagementContent(this.firstText, this.section, this.viewModel, this.settings, this.index, this.firstCallback, this.secondText, this.secondCallback, this.thirdCallback, this.fourthCallback, this.action, this.modifier, this.changed, this.changedHigh, this.defaults, (Composer) composerArg, (Integer) changedArg);
        };
    }
}
