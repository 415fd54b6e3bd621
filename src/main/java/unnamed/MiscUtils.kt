/*
 * Holds small helpers for StringBuilder assembly in a fixed append order, Android debug logging,
 * hash and index arithmetic, a map sizing rule, CameraX surface-combination building, IMeta tag
 * access, a JSON excerpt and a Kotlin reflection lookup. The object has no fields, so calls share
 * no state, but helpers given a StringBuilder, SurfaceCombination or list change the caller's
 * object in place. Parameter order often differs from append order, so read each result's order
 * from the body.
 */
package unnamed

import android.util.Log
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.unit.Dp
import com.bririria.quartz.kinds.KindName
import com.bririria.quartz.nip92IMeta.IMetaTag
import com.bririria.quartz.nip92IMeta.IMetaTagBuilder
import java.util.Locale
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import kotlinx.serialization.json.JsonElement

/**
 * Small shared helpers: string building, logging, hash steps and a few
 * library call sequences used from several places.
 */
object MiscUtils {

    @JvmStatic
    fun lowercaseMatches(s: String, locale: Locale, s1: String): Boolean {
        val lowered = s.lowercase(locale)
        // Only s is lowercased, so s1 must already be lowercase to match: with s = "Relay", "rel"
        // matches but "Rel" does not.
        return lowered.contains(s1)
    }

    @JvmStatic
    fun invokeAndEndNode(function: Function2<Composer, Int, *>, composer: Composer, i: Int): Boolean {
        function.invoke(composer, i)
        composer.endNode()
        return isTraceInProgress()
    }

    /**
     * The first term counts the 7-bit groups needed to hold i as unsigned, and i or 1 makes zero
     * count as one group. So 0 gives 1, 300 (9 bits) gives 2, and any negative value gives 5; the
     * other three sizes are added as given.
     */
    @JvmStatic
    fun uInt32SizePlus(i: Int, i1: Int, i2: Int, i3: Int): Int =
        (32 - Integer.numberOfLeadingZeros(i or 1) + 6) / 7 + i1 + i2 + i3

    @JvmStatic
    fun concat(s: String, s1: String): String = s + s1

    @JvmStatic
    fun hashDpStep(f: Float, i: Int, i1: Int): Int = (Dp(f).hashCode() + i) * i1

    @JvmStatic
    fun hashIntStep(i: Int, i1: Int, i2: Int): Int = (i.hashCode() + i1) * i2

    @JvmStatic
    fun scaledOffset(i: Int, i1: Int, i2: Int, i3: Int): Int = (i - i1) * i2 + i3

    /**
     * Lists under 3 get size + 1 and larger ones get size / 0.75 + 1, truncated, so 10 gives 14.
     * The result is then raised to at least i; an empty list gives 1 before that step.
     */
    @JvmStatic
    fun mapCapacityAtLeast(list: List<*>, i: Int): Int =
        (if (list.size < 3) list.size + 1 else (list.size / 0.75f + 1f).toInt()).coerceAtLeast(i)

    /** Adds one config to [combination], stores [combination1] and starts a new combination. */
    @JvmStatic
    fun addConfigAndStartCombination(
        type: SurfaceConfig.ConfigType,
        size: SurfaceConfig.ConfigSize,
        combination: SurfaceCombination,
        list: ArrayList<SurfaceCombination>,
        combination1: SurfaceCombination,
    ): SurfaceCombination {
        // combination gains the config, but list receives combination1; passing the same object
        // for both stores the combination just completed.
        combination.addSurfaceConfig(SurfaceConfig.create(type, size))
        list.add(combination1)
        return SurfaceCombination()
    }

    @JvmStatic
    fun addIMetaProperty(builder: IMetaTagBuilder, s: String, s1: String, s2: String): IMetaTagBuilder =
        builder.add(s1, s2)

    /**
     * i counts from the end: 1 removes the last element, so i must lie in 1..size.
     */
    @JvmStatic
    fun removeFromEnd(vector: MutableVector<*>, i: Int): Any? = vector.removeAt(vector.size - i)

    @JvmStatic
    fun getIMetaProperty(tag: IMetaTag, s: String): Any? = tag.properties.get(s)

    @JvmStatic
    fun formatIntPair(i: Int, i1: Int, s: String, s1: String): String =
        StringBuilder(s).append(i).append(s1).append(i1).toString()

    @JvmStatic
    fun formatInt(i: Int, s: String, s1: String): String =
        StringBuilder(s).append(i).append(s1).toString()

    @JvmStatic
    fun formatStringsInt(i: Int, s: String, s1: String, s2: String, s3: String): String =
        StringBuilder(s).append(s1).append(s2).append(i).append(s3).toString()

    @JvmStatic
    fun longPlusString(l: Long, s: String): String = "$l$s"

    @JvmStatic
    fun trimString(s: String, s1: String): String = s1.trim()

    /**
     * Appends to the caller's builder, so the result includes any earlier text, and the builder
     * keeps all four parts afterwards.
     */
    @JvmStatic
    fun appendFourAndBuild(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
        builder.append(s3)
        return builder.toString()
    }

    @JvmStatic
    fun minifyJson(element: JsonElement, i: Int, i1: Int, o: Any?): String =
        element.toString().let { text ->
            // As JSON error messages cut it: bit 0 of i1 means no offset, so the tail is shown.
            val offset = if (i1 and 1 != 0) -1 else i
            // Texts under 200 characters are returned whole. For a text of 500 characters, offset
            // 100 gives "....." plus characters 70 to 129 plus "....."; offset 10 gives characters
            // 0 to 39 plus "....." with no leading dots.
            when {
                text.length < 200 -> text
                offset == -1 -> "....." + text.takeLast(60)
                else -> (if (offset > 30) "....." else "") +
                    text.substring((offset - 30).coerceAtLeast(0), (offset + 30).coerceAtMost(text.length)) +
                    (if (offset + 30 < text.length) "....." else "")
            }
        }

    @JvmStatic
    fun startWithIntThenStrings(s: String, i: Int, s1: String, s2: String, s3: String): StringBuilder =
        StringBuilder(s).append(i).append(s1).append(s2).append(s3)

    @JvmStatic
    fun startWithStringsThenLong(s: String, l: Long, s1: String, s2: String): StringBuilder =
        StringBuilder(s).append(s1).append(s2).append(l)

    @JvmStatic
    fun newBuilderWithMidInt(s: String, s1: String, s2: String, i: Int, s3: String): StringBuilder =
        StringBuilder(s).append(s1).append(s2).append(i).append(s3)

    @JvmStatic
    fun kindNamePair(s: String, s1: String, integer: Int?): Pair<Int?, KindName> = integer to KindName(s, s1)

    /**
     * s is the property name and s1 its JVM signature, as PropertyReference1Impl expects; i is
     * passed through as its flags.
     */
    @JvmStatic
    fun property1(c: Class<*>, s: String, s1: String, i: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(c, s, s1, i))

    @JvmStatic
    fun addTwoSurfaceConfigs(
        type: SurfaceConfig.ConfigType,
        size: SurfaceConfig.ConfigSize,
        combination: SurfaceCombination,
        type1: SurfaceConfig.ConfigType,
        size1: SurfaceConfig.ConfigSize,
    ) {
        combination.addSurfaceConfig(SurfaceConfig.create(type, size))
        combination.addSurfaceConfig(SurfaceConfig.create(type1, size1))
    }

    @JvmStatic
    fun appendClassName(c: Class<*>, builder: StringBuilder, s: String) {
        builder.append(c.name)
        builder.append(s)
    }

    @JvmStatic
    fun logDebug(s: String, s1: String?, s2: String) {
        // s2 is the log tag; a null s1 is appended as the text "null".
        Log.d(s2, StringBuilder(s).append(s1).toString())
    }

    @JvmStatic
    fun logDebugConcat(s: String, s1: String?, s2: String, s3: String?, s4: String) {
        Log.d(s4, StringBuilder(s).append(s1).append(s2).append(s3).toString())
    }

    @JvmStatic
    fun appendFour(builder: StringBuilder, s: String, s1: String, s2: String, s3: String) {
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
        builder.append(s3)
    }

    /** Only checks that all three arrays are non-null. */
    @JvmStatic
    fun requireNonNullArrays(bs: ByteArray, bs1: ByteArray, bs2: ByteArray) {
    }
}
