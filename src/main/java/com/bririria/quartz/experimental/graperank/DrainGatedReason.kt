/*
 * Suspends until the deferred holds a terminal reason, then returns that reason.
 */
package com.bririria.quartz.experimental.graperank

import kotlinx.coroutines.CompletableDeferred

/**
 * Cancelling the calling coroutine aborts the wait with CancellationException.
 */
internal suspend fun drainGatedReason(done: CompletableDeferred<String>): String = done.await()
