// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.core

/** Collects the tags of an event of type [T], in order. */
class TagArrayBuilder<T : Event> {
    private val tags = ArrayList<Array<String>>()

    fun add(tag: Array<String>): TagArrayBuilder<T> {
        tags.add(tag)
        return this
    }

    fun build(): TagArray = tags.toTypedArray()
}
