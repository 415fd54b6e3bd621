/*
 * Captures a relay's information, a String and its settings for one of two hub composables, which
 * Compose runs through Function3. The two constructors differ only in parameter order.
 * (RelayInformation, String, RelaySettings) sets classId 1 for hubHeaderContent in a ColumnScope,
 * and (String, RelayInformation, RelaySettings) sets classId 0 for hubHeaderItem in a
 * LazyItemScope.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.RelayManagementHubScreenKt;

public final class RelayHubItemLambda implements Function3 {
    // Selects which composable invoke() runs.
    public final int classId;
    public final String adm;
    public final RelayInformation field;
    public final RelaySettings zapService;

    public RelayHubItemLambda(RelayInformation relayInformation, String str, RelaySettings relaySettings) {
        this.classId = 1;
        this.field = relayInformation;
        this.adm = str;
        this.zapService = relaySettings;
    }

    public RelayHubItemLambda(String str, RelayInformation relayInformation, RelaySettings relaySettings) {
        this.classId = 0;
        this.adm = str;
        this.field = relayInformation;
        this.zapService = relaySettings;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The first invoke() argument must match the scope of the chosen branch: ColumnScope for
        // id 1 and LazyItemScope for id 0.
        return this.classId != 0 ? RelayManagementHubScreenKt.hubHeaderContent(this.field, this.adm, this.zapService, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue()) : RelayManagementHubScreenKt.hubHeaderItem(this.adm, this.field, this.zapService, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
    }
}
