/*
 * Stores up to five captured values and exposes them as one two-argument function. When given a
 * Composer and an int of change flags, it forwards the values to one of seven content functions
 * chosen by kind. The four constructors fill the same five Object fields under differing names, so
 * a field's name does not say what it holds. Each case casts the fields back to the types its
 * target expects. If the constructor used does not match the kind, the error shows up as a
 * ClassCastException at invoke time, not at construction.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ClipboardManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class AddRelayDialogContent implements Function2 {
    public final Object authInProgress;
    public final Object loadingRelays;
    public final Object nwcService;
    public final Object relaySettings;
    public final Object selectedTab;
    public final int kind;

    /**
     * Here the caller gives kind directly, and selectedTab is typed MutableState. That fits the
     * cases that cast selectedTab to MutableState: 2, 4, 5 and the default.
     */
    public AddRelayDialogContent(Object nwcService, MutableState selectedTab, Object loadingRelays, Object relaySettings, Object authInProgress, int kind) {
        this.kind = kind;
        this.nwcService = nwcService;
        this.selectedTab = selectedTab;
        this.loadingRelays = loadingRelays;
        this.relaySettings = relaySettings;
        this.authInProgress = authInProgress;
    }

    /**
     * Fixes kind at 1. The clipboard manager is kept in selectedTab and the context in
     * relaySettings, and case 1 casts them back from there.
     */
    public AddRelayDialogContent(String authInProgress, String nwcService, ClipboardManager selectedTab, String loadingRelays, Context relaySettings) {
        this.kind = 1;
        this.authInProgress = authInProgress;
        this.nwcService = nwcService;
        this.selectedTab = selectedTab;
        this.loadingRelays = loadingRelays;
        this.relaySettings = relaySettings;
    }

    /**
     * Fixes kind at 0. The reply object is kept in relaySettings and the trailing string in
     * authInProgress, in the slots case 0 reads.
     */
    public AddRelayDialogContent(Function1 nwcService, Kind1111Reply relaySettings, Function1 selectedTab, Function1 loadingRelays, String authInProgress) {
        this.kind = 0;
        this.nwcService = nwcService;
        this.relaySettings = relaySettings;
        this.selectedTab = selectedTab;
        this.loadingRelays = loadingRelays;
        this.authInProgress = authInProgress;
    }

    /**
     * Fixes kind at 3. The controller is kept in loadingRelays, which case 3 passes as its first
     * argument.
     */
    public AddRelayDialogContent(RelayManagementController loadingRelays, Function1 nwcService, RelaySettings relaySettings, MutableState authInProgress, Function1 selectedTab) {
        this.kind = 3;
        this.loadingRelays = loadingRelays;
        this.nwcService = nwcService;
        this.relaySettings = relaySettings;
        this.authInProgress = authInProgress;
        this.selectedTab = selectedTab;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Every case unboxes obj2 with intValue(), so a null flags argument throws
                // NullPointerException before the target runs. The order of the fields differs per
                // case; here it is nwcService, relaySettings, selectedTab, loadingRelays,
                // authInProgress.
                return ArticleDetailScreenKt.ArticleContentText$lambda$100((Function1) this.nwcService, (Kind1111Reply) this.relaySettings, (Function1) this.selectedTab, (Function1) this.loadingRelays, (String) this.authInProgress, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return GroupInfoSheetKt.GroupInfoSheet$lambda$8((String) this.authInProgress, (String) this.nwcService, (ClipboardManager) this.selectedTab, (String) this.loadingRelays, (Context) this.relaySettings, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ManagementSpiderScreenKt.ManagementSpiderContent$lambda$8((MutableState) this.nwcService, (MutableState) this.selectedTab, (MutableState) this.loadingRelays, (MutableState) this.relaySettings, (MutableState) this.authInProgress, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ManagementSpiderScreenKt.access$MonitoredAddress$lambda$11((RelayManagementController) this.loadingRelays, (Function1) this.nwcService, (RelaySettings) this.relaySettings, (MutableState) this.authInProgress, (Function1) this.selectedTab, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return NwcSettingsSectionKt.NwcSettingsSection$lambda$15((NwcService) this.nwcService, (MutableState) this.selectedTab, (MutableState) this.loadingRelays, (MutableState) this.relaySettings, (MutableState) this.authInProgress, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PlatformDefaultTextContextMenuProviders_androidKt.e((Modifier) this.nwcService, (MutableState) this.selectedTab, (Function2) this.loadingRelays, (BasicTextContextMenuProvider) this.relaySettings, (Function0) this.authInProgress, (Composer) obj, ((Integer) obj2).intValue());
            // Any kind outside 0 to 5 reaches this branch. It reads the five fields as
            // MutableState, MutableState, MutableState, Function0 and Function2.
            default:
                return RelaySelectionScreenKt.RelaySelectionScreen$lambda$23((MutableState) this.nwcService, (MutableState) this.selectedTab, (MutableState) this.loadingRelays, (Function0) this.relaySettings, (Function2) this.authInProgress, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
