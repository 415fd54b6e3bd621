/*
 * Draws a deterministic round avatar from a hex key. The key is parsed into bytes, and single
 * bytes and bits pick the colours, one of four sigil styles and its geometry. computeAvatarParams
 * runs once per key and initial through remember, and the Canvas reads the result on every draw:
 * first a diagonal gradient, then the sigil rotated about the centre. Every draw helper scales to
 * the canvas's smaller side. When an initial is given, the star, rose and petal sigils leave out
 * their centre dot and a contrasting letter is drawn on top.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Renders a deterministic "npub identicon" — a two-tone gradient background
 * with a big radial sigil and a faint center dot — from a hex-encoded pubkey.
 *
 * @param pubkey hex pubkey string
 * @param size Avatar diameter
 * @param initialChar Optional character displayed in the center of the avatar
 * @param modifier Modifier from caller
 */
@Composable
fun NpubAvatar(
    pubkey: String,
    size: Dp,
    modifier: Modifier = Modifier,
    initialChar: Char? = null,
) {
    // Compute all byte-derived values once per (pubkey, initialChar); the draw
    // closure reuses them on every frame.
    val p = remember(pubkey, initialChar) { computeAvatarParams(pubkey, initialChar) }

    // Clipping to CircleShape trims the square gradient's corners. The Text is declared after the
    // Canvas, so it stacks above it.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Inside this lambda `size` means the DrawScope's pixel size, which is why the helpers
        // write this.size to avoid the Dp parameter.
        Canvas(modifier = Modifier.size(size)) {
            // The gradient runs corner to corner, from top-left with bgStart to bottom-right with
            // bgEnd.
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(p.bgStart, p.bgEnd),
                    start = Offset(0f, 0f),
                    end = Offset(this.size.width, this.size.height),
                )
            )

            // A single rotation covers every style. For rings it only moves where the arc gaps
            // fall.
            rotate(degrees = p.rotationDeg, pivot = center) {
                // Radius 0.62 of the half-size keeps star, rose and petal sigils well inside the
                // clip circle.
                when (p.style) {
                    SigilStyle.STAR -> drawStarSigil(
                        sides = p.sides,
                        innerRatio = p.innerRatio,
                        color = p.sigilColor,
                        accent = p.sigilAccent,
                        radiusFraction = 0.62f,
                        strokeFraction = 0.06f,
                        hollow = p.hollow,
                        drawCenterDot = p.initialChar == null,
                    )
                    SigilStyle.ROSE -> drawRoseSigil(
                        k = p.roseK,
                        color = p.sigilColor,
                        accent = p.sigilAccent,
                        radiusFraction = 0.62f,
                        strokeFraction = 0.055f,
                        drawCenterDot = p.initialChar == null,
                    )
                    SigilStyle.PETAL -> drawPetalSigil(
                        petals = p.sides,
                        color = p.sigilColor,
                        accent = p.sigilAccent,
                        radiusFraction = 0.62f,
                        drawCenterDot = p.initialChar == null,
                    )
                    SigilStyle.RINGS -> drawRingsSigil(
                        rings = p.ringCount,
                        color = p.sigilColor,
                        accent = p.sigilAccent,
                        radiusFraction = 0.70f,
                        strokeFraction = 0.06f,
                        gapBits = p.ringGapBits,
                    )
                }
            }
        }

        // onColor was chosen from the background luminance, so the letter contrasts with the
        // gradient under it.
        if (initialChar != null) {
            AvatarInitialText(initialChar, p.onColor)
        }
    }
}

@Composable
private fun AvatarInitialText(char: Char, color: Color) {
    // Uppercase so lower- and upper-case names produce the same letter.
    val initial = char.uppercaseChar().toString()
    // titleMedium is fixed, so the letter does not scale with the avatar size.
    Text(
        text = initial,
        color = color,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
}

// --- Internal helpers ---

private enum class SigilStyle { STAR, ROSE, PETAL, RINGS }

/** All byte-derived avatar attributes — computed once per (pubkey, initialChar)
 *  pair via [remember]. */
private data class AvatarParams(
    val bgStart: Color,
    val bgEnd: Color,
    val sigilColor: Color,
    val sigilAccent: Color,
    val onColor: Color,
    val style: SigilStyle,
    val sides: Int,
    val innerRatio: Float,
    val rotationDeg: Float,
    val hollow: Boolean,
    val roseK: Int,
    val ringCount: Int,
    val ringGapBits: Int,
    val initialChar: Char?,
)

/**
 * Bytes 0–7 are read, and padding stops b() from indexing past the end. For example, "abc" gives
 * the single byte 0xAB, which is padded to AB 00 00 00 00 00 00 00.
 */
private fun computeAvatarParams(pubkey: String, initialChar: Char?): AvatarParams {
    // Pad short keys to 8 bytes with zeros.
    val bytes = hexToBytes(pubkey).let { raw ->
        if (raw.size >= 8) raw else ByteArray(8) { i -> raw.getOrNull(i) ?: 0 }
    }

    /**
     * The mask turns signed bytes into 0–255. For example, the byte -1 becomes 255.
     */
    fun b(i: Int): Int = bytes[i].toInt() and 0xFF

    // Derive two hues: a base hue from byte 0, plus a second hue 30–80° or
    // 150–210° away for the other gradient stop.
    val contrastSpan = if (b(1) and 1 == 0) 30f + (b(1) / 255f) * 50f else 150f + (b(1) / 255f) * 60f
    /**
     * Example: b(0)=128 gives h1 ≈ 180.7°.
     */
    val h1 = (b(0) / 255f) * 360f
    /**
     * Bit 0 of byte 1 picks the span range. For example, b(1)=64 (even) gives 30+12.5=42.5°, while
     * b(1)=65 (odd) gives 150+15.3≈165.3°. The modulo wraps h2 back into 0–360.
     */
    val h2 = (h1 + contrastSpan) % 360f
    // Sigil hue is offset 200–240° from the base hue.
    val sigilHue = (h1 + 200f + (b(6) / 255f) * 40f) % 360f

    // Saturation in a controlled mid band.
    val sat = 0.55f + (b(7) / 255f) * 0.15f
    /**
     * Both gradient stops share one saturation and differ only in hue and brightness.
     */
    val bgStartSat = sat
    val bgEndSat = sat
    /**
     * The start stop's brightness lies in 0.42–0.52 and the end's in 0.62–0.74, so the gradient
     * always runs from darker to lighter.
     */
    val bgStartBright = 0.42f + (b(2) / 255f) * 0.10f
    val bgEndBright = 0.62f + (b(3) / 255f) * 0.12f
    /**
     * At 0.85–0.95, the sigil is brighter than either background stop.
     */
    val sigilBright = 0.85f + (b(4) / 255f) * 0.10f

    val bgStart = Color.hsv(h1, bgStartSat, bgStartBright)
    val bgEnd = Color.hsv(h2, bgEndSat, bgEndBright)
    // Sigil colour and its complementary accent.
    val sigilColor = Color.hsv(sigilHue, sat * 0.90f, sigilBright)
    /**
     * The accent takes the opposite hue at lower saturation and a fixed brightness, for the centre
     * dot and alternate rings.
     */
    val sigilAccent = Color.hsv((sigilHue + 180f) % 360f, sat * 0.6f, 0.95f)

    /**
     * Below an average luminance of 0.5 the letter is near-white, otherwise near-black.
     */
    val bgLuma = (bgStart.luminance() + bgEnd.luminance()) / 2f
    val onColor = if (bgLuma < 0.5f) Color.White.copy(alpha = 0.92f) else Color.Black.copy(alpha = 0.78f)

    // Vary point count (3–8) so different pubkeys don't all look like 5-point stars.
    val sides = 3 + (b(5) % 6)

    // Inner/outer radius ratio: deep spiky (0.3) to shallow blob (0.85).
    val innerRatio = max(0.3f, min(0.85f, 0.38f + ((b(0) xor b(5)) / 255f) * 0.42f))

    /**
     * Byte 4 also sets sigilBright, so rotation and sigil brightness rise together.
     */
    val rotationDeg = (b(4) / 255f) * 360f

    // byte 7 bit 1 selects hollow or filled.
    val hollow = (b(7) and 2) != 0

    // Four sigil styles keyed off byte 1 bits 1–2.
    val styleIndex = (b(1) shr 1) and 3
    /**
     * Example: b(1)=6 gives (6 shr 1) and 3 = 3, which is RINGS. Bit 0 of the same byte chose the
     * hue span independently.
     */
    val style = when (styleIndex) {
        0 -> SigilStyle.STAR
        1 -> SigilStyle.ROSE
        2 -> SigilStyle.PETAL
        else -> SigilStyle.RINGS
    }

    /**
     * Byte 6 also offsets sigilHue. Because a cosine rose draws k petals for odd k and 2k for even
     * k, k=2..6 yields 4, 3, 8, 5 or 12 petals.
     */
    val roseK = 2 + (b(6) % 5)             // rose: 2–6 petals
    /**
     * Byte 2 also sets bgStartBright.
     */
    val ringCount = 3 + (b(2) % 3)         // rings: 3–5
    /**
     * drawRingsSigil reads only bit i for rings i < ringCount, so at most the low five bits
     * matter.
     */
    val ringGapBits = b(3)                 // rings: up to 8 independent gap toggles

    /**
     * Arguments are positional and many share a type, so their order must match the AvatarParams
     * declaration or values swap silently.
     */
    return AvatarParams(
        bgStart, bgEnd, sigilColor, sigilAccent, onColor,
        style, sides, innerRatio, rotationDeg, hollow,
        roseK, ringCount, ringGapBits,
        initialChar,
    )
}

/**
 * Petal count comes from `sides` (3–8).
 */
private fun DrawScope.drawPetalSigil(
    petals: Int,
    color: Color,
    accent: Color,
    radiusFraction: Float,
    drawCenterDot: Boolean,
) {
    val cx = this.size.width / 2f
    val cy = this.size.height / 2f
    val petalRadius = min(this.size.width, this.size.height) / 2f * radiusFraction * 0.55f
    // Each petal's centre sits one radius from the middle, so every circle passes through the
    // centre. At alpha 0.55 the overlaps there look darker. Example: on a 100px canvas the radius
    // is 50×0.62×0.55≈17.05, reaching about 34 from the centre.
    val dist = petalRadius
    val soft = color.copy(alpha = 0.55f)
    for (i in 0 until petals) {
        // Start at top (−π/2) so the first petal points up.
        val a = -PI / 2.0 + 2.0 * PI * i / petals
        drawCircle(
            color = soft,
            radius = petalRadius,
            center = Offset(cx + (cos(a) * dist).toFloat(), cy + (sin(a) * dist).toFloat())
        )
    }
    if (drawCenterDot) {
        // The dot is drawn after the petals, so it covers their overlapping middle.
        val dotR = min(this.size.width, this.size.height) / 2f * radiusFraction * 0.18f
        drawCircle(color = accent, radius = dotR, center = Offset(cx, cy))
    }
}

private fun DrawScope.drawRingsSigil(
    rings: Int,
    color: Color,
    accent: Color,
    radiusFraction: Float,
    strokeFraction: Float,
    gapBits: Int,
) {
    val cx = this.size.width / 2f
    val cy = this.size.height / 2f
    val maxR = min(this.size.width, this.size.height) / 2f * radiusFraction
    // Width is a fraction of the full side, not the radius. On 100px that is 6px, and half of it
    // extends past maxR: 35+3=38, which stays inside 50.
    val stroke = min(this.size.width, this.size.height) * strokeFraction
    for (i in 0 until rings) {
        // Rings are evenly spaced. For example, 3 rings get radii maxR/3, 2maxR/3 and maxR, and
        // the innermost uses `color`.
        val r = maxR * (i + 1).toFloat() / rings
        val ringColor = if (i % 2 == 0) color else accent
        // A set bit swaps the full circle for a 270° arc with a 90° gap. Start angles step 47° per
        // ring (0°, 47°, 94°…), so the gaps don't line up.
        val insert = ((gapBits shr i) and 1) == 1
        if (insert) {
            drawArc(
                color = ringColor,
                startAngle = (i * 47f) % 360f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = Offset(cx - r, cy - r),
                size = Size(r * 2, r * 2),
                style = Stroke(width = stroke)
            )
        } else {
            drawCircle(
                color = ringColor,
                radius = r,
                center = Offset(cx, cy),
                style = Stroke(width = stroke)
            )
        }
    }
}

private fun DrawScope.drawRoseSigil(
    k: Int,
    color: Color,
    accent: Color,
    radiusFraction: Float,
    strokeFraction: Float,
    drawCenterDot: Boolean,
) {
    val cx = this.size.width / 2f
    val cy = this.size.height / 2f
    val maxR = min(this.size.width, this.size.height) / 2f * radiusFraction
    val stroke = min(this.size.width, this.size.height) * strokeFraction

    // r = maxR * cos(k θ); for odd k the curve closes at 0..π, for even k at 0..2π.
    val span = if (k % 2 == 1) PI else 2.0 * PI
    // The range 0..steps is inclusive, so the last point repeats the first angle's end of the
    // curve, and no close() is needed.
    val steps = 360
    val path = Path()
    for (i in 0..steps) {
        val theta = span * i / steps
        // Negative cosine values flip the point through the centre, which is how alternate petals
        // appear.
        val r = cos(k * theta).toFloat() * maxR
        val x = cx + (r * cos(theta)).toFloat()
        val y = cy + (r * sin(theta)).toFloat()
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    drawPath(path = path, color = color, style = Stroke(width = stroke))

    if (drawCenterDot) {
        // The dot is scaled to maxR, not the stroke, so it keeps its size as k changes.
        val dotR = maxR * 0.12f
        drawCircle(color = accent, radius = dotR, center = Offset(cx, cy))
    }
}

private fun DrawScope.drawStarSigil(
    sides: Int,
    innerRatio: Float,
    color: Color,
    accent: Color,
    radiusFraction: Float,
    strokeFraction: Float,
    hollow: Boolean,
    drawCenterDot: Boolean,
) {
    val cx = this.size.width / 2f
    val cy = this.size.height / 2f
    val outerR = min(this.size.width, this.size.height) / 2f * radiusFraction
    val innerR = outerR * innerRatio

    // Vertices alternate outer and inner, starting with an outer point at the top. For example,
    // sides=5 gives 10 vertices 36° apart.
    val spokeCount = sides * 2
    val path = Path()
    for (i in 0 until spokeCount) {
        val angle = -PI / 2.0 + (2.0 * PI * i / spokeCount)
        val r = if (i % 2 == 0) outerR else innerR
        val x = cx + (cos(angle) * r).toFloat()
        val y = cy + (sin(angle) * r).toFloat()
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    // close() joins the last inner vertex back to the first outer one.
    path.close()

    // Hollow stars outline the path with a stroke, and filled stars paint its interior.
    if (hollow) {
        drawPath(path = path, color = color, style = Stroke(width = min(this.size.width, this.size.height) * strokeFraction))
    } else {
        drawPath(path = path, color = color)
    }

    if (drawCenterDot) {
        // At 0.35 of innerR the dot stays within the inner vertices whatever the inner ratio.
        val dotRadius = innerR * 0.35f
        drawCircle(
            color = accent,
            radius = dotRadius,
            center = Offset(cx, cy)
        )
    }
}

/**
 * Returns len/2 bytes. Surrounding whitespace and a leading "0x" are dropped before parsing.
 */
private fun hexToBytes(hex: String): ByteArray {
    val clean = hex.trim().removePrefix("0x")
    // Clearing the low bit drops a trailing odd digit. For example, length 7 becomes 6.
    val len = clean.length and -2
    val out = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        val hi = Character.digit(clean[i], 16)
        val lo = Character.digit(clean[i + 1], 16)
        // A non-hex pair stops parsing, and the remaining bytes stay zero, so the array keeps its
        // full length.
        if (hi < 0 || lo < 0) break
        // "ff" gives 255, which toByte stores as -1. b() masks it back.
        out[i / 2] = ((hi shl 4) or lo).toByte()
        i += 2
    }
    return out
}
