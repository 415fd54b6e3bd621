/*
 * Collects small helpers for string building, logging, map filling, Compose node setup and
 * reflection. The object holds no state, but several helpers change what they are given: a
 * StringBuilder, a HashMap, a Composer or an Iterator. The file-level Suppress lets the node
 * helpers reach ComposeUiNode and Updater declarations that are not normally visible from this
 * module.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.util.Log
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip01Core.core.Address
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object UtilHelpers {
    /**
     * Builds the message by plain concatenation, so a null a2 or a4 appears as the text null; it
     * logs at warning level under tag.
     */
    fun logWarning(a1: String, a2: String?, a3: String, a4: String?, tag: String) {
        Log.w(tag, a1 + a2 + a3 + a4)
    }

    /**
     * Appends the four values in argument order, with ints as decimal text; sb itself carries the
     * result.
     */
    fun appendMixed(sb: StringBuilder, a1: Int, a2: String, a3: Int, a4: String) {
        sb.append(a1); sb.append(a2); sb.append(a3); sb.append(a4)
    }

    /**
     * Writes two entries. If k1 equals k3, the second put wins and v3 remains; a null v1 is stored
     * as a null value, not removed.
     */
    fun putEntries(map: HashMap<String, Any?>, k1: String, v1: Int?, v3: Int, k3: String) {
        map[k1] = v1; map[k3] = v3
    }

    fun concatThree(a: String, b: String, c: String): String = a + b + c

    /**
     * Float.hashCode uses the bit pattern, so 0f and -0f hash differently. Example: a = 0f, b = 2,
     * c = 31 gives (0 + 2) * 31 = 62, and large products wrap on Int overflow.
     */
    fun hashScaled(a: Float, b: Int, c: Int): Int = (a.hashCode() + b) * c

    /**
     * Opens a replace group keyed by key before building the modifier; no matching end is made
     * here, so the calling composition has to end the group.
     */
    fun heightModifier(a: Float, key: Int, composer: Composer, m: Modifier.Companion): androidx.compose.ui.Modifier {
        composer.startReplaceGroup(key)
        return m.height(a.dp)
    }

    /**
     * Returns a fresh PathBuilder whose current point is (a, b), ready for further segments.
     */
    fun startPath(a: Float, b: Float): androidx.compose.ui.graphics.vector.PathBuilder {
        val pb = androidx.compose.ui.graphics.vector.PathBuilder(); pb.moveTo(a, b); return pb
    }

    fun newAddress(a: String, code: Int, b: String, c: String): Address = Address(code, b, c)

    /**
     * Advances iter by one element, so an empty iterator throws NoSuchElementException. Otherwise
     * it returns a new ClassCastException with no message without throwing it.
     */
    fun castFailure(iter: Iterator<*>): ClassCastException = run {
        iter.next()
        ClassCastException()
    }

    /**
     * Example: a = 5 and b = "px" give "5px".
     */
    fun concatIntString(a: Int, b: String): String {
        return a.toString() + b
    }

    /**
     * The order is b first, then the number, so b = "id" and a = 7 give "id7".
     */
    fun concatLongString(a: Long, b: String): String {
        return StringBuilder(b).append(a).toString()
    }

    /**
     * Appends in the order a, b, d, c, e, so the two ints are not adjacent: ("x", 1, 2, "-", "!")
     * gives "x1-2!".
     */
    fun concatMixed(a: String, b: Int, c: Int, d: String, e: String): String {
        return StringBuilder(a).append(b).append(d).append(c).append(e).toString()
    }

    /**
     * A null b is appended as the text null.
     */
    fun concatTwo(a: String, b: String?): String {
        return StringBuilder(a).append(b).toString()
    }

    fun concatStrings(a: String, b: String, c: String): String {
        return StringBuilder(a).append(b).append(c).toString()
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
    }

    /**
     * Changes sb and returns its whole content, including anything it held before.
     */
    fun appendThreeAndGet(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Booleans append as true or false; with an empty sb, (false, ';') gives "false;".
     */
    fun appendBoolChar(sb: StringBuilder, b: Boolean, c: Char): String {
        sb.append(b).append(c)
        return sb.toString()
    }

    /**
     * Throws if index is out of range or the element is not a JSON primitive; content yields a
     * string primitive without its quotes.
     */
    fun getStringAt(arr: kotlinx.serialization.json.JsonArray, index: Int): String {
        return arr[index].jsonPrimitive.content
    }

    /**
     * Example: (42, "[", "]") gives a builder holding "[42]". The builder is returned rather than
     * a string so more can be appended.
     */
    fun newBuilderLong(number: Long, prefix: String, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(number).append(suffix)
    }

    fun newBuilder(s: String): StringBuilder {
        return StringBuilder().append(s)
    }

    /**
     * Uses the same a, b, d, c, e order as concatMixed but returns the unfinished builder.
     */
    fun newBuilderMixed(a: String, b: Int, c: Int, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(d).append(c).append(e)
    }

    fun newBuilderFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    fun newEmptyArrayList(list: List<*>): ArrayList<Any?> {
        return arrayListOf()
    }

    fun applyNodeUpdates(
        node: ComposeUiNode.Companion,
        composer: Composer,
        hash: Int,
        applier: Composer,
    ): Function2<ComposeUiNode, Modifier, Unit> {
        // Sets the composite key hash; the returned SetModifier setter is left for the caller to
        // apply. This Compose version has no deactivated-node assertion to reconcile on applier.
        Updater<ComposeUiNode>(composer).set(hash, node.SetCompositeKeyHash)
        return node.SetModifier
    }

    fun mutableProperty(
        clazz: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ): KMutableProperty1<*, *> {
        // Wraps the class, name, signature and flags in a MutablePropertyReference1Impl and passes
        // it through Reflection.mutableProperty1, giving a property that can get and set name on
        // instances of clazz.
        return Reflection.mutableProperty1(MutablePropertyReference1Impl(clazz, name, signature, flags))
    }

    /**
     * Works like putEntries with the map moved to second place and both values non-null; if the
     * keys are equal, value2 remains.
     */
    fun putIntEntries(value1: Int, map1: HashMap<String, Any?>, key1: String, value2: Int, key2: String) {
        map1[key1] = value1
        map1[key2] = value2
    }

    fun applyMeasureAndLocals(
        node: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        applier: Composer,
        locals: androidx.compose.runtime.CompositionLocalMap,
    ) {
        // The measure policy is set through composer but the composition locals through applier,
        // so both Composer arguments must refer to the node being built.
        Updater<ComposeUiNode>(composer).set(measurePolicy, node.SetMeasurePolicy)
        Updater<ComposeUiNode>(applier).set(locals, node.SetResolvedCompositionLocals)
    }

    /**
     * Stores value as a JSON number under key and replaces any earlier entry with the same key.
     */
    fun putLong(value: Long, builder: kotlinx.serialization.json.JsonObjectBuilder, key: String) {
        builder.put(key, value)
    }

    /**
     * Example: ("got ", 3, " items") logs "got 3 items" at debug level under tag.
     */
    fun logDebug(prefix: String, number: Int, suffix: String, tag: String) {
        android.util.Log.d(tag, prefix + number + suffix)
    }

    /**
     * Logs through the Media3 Log wrapper instead of android.util.Log, so Media3's own log-level
     * setting applies.
     */
    fun logMediaWarning(part1: String, part2: String, tag: String) {
        androidx.media3.common.util.Log.w(tag, part1 + part2)
    }
}
