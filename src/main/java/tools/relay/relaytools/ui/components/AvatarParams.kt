package tools.relay.relaytools.ui.components

import androidx.compose.ui.graphics.Color

/** The rendering parameters for an avatar. */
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
