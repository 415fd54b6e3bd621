/*
 * Stores the full argument set of a Material 3 outlined text field call so the call can be made
 * later with only a Composer and an Integer. The constructor copies every argument into a final
 * field, and invoke passes them back in the same order, adding its two arguments at the end. For
 * $id$ 0 the text is cast to String and passed to OutlinedTextFieldKt.e. For any other id it is
 * cast to TextFieldValue and passed to OutlinedTextFieldKt.d.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda re-invoking an outlined text field with its captured
 * arguments; id 0 holds a String, otherwise a TextFieldValue.
 */
public final class OutlinedFieldLambda implements Function2 {
  private final int $id$;

  /**
   * This field is typed Object because one class serves both variants. Its runtime type must match
   * $id$, a String for 0 and a TextFieldValue otherwise, or invoke throws ClassCastException. A
   * null value passes either cast.
   */
  private final Object text;

  private final Function1 onValueChange;

  private final Modifier modifier;

  private final boolean enabled;

  private final boolean readOnly;

  private final TextStyle textStyle;

  /**
   * The slots label through supportingText are two-argument function objects stored exactly as
   * given, so a null slot reaches the callee as null.
   */
  private final Function2 label;

  private final Function2 placeholder;

  private final Function2 leadingIcon;

  private final Function2 trailingIcon;

  private final Function2 prefix;

  private final Function2 suffix;

  private final Function2 supportingText;

  private final boolean isError;

  private final VisualTransformation visualTransformation;

  private final KeyboardOptions keyboardOptions;

  private final KeyboardActions keyboardActions;

  private final boolean singleLine;

  /**
   * maxLines and minLines are stored and forwarded as given. No range check happens here, so any
   * rule relating them is left to the callee.
   */
  private final int maxLines;

  private final int minLines;

  private final MutableInteractionSource interactionSource;

  private final Shape shape;

  private final TextFieldColors colors;

  /**
   * The four flag ints are handed on unchanged, after colors and before the Composer. This class
   * never reads or combines them.
   */
  private final int flags1;

  private final int flags2;

  private final int flags3;

  private final int flags4;

  public OutlinedFieldLambda(Object text, Function1 onValueChange, Modifier modifier, boolean enabled,
      boolean readOnly, TextStyle textStyle, Function2 label, Function2 placeholder,
      Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix,
      Function2 supportingText, boolean isError, VisualTransformation visualTransformation,
      KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
      int minLines, MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors,
      int flags1, int flags2, int flags3, int flags4, int $id$) {
    this.$id$ = $id$;
    this.text = text;
    this.onValueChange = onValueChange;
    this.modifier = modifier;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.textStyle = textStyle;
    this.label = label;
    this.placeholder = placeholder;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.prefix = prefix;
    this.suffix = suffix;
    this.supportingText = supportingText;
    this.isError = isError;
    this.visualTransformation = visualTransformation;
    this.keyboardOptions = keyboardOptions;
    this.keyboardActions = keyboardActions;
    this.singleLine = singleLine;
    this.maxLines = maxLines;
    this.minLines = minLines;
    this.interactionSource = interactionSource;
    this.shape = shape;
    this.colors = colors;
    this.flags1 = flags1;
    this.flags2 = flags2;
    this.flags3 = flags3;
    this.flags4 = flags4;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Any $id$ other than 0 takes the TextFieldValue path. An unexpected id paired with a String
    // text therefore fails at the cast in the default branch, not at construction.
    switch ($id$) {
      case 0:
      return OutlinedTextFieldKt.e((String)text, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, flags1, flags2, flags3, flags4, (Composer)p0, (Integer)p1);
      default:
      return OutlinedTextFieldKt.d((TextFieldValue)text, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, flags1, flags2, flags3, flags4, (Composer)p0, (Integer)p1);
    }
  }
}
