// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip92IMeta

/** A NIP-92 `imeta` tag: the media url and its `key value` properties. */
class IMetaTag(val url: String, val properties: Map<String, List<String>>) {
    fun toTagArray(): Array<String> =
        arrayOf("imeta", "url $url") + properties.flatMap { (key, values) -> values.map { "$key $it" } }
}

class IMetaTagBuilder(private val url: String) {
    private val properties = LinkedHashMap<String, MutableList<String>>()

    fun add(key: String, value: String): IMetaTagBuilder {
        properties.getOrPut(key) { ArrayList() }.add(value)
        return this
    }

    fun build(): IMetaTag = IMetaTag(url, properties)
}
