/*
 * Captures seven values for a note-detail composable and replays them, in constructor order, when
 * Compose calls invoke() with a Composer and an int. A field of 0 selects noteListContent and
 * every other value selects noteListSection. Both receive identical arguments, so only the called
 * function differs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.NoteDetailScreenKt;

public final class NoteDetailLambda2 implements Function2 {
    public final List $accountName;
    public final int $accountStateViewModel;
    public final Function1 $accountViewModel;
    public final boolean $canManage;
    public final int $is_background;
    public final Modifier $modifier;
    public final List $relayInfo;
    // Selects which composable invoke() runs.
    public final int field;

    /**
     * The constructor takes kind last but stores it first. The two List and two int parameters are
     * easy to swap: secondList goes to $accountName and secondInt goes to $accountStateViewModel.
     */
    public NoteDetailLambda2(List list, boolean enabled, Function1 function1, Modifier modifier, List secondList, int i, int secondInt, int kind) {
        this.field = kind;
        this.$relayInfo = list;
        this.$canManage = enabled;
        this.$accountViewModel = function1;
        this.$modifier = modifier;
        this.$accountName = secondList;
        this.$is_background = i;
        this.$accountStateViewModel = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return this.field != 0 ? NoteDetailScreenKt.noteListSection(this.$relayInfo, this.$canManage, this.$accountViewModel, this.$modifier, this.$accountName, this.$is_background, this.$accountStateViewModel, (Composer) p1, ((Integer) p2).intValue()) : NoteDetailScreenKt.noteListContent(this.$relayInfo, this.$canManage, this.$accountViewModel, this.$modifier, this.$accountName, this.$is_background, this.$accountStateViewModel, (Composer) p1, ((Integer) p2).intValue());
    }
}
