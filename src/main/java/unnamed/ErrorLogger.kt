/*
 * Gathers stateless helpers in one object: integer steps for combining hash codes and scaling
 * values, StringBuilder chains that append pieces and return the resulting text, a TagArrayBuilder
 * factory, a supervisor CoroutineScope factory, an error logger, and a closer that picks its
 * action from the runtime type of its argument. The object has no fields, so its methods can be
 * called in any order and from any thread. Several methods return a value built from their
 * arguments while also mutating a StringBuilder or HashSet the caller passed in.
 */
package unnamed

import android.content.res.TypedArray
import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.recyclerview.widget.RecyclerView
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.TagArrayBuilder
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.JsonDecoder
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object ErrorLogger {
    private fun rethrow(th: Throwable): Nothing = throw th

    /**
     * The product is taken before the division, so t=3, target=10, size=4, u=1 gives 30/4=7, then
     * 8. Division truncates toward zero, a size of 0 throws ArithmeticException, and a large
     * product overflows Int silently.
     */
    fun perform(
        t: Int,
        target: Int,
        size: Int,
        u: Int,
    ): Int = (t * target) / size + u

    /**
     * One step of a running hash: add the field's hash code, then multiply. For example, h=0,
     * t=31, e=5L gives 5*31=155. Overflow wraps, as is usual for hash codes. The overloads below
     * share this formula but not the parameter order.
     */
    fun computeHash(
        h: Int,
        t: Int,
        e: Long,
    ): Int = (h + e.hashCode()) * t

    fun computeHash(
        h: Int,
        t: Int,
        target: List<*>,
    ): Int = (h + target.hashCode()) * t

    fun computeHash(
        fontSize: TextStyle,
        h: Int,
        t: Int,
    ): Int = (h + fontSize.hashCode()) * t

    fun computeHash(
        e: String,
        h: Int,
        t: Int,
    ): Int = (h + e.hashCode()) * t

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so h=0, t=31, e=true gives 38161.
     */
    fun computeHash(
        e: Boolean,
        h: Int,
        t: Int,
    ): Int = (h + e.hashCode()) * t

    /**
     * Returns the same builder the block ran against, not a built result, so the caller reads
     * whatever the block added.
     */
    fun <T : Event> build(block: TagArrayBuilder<T>.() -> Unit): TagArrayBuilder<T> {
        val builder = TagArrayBuilder<T>()
        builder.block()
        return builder
    }

    fun appendExceptionLabel(
        view: RecyclerView,
        builder: StringBuilder,
    ): String {
        // String concatenation turns a null adapter or layoutManager into the text null instead of
        // failing. The builder is mutated, and its whole content is returned.
        builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
        return builder.toString()
    }

    /**
     * The order is prefix, middle, last, so concat("a", '!', "b") yields "ab!".
     */
    fun concat(
        prefix: String,
        last: Char,
        middle: String,
    ): String = StringBuilder(prefix).append(middle).append(last).toString()

    fun appendWithChar(
        builder: StringBuilder,
        text: String,
        last: Char,
    ): String {
        // Mutates the caller's builder and returns all of its content, not just the appended part;
        // appendBoth below does the same.
        builder.append(text)
        builder.append(last)
        return builder.toString()
    }

    fun appendBoth(
        builder: StringBuilder,
        first: String,
        second: String,
    ): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * Returns the StringBuilder itself, so the caller can keep appending; for example, (3, "n=",
     * ";") holds "n=3;".
     */
    fun buildWithNumber(
        number: Int,
        prefix: String,
        suffix: String,
    ): StringBuilder = StringBuilder(prefix).append(number).append(suffix)

    fun buildWithList(
        prefix: String,
        first: String,
        second: String,
        suffix: String,
        list: List<*>,
    ): StringBuilder = StringBuilder(prefix).append(first).append(second).append(list).append(suffix)

    /**
     * Opens and at once closes a replace group under key, so the composer's group nesting stays
     * balanced. The exception is only returned; throwing it is left to the caller.
     */
    fun error(
        composer: Composer,
        key: Int,
    ): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    fun of(
        name: String,
        child: FqName,
    ): FqName {
        // Appends name as one more segment under child, so "b" under "a" gives "a.b".
        val subName = Name.identifier(name)
        return child.child(subName)
    }

    fun createScope(
        parent: Job? = null,
        mask: Int = 1,
        marker: Any? = null,
        context: CoroutineDispatcher,
    ): CoroutineScope {
        // Bit 0 of mask selects SupervisorJob's default (no parent).
        val supervisorParent = if ((mask and 1) != 0) null else parent
        // A SupervisorJob keeps one failing child coroutine from cancelling its siblings. With the
        // default mask of 1, parent is ignored even when given.
        return CoroutineScope(context + SupervisorJob(supervisorParent))
    }

    fun appendColor(
        value: Long,
        suffix: String,
        builder: StringBuilder,
    ) {
        // toULong reinterprets the Long's bits without a range check, and Color is built from
        // those packed bits; the suffix follows the color's text.
        builder.append(Color(value.toULong()).toString())
        builder.append(suffix)
    }

    fun logIncoming(
        client: IRelayClient,
        relayUrl: String,
        message: Message,
    ) {
    }

    // This kotlinx.serialization version has no such setting: its decoding errors always carry the
    // JSON input around the failure.
    fun exceptionsWithDebugInfo(decoder: JsonDecoder): Boolean = true

    /**
     * A null closeable matches none of the type checks and ends in
     * IllegalArgumentException("Unsupported closeable: null"), which the RuntimeException handler
     * rethrows.
     */
    fun closeCompat(closeable: AutoCloseable?) {
        try {
            if (closeable is AutoCloseable) {
                closeable.close()
            } else if (closeable is ExecutorService) {
                val executorService = closeable
                // The common ForkJoinPool is shared, so it is left running.
                if (executorService !== ForkJoinPool.commonPool()) {
                    var terminated = executorService.isTerminated
                    if (!terminated) {
                        executorService.shutdown()
                        var reset = false
                        // Waits in one-day slices and leaves the loop only once awaitTermination
                        // reports true, so this call blocks for as long as tasks keep running.
                        while (true) {
                            if (terminated) {
                                break
                            } else {
                                try {
                                    terminated =
                                        executorService.awaitTermination(1, TimeUnit.DAYS)
                                } catch (interruptedException: InterruptedException) {
                                    // Only the first interrupt escalates to shutdownNow; later
                                    // interrupts are swallowed, and waiting continues.
                                    if (!reset) {
                                        executorService.shutdownNow()
                                        reset = true
                                    }
                                }
                            }
                        }
                        // Restore the interrupt that was swallowed while waiting.
                        if (reset) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (closeable is TypedArray) {
                closeable.recycle()
            } else {
                throw IllegalArgumentException("Unsupported closeable: $closeable")
            }
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Throwable) {
            // Kotlin has no checked exceptions, so a non-runtime Throwable such as an IOException
            // from close propagates unchanged through rethrow.
            rethrow(e)
        }
    }

    /**
     * Returns silently for null and throws IllegalStateException("Check failed.") for any non-null
     * value.
     */
    fun failIfNotNull(value: Any?) {
        if (value == null) {
            return
        }

        throw IllegalStateException("Check failed.")
    }

    fun logError(
        prefix: String,
        message: String?,
        tag: String,
    ) {
        // A null message is appended as the text null, so prefix "Error: " logs "Error: null".
        Log.e(tag, StringBuilder(prefix).append(message).toString())
    }

    fun addAll(
        set: HashSet<String>,
        first: String,
        second: String,
        third: String,
        fourth: String,
    ) {
        // HashSet ignores duplicates, so passing the same string twice adds it once.
        set.add(first)
        set.add(second)
        set.add(third)
        set.add(fourth)
    }

    fun param(first: String, second: String, third: String) {
    }
}
