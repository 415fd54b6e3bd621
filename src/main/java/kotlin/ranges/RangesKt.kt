@file:JvmName("RangesExtKt")

package kotlin.ranges

/**
 * Creates a range from zero to the specified [that] value.
 *
 * Zero needs to be smaller than [that] value, otherwise the range will be empty.
 */
public fun rangeTo(that: Float): ClosedFloatingPointRange<Float> = 0.0f.rangeTo(
        that)

/**
 * Returns a progression that goes over the same range in the opposite direction with the same step.
 */
public fun IntRange.reversed(): IntProgression = (this as IntProgression).reversed()

/**
 * Returns a progression over the elements of the range with the given [step] between them.
 */
public infix fun IntRange.step(step: Int): IntProgression = (this as IntProgression).step(step)

/**
 * Ensures that this value is not less than zero.
 *
 * @return this value if it's greater than or equal to zero or zero otherwise.
 */
public fun Double.coerceAtLeast(): Double = coerceAtLeast(
        0.0)

/**
 * Ensures that this value is not less than zero.
 *
 * @return this value if it's greater than or equal to zero or zero otherwise.
 */
public fun Long.coerceAtLeast(): Long = coerceAtLeast(
        0L)

/**
 * Ensures that this value lies in the range -4611686018427387903..4611686018427387903.
 *
 * @return this value if it's in the range, or the nearest bound otherwise.
 */
public fun Long.coerceIn(): Long = coerceIn(
        -4611686018427387903L, 4611686018427387903L)
