/*
 * Packs the arguments of three different composable calls into one Function2 taking a Composer and
 * an int. Each constructor fixes mode and spreads its parameters over a shared pool of Object
 * fields. invoke reads mode, casts those fields back to the types that constructor stored, and
 * forwards them with the composer and the changed flags. Mode 0 goes to
 * RelaySelectionScreenKt.deleteRelaySetDialog, mode 1 to TabbedNotesViewKt.replyContextCardBody,
 * and mode 2 to UserProfileDialogKt.UserProfileDialog2. A value lands in a different field
 * depending on the constructor, so each constructor and its matching invoke branch must be changed
 * together.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class ComposeLambdaDispatcher2 implements Function2 {
    /**
     * Despite its name, this holds a RelaySet in mode 0, a Function1 in mode 1 and a Function0 in
     * mode 2.
     */
    public final Object callback;
    public final String relayUrl;
    public final Object lambda2;
    public final Object lambda3;
    // Selects which composable this lambda forwards to; the Object fields hold different types per mode.
    public final int mode;
    public final Object scope;
    /**
     * The only field typed as MutableState; every constructor fills it and every branch passes it
     * through unchanged.
     */
    public final MutableState state;
    public final Object service;
    public final Object service2;
    public final Object service3;
    /**
     * Holds a String in modes 0 and 2 and a RelayImageSettings in mode 1.
     */
    public final Object settingsOrText;
    /**
     * Holds a String in mode 0, a Map in mode 1 and a Modifier in mode 2.
     */
    public final Object valueOrModifier;

    /**
     * Mode 1 constructor. The note is stored in service and the info service in service2, so field
     * names do not describe contents. Branch 1 of invoke reads them back from these same fields.
     */
    public ComposeLambdaDispatcher2(RelayNote note, RelayImageSettings settings, Map map,
                             Function1 function, MutableState state, RelayInfoService infoService,
                             CoroutineScope scope, String relayUrl,
                             RelayNote contextNote, Function1 contextCallback, SnapshotStateMap noteMap) {
        mode = 1;
        service = note;
        settingsOrText = settings;
        valueOrModifier = map;
        callback = function;
        this.state = state;
        service2 = infoService;
        this.scope = scope;
        this.relayUrl = relayUrl;
        service3 = contextNote;
        lambda2 = contextCallback;
        lambda3 = noteMap;
    }

    /**
     * Mode 2 constructor. The UserProfile is stored in scope and the Modifier in valueOrModifier;
     * the default branch of invoke depends on exactly this placement.
     */
    public ComposeLambdaDispatcher2(Modifier modifier, UserProfile profile, Function0 onAction,
                             Nip51ListsService service, String relayUrl, ProfileService profileService,
                             TrustedAssertionsService assertionsService, String text, Function2 lambda2,
                             Function0 lambda3, MutableState state) {
        mode = 2;
        valueOrModifier = modifier;
        scope = profile;
        callback = onAction;
        this.service = service;
        this.relayUrl = relayUrl;
        service2 = profileService;
        service3 = assertionsService;
        settingsOrText = text;
        this.lambda2 = lambda2;
        this.lambda3 = lambda3;
        this.state = state;
    }

    /**
     * Mode 0 constructor. Parameters arrive in a different order than deleteRelaySetDialog takes
     * them: relaySet (stored in callback) and manager come before state in the call. state1,
     * state2 and state3 are parked in service3, lambda2 and lambda3.
     */
    public ComposeLambdaDispatcher2(Nip51ListsService service, String relayUrl, String text,
                             String valueText, CoroutineScope scope, MutableState state,
                             MutableState state1, RelaySet relaySet, MutableState state2,
                             RelaySetsManager manager, MutableState state3) {
        mode = 0;
        this.service = service;
        this.relayUrl = relayUrl;
        settingsOrText = text;
        valueOrModifier = valueText;
        this.scope = scope;
        callback = relaySet;
        service2 = manager;
        this.state = state;
        service3 = state1;
        lambda2 = state2;
        lambda3 = state3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        switch (mode) {
            // mode is final and set only by a constructor, so each branch sees the field types its
            // own constructor stored and these casts hold.
            case 0:
                {
                    Nip51ListsService service = (Nip51ListsService) this.service;
                    String settingsText = (String) settingsOrText;
                    String valueText = (String) valueOrModifier;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    RelaySet relaySet = (RelaySet) callback;
                    RelaySetsManager manager = (RelaySetsManager) service2;
                    MutableState state1 = (MutableState) service3;
                    MutableState state2 = (MutableState) lambda2;
                    MutableState state3 = (MutableState) lambda3;
                    Composer composer = (Composer) composerArg;
                    // Throws NullPointerException on a null changedArg and ClassCastException on a
                    // non-Integer one, in every branch.
                    int i = (Integer) changedArg;
                    return RelaySelectionScreenKt.deleteRelaySetDialog(service, relayUrl, settingsText, valueText,
                            scope, relaySet, manager, state,
                            state1, state2, state3, composer, i);
                }
            case 1:
                {
                    RelayNote note = (RelayNote) service;
                    RelayImageSettings settings = (RelayImageSettings) settingsOrText;
                    Map map = (Map) valueOrModifier;
                    Function1 function = (Function1) callback;
                    RelayInfoService infoService = (RelayInfoService) service2;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    RelayNote contextNote = (RelayNote) service3;
                    Function1 contextCallback = (Function1) lambda2;
                    SnapshotStateMap noteMap = (SnapshotStateMap) lambda3;
                    Composer composer = (Composer) composerArg;
                    int i = (Integer) changedArg;
                    return TabbedNotesViewKt.replyContextCardBody(note, settings, map, function, state,
                            infoService, scope, relayUrl,
                            contextNote, contextCallback, noteMap, composer, i);
                }
            // Serves mode 2, the only other value a constructor sets.
            default:
                {
                    Modifier modifier = (Modifier) valueOrModifier;
                    UserProfile profile = (UserProfile) scope;
                    Function0 function = (Function0) callback;
                    Nip51ListsService listsService = (Nip51ListsService) service;
                    ProfileService profileService = (ProfileService) service2;
                    TrustedAssertionsService assertionsService = (TrustedAssertionsService) service3;
                    String text = (String) settingsOrText;
                    Function2 lambda2 = (Function2) this.lambda2;
                    Function0 lambda3 = (Function0) this.lambda3;
                    Composer composer = (Composer) composerArg;
                    int i = (Integer) changedArg;
                    return UserProfileDialogKt.UserProfileDialog2(modifier, profile, function,
                            listsService, relayUrl, profileService,
                            assertionsService, text, lambda2,
                            lambda3, state, composer, i);
                }
        }
    }
}
