/*
 * Captures a flag, two MutableState holders and two untyped slots, subject and detail, for one of
 * four composable group-sheet or join-dialog targets. It then replays them with the Composer and
 * Integer passed to invoke. The two slots hold different types per variant and are cast back only
 * inside invoke, so their contents must match the variant.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;

public final class GroupSheetLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    public final MutableState firstState;
    public final Object detail;
    public final MutableState secondState;
    public final Object subject;

    /**
     * Fixes variant 1, so list must be a List and snapshotStateList lands in detail, which matches
     * the call to GroupInfoSheetKt.r.
     */
    public GroupSheetLambda(boolean flag, List list, MutableState firstState, SnapshotStateList snapshotStateList, MutableState secondState) {
        this.variant = 1;
        this.flag = flag;
        this.subject = list;
        this.firstState = firstState;
        this.detail = snapshotStateList;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Object subject = this.subject;
        MutableState secondState = this.secondState;
        Object detail = this.detail;
        MutableState firstState = this.firstState;
        boolean flag = this.flag;
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException if the Integer is null.
        int intValue = (Integer) p2;
        switch (variant) {
            case 0:
                return GroupInfoSheetKt.u((Function2) subject, flag, (SnapshotStateList) detail, firstState, secondState, composer, intValue);
            case 1:
                return GroupInfoSheetKt.r(flag, (List) subject, firstState, (SnapshotStateList) detail, secondState, composer, intValue);
            case 2:
                return GroupJoinDialogKt.j((Function2) subject, flag, (Nip29Group) detail, firstState, secondState, composer, intValue);
            default:
                return GroupJoinDialogKt.h((Nip29Group) subject, flag, (String) detail, firstState, secondState, composer, intValue);
        }
    }

    /**
     * In this general form the caller supplies the variant; with variant 3, for example, subject
     * must be a Nip29Group and detail a String, or invoke throws ClassCastException.
     */
    public GroupSheetLambda(Object subject, boolean flag, Object detail, MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.detail = detail;
        this.firstState = firstState;
        this.secondState = secondState;
    }
}
