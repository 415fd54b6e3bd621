/*
 * Static one-call wrappers around Android graphics, font, text-shaping, scroll-capture, surface,
 * text-classification and media-metrics APIs. Each method forwards its arguments unchanged and
 * returns the platform result, so callers can reach these APIs through plain static calls.
 */
package unnamed;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;

public abstract class AndroidGraphicsHelper {
    /**
     * Both offsets are zero, so the effect leaves content in place while still giving a
     * RenderEffect object.
     */
    public static RenderEffect offsetRenderEffect() {
        return RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }

    public static android.graphics.fonts.Font.Builder newFontBuilder(android.graphics.fonts.Font font) {
        return new android.graphics.fonts.Font.Builder(font);
    }

    /**
     * Asks for index 0, so the glyph run must hold at least one glyph; the run from
     * shapeSpaceGlyphs holds one glyph for its single space.
     */
    public static android.graphics.fonts.Font firstGlyphFont(android.graphics.text.PositionedGlyphs positionedGlyphs) {
        return positionedGlyphs.getFont(0);
    }

    /**
     * Shapes the one-character string " " over the text range 0 to 1 and the context range 0 to 1,
     * starting at position (0, 0), left to right because isRtl is false, using the paint's
     * typeface and size.
     */
    public static android.graphics.text.PositionedGlyphs shapeSpaceGlyphs(android.graphics.Paint paint) {
        return android.graphics.text.TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static android.view.ScrollCaptureTarget createScrollCaptureTarget(android.view.View view, android.graphics.Rect rect, android.graphics.Point point, android.view.ScrollCaptureCallback scrollCaptureCallback) {
        return new android.view.ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    public static void setNodeRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void applyTransactionOnDraw(android.view.AttachedSurfaceControl attachedSurfaceControl, android.view.SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static void enableTextClassification(android.view.textclassifier.TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }

    /**
     * Uses equals against the platform's LOG_SESSION_ID_NONE constant, so a session id equal to
     * that constant counts as none.
     */
    public static boolean isSessionIdNone(android.media.metrics.LogSessionId logSessionId) {
        return logSessionId.equals(android.media.metrics.LogSessionId.LOG_SESSION_ID_NONE);
    }
}
