/*
 * Packs what the management kinds screen needs into a three-argument composable callback. The
 * constructor captures nine values: four MutableState holders, a filter-change callback, the
 * settings, the management controller and two flags. invoke passes all nine to kindsScreenContent.
 * It follows them with the Modifier, Composer and changed-flags integer supplied at call time.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class KindsScreenLambda implements Function3 {
    public final MutableState $filter;
    public final MutableState $isDark;
    public final boolean $isLoading;
    public final Function1 $onFilterChange;
    public final boolean $relayAdminSupportsManagement;
    public final RelayManagementController $relayManagementController;
    public final RelaySettings $settings;
    public final MutableState $showJsonDialog;
    public final MutableState $relayMetadataRawJson;

    /**
     * The constructor takes the four states first, but invoke passes isLoading first and the
     * states near the end. Changing either signature means keeping the argument list in invoke in
     * step with it.
     */
    public KindsScreenLambda(MutableState filter, MutableState isDark, MutableState showJsonDialog, MutableState relayMetadataRawJson, Function1 onFilterChange, RelaySettings settings, RelayManagementController relayManagementController, boolean isLoading, boolean relayAdminSupportsManagement) {
        this.$isLoading = isLoading;
        this.$relayManagementController = relayManagementController;
        this.$settings = settings;
        this.$relayAdminSupportsManagement = relayAdminSupportsManagement;
        this.$onFilterChange = onFilterChange;
        this.$filter = filter;
        this.$isDark = isDark;
        this.$showJsonDialog = showJsonDialog;
        this.$relayMetadataRawJson = relayMetadataRawJson;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Modifier modifier = (Modifier) modifierArg;
        Composer composer = (Composer) composerArg;
        // The third argument must be an Integer. Unboxing a null here throws NullPointerException
        // before the screen function is reached.
        int intValue = ((Integer) changedArg).intValue();
        return ManagementKindsScreenKt.kindsScreenContent(this.$isLoading, this.$relayManagementController, this.$settings, this.$relayAdminSupportsManagement, this.$onFilterChange, this.$filter, this.$isDark, this.$showJsonDialog, this.$relayMetadataRawJson, modifier, composer, intValue);
    }
}
