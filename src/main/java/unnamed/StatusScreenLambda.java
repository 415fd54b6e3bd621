/*
 * Supplies composable content for five kinds as a Function3, each combining one boolean flag with
 * two object fields whose types depend on kind. The scope argument also depends on kind:
 * LazyItemScope for kind 0, ColumnScope for kinds 1 and 3, RowScope for kind 2, and
 * AnimatedVisibilityScope otherwise. invoke casts the fields and the scope for its branch, then
 * forwards them with the composer and the changed flags to one screen's composable. Three
 * constructors exist, and only the general one lets the caller choose kind directly.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.DiscoveredRelay;
import tools.relay.relaytools.data.RelayStatus;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class StatusScreenLambda
implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    /**
     * Holds a RelayManagementController, Function1, ImageVector, DiscoveredRelay or Function1 for
     * kinds 0, 1, 2, 3 and the rest respectively.
     */
    public final Object subject;
    public final boolean flag;
    /**
     * Holds a RelayStatus, String, String, Function0 or Function0 for kinds 0 to 3 and the rest
     * respectively.
     */
    public final Object detail;

    /**
     * Sets kind 0, so invoke must later receive a LazyItemScope.
     */
    public StatusScreenLambda(RelayManagementController relayManagementController, RelayStatus relayStatus, boolean bl) {
        this.kind = 0;
        this.subject = relayManagementController;
        this.detail = relayStatus;
        this.flag = bl;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Example: new StatusScreenLambda(fn, true, "label", 1) reads subject as a Function1 and
        // detail as a String, then calls publicationsSelectColumnContent(fn, true, "label", scope,
        // composer, changed).
        switch (this.kind) {
            case 0: {
                RelayManagementController relayManagementController = (RelayManagementController)this.subject;
                RelayStatus relayStatus = (RelayStatus)this.detail;
                LazyItemScope lazyItemScope = (LazyItemScope)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return ManagementStatusScreenKt.managementStatusItem(relayManagementController, relayStatus, this.flag, lazyItemScope, composer, n);
            }
            case 1: {
                Function1 function1 = (Function1)this.subject;
                String string2 = (String)this.detail;
                ColumnScope columnScope = (ColumnScope)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return PublicationsStreamScreenKt.publicationsSelectColumnContent(function1, this.flag, string2, columnScope, composer, n);
            }
            case 2: {
                ImageVector imageVector = (ImageVector)this.subject;
                String string2 = (String)this.detail;
                RowScope rowScope = (RowScope)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                // Here the flag is passed first, whereas the other branches pass the subject
                // object first.
                return RelayAdminActionsKt.adminActionRowContent(this.flag, imageVector, string2, rowScope, composer, n);
            }
            case 3: {
                DiscoveredRelay discoveredRelay = (DiscoveredRelay)this.subject;
                Function0 function0 = (Function0)this.detail;
                ColumnScope columnScope = (ColumnScope)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return RelaySettingsScreenKt.discoveredRelayColumnContent(discoveredRelay, this.flag, function0, columnScope, composer, n);
            }
            // Reached for kind 4 and for any other value outside 0 to 3.
            default: {
                Function1 function1 = (Function1)this.subject;
                Function0 function0 = (Function0)this.detail;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return SearchScreenKt.searchAnimatedContent(function1, this.flag, function0, animatedVisibilityScope, composer, n);
            }
        }
    }

    /**
     * Can build any kind. Nothing checks that subject and detail match that kind until invoke
     * casts them.
     */
    public StatusScreenLambda(Object object, boolean bl, Object object2, int n) {
        this.kind = n;
        this.subject = object;
        this.flag = bl;
        this.detail = object2;
    }

    /**
     * Sets kind 2. The flag comes first among the parameters, matching the argument order of
     * adminActionRowContent.
     */
    public StatusScreenLambda(boolean bl, ImageVector imageVector, String string2) {
        this.kind = 2;
        this.flag = bl;
        this.subject = imageVector;
        this.detail = string2;
    }
}
