/*
 * Fills gaps in the thread around the current note. It runs a new `ThreadReconstructionService`
 * and attaches cached author profiles to the notes it finds. Found notes not linked to the
 * existing thread through e-tags are dropped. The rest are sorted into parents or replies relative
 * to the current note and merged into `_threadState`. `_reconstructionProgress` mirrors the
 * service's progress during the run and is reset to null on every exit path.
 * `_reconstructionComplete` is set only on success, and profiles are then requested for the
 * authors of the found notes.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.service.ThreadReconstructionService
import unnamed.ViewHelpers

/**
 * Thread reconstruction orchestration.
 *
 * Calls ThreadReconstructionService on a fresh instance, applies the resulting
 * notes (with cached profiles attached and a reachability filter over the
 * e-tag graph applied) to the thread state, and requests profiles for the
 * authors of the found notes.
 */
internal suspend fun NoteDetailViewModel.reconstructThreadLambda() {
    try {
        val profileService = relayInfoService.fileService
        // With no file service nothing can be built. Progress and both loading flags are cleared
        // so the UI is not left showing a load in progress.
        if (profileService == null) {
            Log.e("NoteDetailViewModel", "❌ Profile service not available for reconstruction")
            _reconstructionProgress.value = null
            _threadState.value = _threadState.value.copy(
                isLoadingParents = false,
                isLoadingReplies = false,
                loadingError = "Profile service not available"
            )
            return
        }

        val reconstructionService = ThreadReconstructionService(relayInfoService, profileService)

        val currentNotes = _threadState.value.let { state ->
            state.parentNotes + state.replyNotes + listOf(state.currentNote)
        }

        // The three `autoLoad` settings on `relayInfoService` choose which relay sources to
        // include. Each progress object is published unchanged to `_reconstructionProgress`.
        val result = reconstructionService.reconstructThread(
            currentRelayUrl = relayUrl,
            targetNote = _threadState.value.currentNote,
            currentNotes = currentNotes,
            includeCache = relayInfoService.autoLoadFromCacheRelay,
            includeOutbox = relayInfoService.autoLoadFromOutboxRelay,
            includeHints = relayInfoService.autoLoadFromRelayHints,
            onProgress = lambda@{ progress: ThreadReconstructionService.ReconstructionProgress ->
                _reconstructionProgress.value = progress
            }
        )

        Log.d("NoteDetailViewModel", "✅ Thread reconstruction complete:")
        Log.d("NoteDetailViewModel", "  📊 Found notes: ${result.foundNotes.size}")
        Log.d("NoteDetailViewModel", "  📡 Relays queried: ${result.relaysQueried.size}")
        Log.d("NoteDetailViewModel", "  ⚠️ Still missing: ${result.missingEventIds.size}")

        if (result.partialReconstruction) {
            Log.w("NoteDetailViewModel", "  ⚠️ Partial reconstruction")
        }

        Log.d("NoteDetailViewModel", "  📍 Note sources:")
        result.noteSourceMap.forEach { (noteId, relayUrl) ->
            Log.d("NoteDetailViewModel", "    ${noteId.take(8)} ← $relayUrl")
        }

        // A note whose author has no profile from `getUserProfile` is kept unchanged.
        val foundNotesWithProfiles = result.foundNotes.map { note ->
            val authorProfile = getUserProfile(note.pubkey)
            if (authorProfile != null) {
                note.copy(authorProfile = authorProfile)
            } else {
                note
            }
        }

        val currentThread = _threadState.value.currentNote
        val currentThreadState = _threadState.value
        // If an id appears more than once, `associateBy` keeps the last entry, so the current note
        // wins over a same-id parent or reply.
        val allExistingNotes = (currentThreadState.parentNotes + currentThreadState.replyNotes +
            listOf(currentThread)).associateBy { it.id }

        // Phantom filter: keep only rebuilder notes reachable from the existing
        // thread notes through e-tags, followed in both directions.
        val allNotesById = allExistingNotes.toMutableMap()
        for (note in foundNotesWithProfiles) {
            // `putIfAbsent` lets notes already in the thread win over a found copy with the same
            // id, so found notes only fill gaps.
            allNotesById.putIfAbsent(note.id, note)
        }

        // Every existing id is authorized up front. The set also marks ids as visited, so each id
        // is queued at most once.
        val authorizedIds = LinkedHashSet<String>()
        val pendingIds = ArrayDeque<String>()
        for (id in allExistingNotes.keys) {
            if (authorizedIds.add(id)) {
                pendingIds.add(id)
            }
        }

        // Referenced note id -> ids of the notes that e-tag it
        val referencedBy = LinkedHashMap<String, MutableList<String>>()
        // The reverse index covers found notes too. A found note that e-tags an existing note can
        // therefore be reached from that note.
        for (note in allNotesById.values) {
            for (tag in note.tags.asSequence().filter { it.size > 1 && it[0] == "e" }) {
                referencedBy.getOrPut(tag[1]) { ArrayList() }.add(note.id)
            }
        }

        // Traversal follows e-tags in both directions. Say current note C tags P, found note R
        // tags C, and found note X tags only an unrelated id. Starting from C, P is reached
        // through C's tag and R through the notes referencing C. X is never reached and is
        // dropped.
        while (pendingIds.isNotEmpty()) {
            val id = pendingIds.removeFirst()
            // An id reached only through a tag, with no note behind it, is authorized but has
            // nothing to expand.
            val note = allNotesById[id] ?: continue
            for (referencedId in note.tags.asSequence().filter { it.size > 1 && it[0] == "e" }.map { it[1] }) {
                if (authorizedIds.add(referencedId)) {
                    pendingIds.add(referencedId)
                }
            }
            referencedBy[id]?.let { referrerIds ->
                for (referrerId in referrerIds) {
                    if (authorizedIds.add(referrerId)) {
                        pendingIds.add(referrerId)
                    }
                }
            }
        }

        // Only found notes are counted, because existing ids were authorized at the start.
        val droppedByPhantomFilter = foundNotesWithProfiles.count { it.id !in authorizedIds }
        if (droppedByPhantomFilter > 0) {
            Log.w("NoteDetailViewModel", "🔒 Dropped $droppedByPhantomFilter rebuilder note(s) not reachable from current note's e-tag graph")
        }

        val authorizedNotes = foundNotesWithProfiles.filter { it.id in authorizedIds }

        // Every id the current note e-tags counts as a parent, whatever extra values the tag
        // holds.
        val parentIds = currentThread.tags
            .filter { tag -> tag.size > 1 && tag[0] == "e" }
            .map { tag -> tag[1] }
            .toSet()

        val newParents = authorizedNotes.filter { note -> note.id in parentIds }

        val newReplies = authorizedNotes.filter { note ->
            note.tags
                .filter { tag -> tag.size > 1 && tag[0] == "e" }
                .map { tag -> tag[1] }
                .contains(currentThread.id)
        }

        // A note that is both a parent and a direct reply lands in both `newParents` and
        // `newReplies`. It appears in neither here.
        val indirectNotes = authorizedNotes.filter { note ->
            note.id !in parentIds && note.tags.none { tag ->
                tag.size > 1 && tag[0] == "e" &&
                    tag[1] == currentThread.id
            }
        }

        Log.d("NoteDetailViewModel", "📊 Classified ${authorizedNotes.size} notes: ${newParents.size} parents, ${newReplies.size} replies, ${indirectNotes.size} indirect")

        // Indirect notes are stored with the parents. `distinctBy` keeps the first occurrence, so
        // existing entries win over new ones.
        val allParentsForStorage = (currentThreadState.parentNotes + newParents + indirectNotes).distinctBy { it.id }

        val allRepliesForStorage = (currentThreadState.replyNotes + newReplies).distinctBy { it.id }

        _reconstructionProgress.value = null
        // `notesFound` uses the raw result size, taken before the reachability filter dropped
        // anything.
        _reconstructionComplete.value = NoteDetailViewModel.ReconstructionComplete(
            notesFound = result.foundNotes.size,
            relaysQueried = result.relaysQueried.size
        )

        // All counts equal the stored list sizes. A partial reconstruction still applies its notes
        // but leaves an error message.
        _threadState.value = _threadState.value.copy(
            parentNotes = allParentsForStorage,
            replyNotes = allRepliesForStorage,
            isLoadingParents = false,
            isLoadingReplies = false,
            expectedParentCount = allParentsForStorage.size,
            loadedParentCount = allParentsForStorage.size,
            expectedReplyCount = allRepliesForStorage.size,
            loadedReplyCount = allRepliesForStorage.size,
            loadingError = if (result.partialReconstruction) "Some notes still missing" else null
        )

        // Authors are taken from all found notes, including ones the reachability filter dropped.
        val authorPubkeysForReconstruction = result.foundNotes.map { it.pubkey }.distinct()
        if (authorPubkeysForReconstruction.isNotEmpty()) {
            Log.d("NoteDetailViewModel", "🔍 Requesting profiles for ${authorPubkeysForReconstruction.size} authors from reconstruction")
            requestProfiles(authorPubkeysForReconstruction)
        }
    } catch (e: Exception) {
        ViewHelpers.logError("❌ Thread reconstruction failed: ", e.message, "NoteDetailViewModel", e)
        _reconstructionProgress.value = null
        // Notes merged before the failure stay in the state. Only the loading flags and the error
        // message change.
        _threadState.value = _threadState.value.copy(
            isLoadingParents = false,
            isLoadingReplies = false,
            loadingError = "Thread reconstruction failed: ${e.message}"
        )
    }
}
