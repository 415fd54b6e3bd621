/*
 * Supplies composable scope content as a Function3 that takes a layout scope, a Composer and the
 * changed flags, in two kinds. Kind 0 builds group-chat row content inside a RowScope. Kind 1
 * builds publications-tab column content inside a ColumnScope. The generic fields target, extra,
 * first and second hold different types per kind, and invoke casts them back before forwarding
 * everything, including the scope, to the matching composable.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupChatUiState;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsTab;

public final class ScreenContentLambda6
implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    /**
     * Under kind 0 this is the first argument of groupChatRowContent, and under kind 1 it is the
     * fourth argument of publicationsTabColumnContent.
     */
    public final Function0 callback;
    /**
     * target is a Nip29Group under kind 0 and the second List under kind 1. extra is a
     * GroupChatUiState or a String, and first and second are Function0 values or a tab and a List.
     */
    public final Object target;
    public final Object extra;
    public final Object first;
    public final boolean flag;
    public final MutableState state;
    public final Object second;

    /**
     * Sets kind 0 for the group-chat row.
     */
    public ScreenContentLambda6(Function0 callback, Nip29Group nip29Group, GroupChatUiState groupChatUiState, Function0 function0, boolean bl, MutableState mutableState, Function0 function02) {
        this.kind = 0;
        this.callback = callback;
        this.target = nip29Group;
        this.extra = groupChatUiState;
        this.first = function0;
        this.flag = bl;
        this.state = mutableState;
        this.second = function02;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Nip29Group nip29Group = (Nip29Group)this.target;
                GroupChatUiState groupChatUiState = (GroupChatUiState)this.extra;
                Function0 function0 = (Function0)this.first;
                Function0 function02 = (Function0)this.second;
                // The scope must be a RowScope here but a ColumnScope under kind 1, so an instance
                // only works inside the layout matching its kind.
                RowScope rowScope = (RowScope)scopeObject;
                Composer composer = (Composer)composerObject;
                int changed = (Integer)changedObject;
                return GroupChatScreenKt.groupChatRowContent(this.callback, nip29Group, groupChatUiState, function0, this.flag, this.state, function02, rowScope, composer, changed);
            }
            default: {
                PublicationsTab tab = (PublicationsTab)this.first;
                List list = (List)this.second;
                List list2 = (List)this.target;
                String string2 = (String)this.extra;
                ColumnScope columnScope = (ColumnScope)scopeObject;
                Composer composer = (Composer)composerObject;
                int changed = (Integer)changedObject;
                return PublicationsStreamScreenKt.publicationsTabColumnContent(tab, list, list2, this.callback, this.state, this.flag, string2, columnScope, composer, changed);
            }
        }
    }

    /**
     * Sets kind 1. list goes into second and list2 into target, and invoke reads them back in that
     * order, so the call receives list then list2 exactly as given.
     */
    public ScreenContentLambda6(PublicationsTab publicationsTab, List list, List list2, Function0 function0, MutableState mutableState, boolean bl, String string2) {
        this.kind = 1;
        this.first = publicationsTab;
        this.second = list;
        this.target = list2;
        this.callback = function0;
        this.state = mutableState;
        this.flag = bl;
        this.extra = string2;
    }
}
