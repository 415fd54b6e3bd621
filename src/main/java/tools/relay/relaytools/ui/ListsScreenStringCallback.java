/*
 * Gathers nine captured values so that a one-argument callback can pass a received string to a
 * single static helper. The helper also receives a coroutine scope, five MutableState objects, a
 * lists service, a profile service and an identifier. There is no variant field, so every call
 * goes to the same helper.
 */
package tools.relay.relaytools.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;

public final class ListsScreenStringCallback implements Function1 {
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final Nip51ListsService listsService;
    public final String identifier;
    public final ProfileService profileService;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final CoroutineScope scope;

    /**
     * The constructor takes the identifier before the profile service. Each is stored in its own
     * typed field, so the parameter order here need not match the call order below.
     */
    public ListsScreenStringCallback(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Nip51ListsService nip51ListsService, String str, ProfileService profileService, MutableState mutableState4, MutableState mutableState5) {
        this.scope = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.listsService = nip51ListsService;
        this.profileService = profileService;
        this.identifier = str;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // These two locals only hold the fourth and fifth states for the call.
        MutableState mutableState = this.fourthState;
        MutableState mutableState2 = this.fifthState;
        // The helper receives the profile service before the identifier, then the fourth and fifth
        // states, with the string cast from the argument last.
        return MyListsScreenKt$MyListsScreen$6$1$1$1.onListDeleted(this.scope, this.firstState, this.secondState, this.thirdState, this.listsService, this.profileService, this.identifier, mutableState, mutableState2, (String) obj);
    }
}
