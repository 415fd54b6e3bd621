@file:JvmName("MapsExtKt")

package kotlin.collections

import java.util.SortedMap

/** Returns a [List] containing all key-value pairs. */
public fun <K, V> LinkedHashMap<out K, V>.toList(): List<Pair<K, V>> = (this as Map<out K, V>).toList()

/** Returns a new map containing all key-value pairs from the given list of pairs. */
public fun <K, V> List<Pair<K, V>>.toMap(): Map<K, V> = (this as Iterable<Pair<K, V>>).toMap()

/** Returns a new sorted map with the specified [comparator] containing all key-value pairs from the given map. */
public fun <K, V> LinkedHashMap<out K, V>.toSortedMap(comparator: Comparator<in K>): SortedMap<K, V> =
        (this as Map<out K, V>).toSortedMap(comparator)
