@file:JvmName("SequencesExtKt")

package kotlin.sequences

/**
 * Returns a sequence which invokes the function [nextFunction] to return the next value of the sequence until
 * it returns `null`.
 */
public fun <T : Any> generateSequence(nextFunction: () -> T?): Sequence<T> = sequence {
        while (true) yield(nextFunction() ?: break)
    }.constrainOnce()

/**
 * Returns a sequence whose first value is returned by [seedFunction] and each following value is computed by
 * [nextFunction] from the previous one, until `null` is returned.
 */
public fun <T : Any> generateSequence(seedFunction: () -> T?, nextFunction: (T) -> T?): Sequence<T> =
        Sequence { generateSequence(seedFunction(), nextFunction).iterator() }

/**
 * Creates a string from all the elements separated using `.`.
 */
public fun Sequence<*>.joinToString(): String = joinToString(separator = ".")

/** Returns a sequence containing the elements of this sequence and then all elements of the given [elements]. */
public operator fun <T> Sequence<T>.plus(elements: List<T>): Sequence<T> = plus(
        elements as Iterable<T>)
