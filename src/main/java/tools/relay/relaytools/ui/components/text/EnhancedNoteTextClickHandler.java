/*
 * Adapts a one-argument tap callback to a static handler. The constructor captures two mutable
 * states, the annotated text, a context and four callbacks. Each invoke casts its argument to an
 * Offset and hands it, with every captured value, to
 * ClickableTextKt$EnhancedNoteText$4$1.handleTap, returning that result unchanged.
 */
package tools.relay.relaytools.ui.components.text;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards a tap offset on the enhanced note text, together with the captured
 * state and callbacks, to the tap handler of EnhancedNoteText.
 */
public final class EnhancedNoteTextClickHandler implements Function1 {
    public final MutableState selectionState;
    public final AnnotatedString annotatedText;
    public final Function0 onClick;
    public final Function1 onHover;
    public final Function1 onRelease;
    public final Function2 onTap;
    public final Context context;
    public final MutableState tapState;

    /**
     * The parameter order differs from both the field order and handleTap's order, since context
     * is third here but seventh there, so callers must follow this signature exactly.
     */
    public EnhancedNoteTextClickHandler(MutableState selectionState, AnnotatedString annotatedText, Context context, Function0 onClick, Function1 onHover, Function1 onRelease, Function2 onTap, MutableState tapState) {
        this.selectionState = selectionState;
        this.annotatedText = annotatedText;
        this.onClick = onClick;
        this.onHover = onHover;
        this.onRelease = onRelease;
        this.onTap = onTap;
        this.context = context;
        this.tapState = tapState;
    }

    @Override
    public final Object invoke(Object obj) {
        MutableState mutableState = this.tapState;
        // Any argument other than an Offset fails this cast with ClassCastException before
        // handleTap runs.
        Offset offset = (Offset) obj;
        return ClickableTextKt$EnhancedNoteText$4$1.handleTap(this.selectionState, this.annotatedText, this.onClick, this.onHover, this.onRelease, this.onTap, this.context, mutableState, offset);
    }
}
