/*
 * Keeps the arguments for one of two composable screens and passes them on when called as a
 * two-argument function, with the Composer and Integer from invoke() appended. The constructor
 * fixes the mode: the one taking a RelayNote sets 1, and the one taking a label String and a List
 * sets 0. Most fields change type with the mode and are cast back in invoke(). Only label, action
 * and the two int fields have one type in both modes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class ManagementTiersNoteContent implements Function2 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final String label;
    /**
     * Both ints are forwarded unchanged as the last two captured arguments, ahead of the Composer,
     * in either mode.
     */
    public final int firstMask;
    public final int secondMask;
    /**
     * A List in mode 0 and a RelayNote in mode 1; it goes first in mode 1 but second in mode 0,
     * after label.
     */
    public final Object subject;
    public final Object extra;
    public final Function0 action;
    /**
     * A Function3 in mode 0 but a Modifier in mode 1.
     */
    public final Object component;
    /**
     * A RelaySettings in mode 0; in mode 1 this and secondOption both hold Function2 values, and
     * fourthOption holds the management UI state.
     */
    public final Object firstOption;
    public final Object secondOption;
    public final Object thirdOption;
    public final Object fourthOption;

    public ManagementTiersNoteContent(RelayNote subject, String label, Function2 firstOption, Function2 secondOption, NoteDetailViewModel.RelayManagementUiState fourthOption, Function0 action, Function1 extra, Function1 thirdOption, Modifier component, int firstMask, int secondMask) {
        this.mode = 1;
        this.subject = subject;
        this.label = label;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.fourthOption = fourthOption;
        this.action = action;
        this.extra = extra;
        this.thirdOption = thirdOption;
        this.component = component;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
    }

    public ManagementTiersNoteContent(String label, List subject, RelaySettings firstOption, Function0 action, Function3 component, String secondOption, String thirdOption, String fourthOption, String extra, int firstMask, int secondMask) {
        this.mode = 0;
        this.label = label;
        this.subject = subject;
        this.firstOption = firstOption;
        this.action = action;
        this.component = component;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.extra = extra;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return ManagementUsersTiersScreenKt.usersTiersContent(this.label, (List) this.subject, (RelaySettings) this.firstOption, this.action, (Function3) this.component, (String) this.secondOption, (String) this.thirdOption, (String) this.fourthOption, (String) this.extra, this.firstMask, this.secondMask, (Composer) p1, (Integer) p2);
            // Every mode other than 0 takes this branch.
            default:
                return NoteDetailScreenKt.noteDetailContent((RelayNote) this.subject, this.label, (Function2) this.firstOption, (Function2) this.secondOption, (NoteDetailViewModel.RelayManagementUiState) this.fourthOption, this.action, (Function1) this.extra, (Function1) this.thirdOption, (Modifier) this.component, this.firstMask, this.secondMask, (Composer) p1, (Integer) p2);
        }
    }
}
