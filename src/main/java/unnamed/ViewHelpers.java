/*
 * Bundles repeated Compose and string steps into single static calls. Several leave the composer
 * with an open replace group, or end a group or nodes, so they work only where a composable
 * expects that bracket. The string helpers append to the caller's builder, so the builder is
 * changed as well as read.
 */
package unnamed;

import android.util.Log;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function2;

public abstract class ViewHelpers {
    /**
     * The message is prefix followed directly by detail with no separator, logged at error level
     * under tag together with the exception's stack trace.
     */
    public static void logError(String prefix, String detail, String tag, Exception exception) {
        Log.e(tag, prefix + detail, exception);
    }

    /**
     * For prefix "id=", value 42 and suffix ";" the builder gains id=42;.
     */
    public static void appendLongSeparated(StringBuilder sb, String prefix, long value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    /**
     * Closes two nodes in a row, so the caller must have two open; the trace flag is read only
     * after both close.
     */
    public static boolean endTwoNodesAndTraceState(Composer composer) {
        composer.endNode();
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    public static void addVerticalSpacer(float height, int changed, Composer composer, Modifier.Companion companion) {
        SpacerKt.Spacer(ComposeInterop.height(companion, height), composer, changed);
    }

    /**
     * Long.hashCode XORs the high and low 32 bits: color 0x100000002 gives 3, then (3 + 31) * 31 =
     * 1054. Both steps wrap on int overflow instead of failing.
     */
    public static int hashColorCombine(int base, int multiplier, long color) {
        return (Long.hashCode(color) + base) * multiplier;
    }

    public static int resetAndGetTextLength(BaseTextPreparedSelection selection) {
        selection.getState().resetCachedX();
        return selection.getText$foundation_release().length();
    }

    public static int getAggregateChildKinds(LayoutNode layoutNode) {
        return layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }

    /**
     * The primary color is read before the replace group ends, so the theme read belongs to that
     * group; the caller must have opened it, for instance with sizeModifier.
     */
    public static long getPrimaryColor(MaterialTheme materialTheme, Composer composer, int changed) {
        long primary_0d7_KjU = ComposeInterop.primary(materialTheme.getColorScheme(composer, changed));
        composer.endReplaceGroup();
        return primary_0d7_KjU;
    }

    /**
     * Leaves the replace group open; a later endReplaceGroup, such as the one in getPrimaryColor,
     * must close it.
     */
    public static Modifier sizeModifier(float size, int key, Composer composer, Modifier.Companion companion) {
        composer.startReplaceGroup(key);
        return ComposeInterop.size(companion, size);
    }

    public static Modifier clipRoundedCorners(Modifier modifier, float radius) {
        return ClipKt.clip(modifier, ComposeInterop.roundedCornerShape(radius));
    }

    public static MeasurePolicy rowMeasurePolicyWithSpacing(float spacing, Arrangement arrangement, Alignment.Vertical vertical, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(arrangement, spacing), vertical, composer, changed);
    }

    public static TextStyle getBodySmallStyle(Composer composer, int key, MaterialTheme materialTheme, Composer themeComposer, int changed) {
        composer.startReplaceGroup(key);
        return materialTheme.getTypography(themeComposer, changed).getBodySmall();
    }

    /**
     * Throws if the index is out of range or the element is null; otherwise the ClassCastException
     * is returned, not thrown, and the caller must throw it.
     */
    public static ClassCastException castFailure(List list, int index) {
        list.get(index).getClass();
        return new ClassCastException();
    }

    public static String concatIntString(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Returns the text of the whole builder, including anything it held before this call.
     */
    public static String appendLongAndToString(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String appendFloatChar(StringBuilder sb, float value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBoolString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newConcatBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * The returned exception only lets a caller write throw on the result, and it is reached only
     * if the null-check helper returns.
     */
    public static KotlinNothingValueException throwNullCheck(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }

    /**
     * Returns the composite-key-hash setter instead of applying it, leaving that step to the
     * caller, for instance through rememberAndApply.
     */
    public static Function2 setNodeUpdaters(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap compositionLocalMap) {
        ComposeInterop.set(composer, measurePolicy, companion.getSetMeasurePolicy());
        ComposeInterop.set(localsComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    public static void addHorizontalSpacer(float width, int changed, Composer composer, Modifier.Companion companion) {
        SpacerKt.Spacer(ComposeInterop.width(companion, width), composer, changed);
    }

    /**
     * NaN marks an unspecified Dp; other values print with a .dp suffix, so 4f becomes 4.0.dp,
     * then suffix.
     */
    public static void appendDpString(float dp, StringBuilder sb, String suffix) {
        sb.append(Float.isNaN(dp) ? "Dp.Unspecified" : dp + ".dp");
        sb.append(suffix);
    }

    /**
     * The value is stored boxed as the remembered value before function2 is applied with
     * applyValue to the composer's current node.
     */
    public static void rememberAndApply(int value, Composer composer, int applyValue, Function2 function2) {
        composer.updateRememberedValue(Integer.valueOf(value));
        composer.apply(applyValue, function2);
    }

    public static void logWarnInt(int value, String prefix, String tag) {
        androidx.media3.common.util.Log.w(tag, prefix + value);
    }

    public static void endNodeAndSpacer(Composer composer, float height, Modifier.Companion companion, Composer spacerComposer, int changed) {
        composer.endNode();
        SpacerKt.Spacer(ComposeInterop.height(companion, height), spacerComposer, changed);
    }

    /**
     * Restores the canvas to its last saved state, so a matching save must come earlier, and only
     * then sets the draw size.
     */
    public static void restoreCanvasAndSetSize(DrawContext drawContext, long size) {
        drawContext.getCanvas().restore();
        ComposeInterop.setSize(drawContext, size);
    }

    public static void logWarn(String prefix, String detail, String tag) {
        Log.w(tag, prefix + detail);
    }
}
