/*
 * Packs thirty one-argument lambdas into a single Function1 class: the constructor's kind picks
 * which static call invoke makes, and the argument is cast to that call's parameter type. A caller
 * must therefore pass an argument that matches the kind, or the cast throws ClassCastException.
 * Results are returned as the targets give them.
 */
package unnamed;

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.TextFieldValue;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.core.TagArrayKt;
import com.bririria.quartz.nip10Notes.TextNoteEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.TagArrayExtKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class UiFunctionDispatcher implements Function1 {
    // Selects which single-argument lambda body this instance runs.
    public final int kind;

    @Override
    public final Object invoke(Object argument) {
        // Kinds 0 and 8 take a String note or user key, 1 a regex MatchResult, 2 and 6 a
        // GroupedTopics, 3 to 5 a Kind11Note and 7 a TimeIncrement.
        switch (kind) {
            case 0:
                return TabbedNotesViewKt.resolveEnhancedNote((String) argument);
            case 1:
                return TabbedNotesViewKt.matchRange((MatchResult) argument);
            case 2:
                return TabbedTopicsViewKt.onGroupedTopicsSelected((GroupedTopics) argument);
            case 3:
                return TabbedTopicsViewKt.hashtagDetailNoteKey((Kind11Note) argument);
            case 4:
                return TabbedTopicsViewKt.topRatedNoteKey((Kind11Note) argument);
            case 5:
                return TabbedTopicsViewKt.kind11NoteKey((Kind11Note) argument);
            case 6:
                return TabbedTopicsViewKt.groupedTopicKey((GroupedTopics) argument);
            case 7:
                return TabbedTopicsViewKt.selectTimeIncrement((TimeIncrement) argument);
            case 8:
                return TabbedTopicsViewKt.userProfileFor((String) argument);
            case 9:
                return TagArrayExtKt.a((String) argument);
            case 10:
                return TagArrayKt.a((TagArrayBuilder) argument);
            case 11:
                // The argument must be a boxed Float; a Double or Integer fails the cast.
                return TargetedFlingBehaviorKt.a((Float) argument);
            case 12:
                return TextFieldKeyInput.d((TextFieldValue) argument);
            case 13:
                // Kinds 13 to 20 all take a TextFieldPreparedSelection but call eight different
                // TextFieldKeyInput members, so each kind is a distinct key action.
                return TextFieldKeyInput.a((TextFieldPreparedSelection) argument);
            case 14:
                return TextFieldKeyInput.j((TextFieldPreparedSelection) argument);
            case 15:
                return TextFieldKeyInput.f((TextFieldPreparedSelection) argument);
            case 16:
                return TextFieldKeyInput.e((TextFieldPreparedSelection) argument);
            case 17:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) argument);
            case 18:
                return TextFieldKeyInput.c((TextFieldPreparedSelection) argument);
            case 19:
                return TextFieldKeyInput.i((TextFieldPreparedSelection) argument);
            case 20:
                return TextFieldKeyInput.h((TextFieldPreparedSelection) argument);
            case 21:
                return TextFieldScrollerPosition.b((List) argument);
            case 22:
                // Kinds 12 and 22 take a whole TextFieldValue, unlike kinds 13 to 20, which take a
                // prepared selection.
                return TextFieldSelectionManager.a((TextFieldValue) argument);
            case 23:
                // The only branch that passes the argument uncast, so any object type reaches
                // TextFieldValue.b.
                return TextFieldValue.b(argument);
            case 24:
                return TextKt.f((TextLayoutResult) argument);
            case 25:
                return TextLinkScope.i((AnnotatedString.Range) argument);
            case 26:
                return TextLinkScope.a((SemanticsPropertyReceiver) argument);
            case 27:
                // Kinds 10, 27 and 28 all take a TagArrayBuilder but go to three different
                // targets.
                return TextNoteEvent.Companion.a((TagArrayBuilder) argument);
            case 28:
                return TextNoteEvent.Companion.b((TagArrayBuilder) argument);
            default:
                // Reached by kind 29 and by any value outside 0 to 28; the argument must then be a
                // String.
                return ThreadDetailScreenKt.nullThreadedRelayNoteLookup((String) argument);
        }
    }

    public UiFunctionDispatcher(int kind) {
        this.kind = kind;
    }
}
