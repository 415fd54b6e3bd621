/*
 * Captures Compose states and helpers so a dialog can run one of two actions with no arguments.
 * kind 0 passes everything to onConfirmTopic, and kind 1 passes a coroutine scope, four states, a
 * Nip51ListsService and two strings to onUpdateList. The two constructors reuse the same fields
 * for different shapes, so handler, dependency and both extras hold different types depending on
 * kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

// Dialog action; kind selects between the topic creation and the user profile dialog.
public final class DialogLaunchAction implements Function0 {

    /**
     * The Function5 constructor sets 0 and the CoroutineScope constructor sets 1. Any value other
     * than 0 takes the onUpdateList branch.
     */
    public final int kind;

    /**
     * A Function5 for kind 0 and a CoroutineScope for kind 1.
     */
    public final Object handler;

    /**
     * A SnapshotStateSet for kind 0 and a Nip51ListsService for kind 1.
     */
    public final Object dependency;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    /**
     * A MutableState for kind 0 and a String for kind 1. secondExtra follows the same split.
     */
    public final Object firstExtra;

    public final Object secondExtra;

    public DialogLaunchAction(Function5 handler, SnapshotStateSet dependency, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState firstExtra, MutableState secondExtra) {
        this.kind = 0;
        this.handler = handler;
        this.dependency = dependency;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TopicCreationDialogKt.onConfirmTopic((Function5) this.handler, (SnapshotStateSet) this.dependency, this.firstState, this.secondState, this.thirdState, this.fourthState, (MutableState) this.firstExtra, (MutableState) this.secondExtra);
            default:
                CoroutineScope coroutineScope = (CoroutineScope) this.handler;
                Nip51ListsService nip51ListsService = (Nip51ListsService) this.dependency;
                String firstText = (String) this.firstExtra;
                String secondText = (String) this.secondExtra;
                MutableState mutableState = this.fourthState;
                // onUpdateList takes its arguments in a different order from the fields: the
                // service comes after the three states, and fourthState sits between the two
                // strings.
                return UserProfileDialogKt.onUpdateList(coroutineScope, this.firstState, this.secondState, this.thirdState, nip51ListsService, firstText, mutableState, secondText);
        }
    }

    /**
     * The parameter order mirrors the onUpdateList call, with dependency fifth and fourthState
     * between the two strings, rather than the field order.
     */
    public DialogLaunchAction(CoroutineScope handler, MutableState firstState, MutableState secondState, MutableState thirdState, Nip51ListsService dependency, String firstExtra, MutableState fourthState, String secondExtra) {
        this.kind = 1;
        this.handler = handler;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.dependency = dependency;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.fourthState = fourthState;
    }
}
