/*
 * Serves two composables through one Function2: a relay-set list editor and a tier card. Each
 * constructor fixes classId and packs its six arguments into the shared fields, which invoke()
 * casts back before forwarding them with the Composer and int from Compose.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class TierEditorLambda implements Function2 {
    // Selects which composable invoke() runs.
    public final int classId;
    public final Object adm;
    public final int field;
    public final Object block;
    public final Object admin_keys;
    public final boolean canManage;
    public final Object extra;

    /**
     * For classId 1, the two MutableState values go to adm and extra, the List to block and the
     * Set to admin_keys, matching the order in which relaySetListContent receives them.
     */
    public TierEditorLambda(MutableState mutableState, int i, List list, Set set, boolean enabled, MutableState secondState) {
        this.classId = 1;
        this.adm = mutableState;
        this.field = i;
        this.block = list;
        this.admin_keys = set;
        this.canManage = enabled;
        this.extra = secondState;
    }

    /**
     * For classId 0, the TierObject goes to adm, the Integer to block and the two actions to
     * admin_keys and extra. The int stored in field is passed last to tierCardContent, not second
     * as in the other branch.
     */
    public TierEditorLambda(TierObject tierObject, Integer num, Function0 firstAction, Function0 secondAction, boolean enabled, int i) {
        this.classId = 0;
        this.adm = tierObject;
        this.block = num;
        this.admin_keys = firstAction;
        this.extra = secondAction;
        this.canManage = enabled;
        this.field = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return this.classId != 0 ? RelaySetEditorScreenKt.relaySetListContent((MutableState) this.adm, this.field, (List) this.block, (Set) this.admin_keys, this.canManage, (MutableState) this.extra, (Composer) p1, ((Integer) p2).intValue()) : ManagementUsersTiersScreenKt.tierCardContent((TierObject) this.adm, (Integer) this.block, (Function0) this.admin_keys, (Function0) this.extra, this.canManage, this.field, (Composer) p1, ((Integer) p2).intValue());
    }
}
