/*
 * Compares notes by createdAt in reverse, so sorting with it puts the newest note first. Notes
 * with the same timestamp compare as zero.
 */
package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.RelayNote

class RelayNoteCreatedAtDescending : Comparator<RelayNote> {
    override fun compare(o1: RelayNote, o2: RelayNote): Int = compareValues(o2.createdAt, o1.createdAt)
}
