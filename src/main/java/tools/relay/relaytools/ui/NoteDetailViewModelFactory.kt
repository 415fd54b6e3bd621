/*
 * Builds a NoteDetailViewModel for ViewModelProvider from the relay service, relay URL, starting
 * note and optional Amber signing objects given to this factory.
 */
package tools.relay.relaytools.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.RelayInfoService

/**
 * Factory for creating NoteDetailViewModel
 */
class NoteDetailViewModelFactory(
    private val relayInfoService: RelayInfoService,
    private val relayUrl: String,
    private val initialNote: RelayNote,
    private val amberSignerManager: AmberSignerManager?,
    private val amberSigningHelper: AmberSigningHelper?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when a supertype such as ViewModel itself is requested, so the
        // cast to T stays valid.
        if (modelClass.isAssignableFrom(NoteDetailViewModel::class.java)) {
            return NoteDetailViewModel(relayInfoService, relayUrl, initialNote, amberSignerManager, amberSigningHelper) as T
        }
        // Any unrelated class is rejected here instead of failing later on a bad cast.
        throw kotlin.IllegalArgumentException("Unknown ViewModel class")
    }
}
