/*
 * A no-argument action that passes the same three MutableState objects to one of nine screen
 * handlers selected by mode. The states are captured once at construction, so repeated invocations
 * always pass the same three state holders, and the handler's return value becomes the action's
 * result.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;

public final class StateTripleAction implements Function0 {
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * Values 0 to 7 select specific handlers, and 8 or any other value uses the user profile
     * dialog handler.
     */
    public final int mode;

    public StateTripleAction(MutableState firstState, MutableState secondState, MutableState thirdState, int mode) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Arguments always go in constructor order (first, second, third state), so
                // swapping them at a call site silently changes which state each handler parameter
                // receives.
                return ArticleDetailScreenKt.onArticleStatesAction(this.firstState, this.secondState, this.thirdState);
            case 1:
                // Modes 1 and 2 share MainActivityKt, 4 and 5 share NoteDetailScreenKt, and 6 and
                // 7 share NwcSettingsSectionKt; each pair differs only in the function called.
                return MainActivityKt.onFirstMainStatesAction(this.firstState, this.secondState, this.thirdState);
            case 2:
                return MainActivityKt.onSecondMainStatesAction(this.firstState, this.secondState, this.thirdState);
            case 3:
                return MyListsScreenKt.onListsStatesAction(this.firstState, this.secondState, this.thirdState);
            case 4:
                return NoteDetailScreenKt.onFirstNoteStatesAction(this.firstState, this.secondState, this.thirdState);
            case 5:
                return NoteDetailScreenKt.onSecondNoteStatesAction(this.firstState, this.secondState, this.thirdState);
            case 6:
                return NwcSettingsSectionKt.onFirstNwcStatesAction(this.firstState, this.secondState, this.thirdState);
            case 7:
                return NwcSettingsSectionKt.onSecondNwcStatesAction(this.firstState, this.secondState, this.thirdState);
            default:
                return UserProfileDialogKt.onProfileStatesAction(this.firstState, this.secondState, this.thirdState);
        }
    }
}
