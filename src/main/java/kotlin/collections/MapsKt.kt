package kotlin.collections

import java.util.SortedMap

/** Returns a [List] containing all key-value pairs. */
public fun <K, V> LinkedHashMap<out K, V>.toList(): List<Pair<K, V>> = MapsKt___MapsKt.toList(this)

/** Returns a new map containing all key-value pairs from the given list of pairs. */
public fun <K, V> List<Pair<K, V>>.toMap(): Map<K, V> = MapsKt__MapsKt.toMap(this)

/** Returns a new sorted map with the specified [comparator] containing all key-value pairs from the given map. */
public fun <K, V> LinkedHashMap<out K, V>.toSortedMap(comparator: Comparator<in K>): SortedMap<K, V> =
        MapsKt__MapsJVMKt.toSortedMap(this, comparator)
