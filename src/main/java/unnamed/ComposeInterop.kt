package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.unit.dp

/**
 * The Compose calls of ViewHelpers whose JVM names Java cannot spell (value-class parameters and
 * results such as Dp, Color and Size), reached from Java here.
 */
object ComposeInterop {
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun roundedCornerShape(radius: Float): Shape = RoundedCornerShape(radius.dp)

    @JvmStatic
    fun spacedBy(arrangement: Arrangement, space: Float): Arrangement.HorizontalOrVertical = arrangement.spacedBy(space.dp)

    /** The primary color's packed value. */
    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

    /** Sets the size from its packed value: the width's float bits high, the height's low. */
    @JvmStatic
    fun setSize(drawContext: DrawContext, packed: Long) {
        drawContext.size = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    }

    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }
}

/** A horizontal gap of [width] dp; `ViewHelpers.addHorizontalSpacer` is its compiled form. */
@Composable
fun addHorizontalSpacer(width: Float, companion: Modifier.Companion) {
    Spacer(companion.width(width.dp))
}
