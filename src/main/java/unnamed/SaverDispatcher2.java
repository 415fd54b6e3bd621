/*
 * Routes a two-argument call to one of twenty-five static functions, chosen by a kind number fixed
 * at construction. Most kinds pass a SaverScope first and a value second, the shape of a Compose
 * Saver save step, for text styles, locales, scroll or text field state. A few kinds route instead
 * to a search screen handler, serializer cache functions or coroutine thread-context functions.
 * Because each instance is bound to one kind, one class can stand in for many small lambdas.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextMotion;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.serialization.SerializersCacheKt;

import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class SaverDispatcher2 implements Function2 {
    /**
     * Values 0 to 23 each select a specific target, and 24 or any other value uses the default
     * branch. The kind fixes which casts apply, so callers must pass arguments of exactly that
     * target's types.
     */
    public final int kind;

    public SaverDispatcher2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            // Kinds 0 through 10 cast the value to a text or locale type and call SaversKt.
            case 0:
                return SaversKt.M((SaverScope) first, (LocaleList) second);
            case 1:
                return SaversKt.a0((SaverScope) first, (Locale) second);
            case 2:
                return SaversKt.l((SaverScope) first, (LineHeightStyle) second);
            case 3:
                return SaversKt.O((SaverScope) first, (LineHeightStyle.Alignment) second);
            case 4:
                return SaversKt.R((SaverScope) first, (LineHeightStyle.Trim) second);
            case 5:
                return SaversKt.V((SaverScope) first, (LineHeightStyle.Mode) second);
            case 6:
                return SaversKt.r((SaverScope) first, (VerbatimTtsAnnotation) second);
            case 7:
                return SaversKt.e0((SaverScope) first, (ParagraphStyle) second);
            case 8:
                return SaversKt.H((SaverScope) first, (UrlAnnotation) second);
            case 9:
                return SaversKt.j((SaverScope) first, (SpanStyle) second);
            case 10:
                return SaversKt.s((SaverScope) first, (TextLinkStyles) second);
            // Kinds 11 through 15 call the Android-specific Savers_androidKt class instead.
            case 11:
                return Savers_androidKt.d((SaverScope) first, (PlatformParagraphStyle) second);
            case 12:
                return Savers_androidKt.i((SaverScope) first, (EmojiSupportMatch) second);
            case 13:
                return Savers_androidKt.g((SaverScope) first, (LineBreak) second);
            case 14:
                return Savers_androidKt.e((SaverScope) first, (TextMotion) second);
            case 15:
                return Savers_androidKt.c((SaverScope) first, (TextMotion.Linearity) second);
            // Kind 16 hands the scope and the ScrollState to a static function on ScrollState
            // itself.
            case 16:
                return ScrollState.b((SaverScope) first, (ScrollState) second);
            // Kind 17 does not take a SaverScope: a TimeIncrement and a Set are passed to the
            // search screen's selectTimeIncrement.
            case 17:
                return SearchScreenKt.selectTimeIncrement((TimeIncrement) first, (Set) second);
            // Kinds 18 and 19 both take a KClass and a List for the serializers cache, and they
            // differ only in the function called.
            case 18:
                return SerializersCacheKt.e((KClass) first, (List) second);
            case 19:
                return SerializersCacheKt.f((KClass) first, (List) second);
            case 20:
                return ((SheetState.Companion) null).b((SaverScope) first, (SheetState) second);
            // Like kind 16, kinds 21 and 22 call static functions on the saved type itself.
            case 21:
                return TextFieldScrollerPosition.a((SaverScope) first, (TextFieldScrollerPosition) second);
            case 22:
                return TextFieldValue.a((SaverScope) first, (TextFieldValue) second);
            // Kind 23 passes its first argument without a cast, while the default branch requires
            // a ThreadContextElement; both cast the second argument to CoroutineContext.Element.
            case 23:
                return ThreadContextKt.b(first, (CoroutineContext.Element) second);
            default:
                return ThreadContextKt.c((ThreadContextElement) first, (CoroutineContext.Element) second);
        }
    }
}
