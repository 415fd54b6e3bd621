/*
 * Binds a coroutine scope, the lists and profile services, a string key and three MutableState
 * holders into one Function0, so a UI callback can start one of two list actions without
 * arguments. invoke() forwards all seven captured values, in constructor order, to
 * MyListsScreenKt.launchListAction when the selector is 0, and to launchSecondaryListAction for
 * any other value. It returns whatever that function returns. The three MutableState objects are
 * the caller's own holders, passed through by reference.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.MyListsScreenKt;

// Shared lambda class; kind selects which list action runs.
public final class MyListsActionLauncher implements Function0 {

    public final int kind;
    public final CoroutineScope scope;
    public final Nip51ListsService listsService;
    public final ProfileService profileService;
    public final String key;
    public final MutableState listState;
    public final MutableState editState;
    public final MutableState dialogState;

    /**
     * The selector comes last, after the seven values it forwards.
     */
    public MyListsActionLauncher(CoroutineScope coroutineScope, Nip51ListsService nip51ListsService, ProfileService profileService, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.listsService = nip51ListsService;
        this.profileService = profileService;
        this.key = str;
        this.listState = mutableState;
        this.editState = mutableState2;
        this.dialogState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState editState = this.editState;
                MutableState dialogState = this.dialogState;
                return MyListsScreenKt.launchListAction(this.scope, this.listsService, this.profileService, this.key, this.listState, editState, dialogState);
            // Any selector other than 0, including negative values, takes this branch.
            default:
                MutableState editState2 = this.editState;
                MutableState dialogState2 = this.dialogState;
                return MyListsScreenKt.launchSecondaryListAction(this.scope, this.listsService, this.profileService, this.key, this.listState, editState2, dialogState2);
        }
    }
}
