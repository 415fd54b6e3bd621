/*
 * Binds a string, a modifier and two integer flag words into a two-argument composable lambda that
 * recomposes one text element. invoke casts the composer and its change value, then passes them
 * with the stored values to one of ten helpers spread over six screen and component files, picked
 * by kind. The stored fields are passed along unchanged and are never read or altered here.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.CommonComponentsKt;
import tools.relay.relaytools.ui.components.RelayProfileHeaderKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposeContentRouter implements Function2 {
    /**
     * Values 0 to 8 each pick a named helper, and any other value, for example 9 or -1, reaches
     * recomposeProfileField.
     */
    public final int kind;
    public final String text;
    public final Modifier modifier;
    /**
     * Passed on as given, beside the composer's own changed value, which is a separate argument
     * taken from invoke.
     */
    public final int changedBits;
    public final int defaultBits;

    public ComposeContentRouter(String text, Modifier modifier, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        Integer changed = (Integer) arg1;

        // Cases 7 and 8 and the default all go to the user profile dialog, so within that file
        // kind alone decides between its label, text and field helpers.
        switch (kind) {
            case 8:
                return UserProfileDialogKt.recomposeProfileLabel(text, modifier, changedBits, defaultBits, composer, changed);
            case 7:
                return UserProfileDialogKt.recomposeProfileText(text, modifier, changedBits, defaultBits, composer, changed);
            case 6:
                return SearchScreenKt.recomposeResultText(text, modifier, changedBits, defaultBits, composer, changed);
            case 5:
                return RelayProfileHeaderKt.recomposeHeaderText(text, modifier, changedBits, defaultBits, composer, changed);
            case 4:
                return NoteDetailScreenKt.recomposeNoteLabel(text, modifier, changedBits, defaultBits, composer, changed);
            case 3:
                return NoteDetailScreenKt.recomposeNoteText(text, modifier, changedBits, defaultBits, composer, changed);
            case 2:
                return ManagementCommonKt.recomposeSectionText(text, modifier, changedBits, defaultBits, composer, changed);
            case 1:
                return CommonComponentsKt.recomposeTextLabel(text, modifier, changedBits, defaultBits, composer, changed);
            case 0:
                return CommonComponentsKt.recomposeTextItem(text, modifier, changedBits, defaultBits, composer, changed);
            default:
                return UserProfileDialogKt.recomposeProfileField(text, modifier, changedBits, defaultBits, composer, changed);
        }
    }
}
