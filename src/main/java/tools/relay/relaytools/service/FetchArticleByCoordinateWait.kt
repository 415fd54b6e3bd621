package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the article lookup subscription reports EOSE or an error.
 */
class FetchArticleByCoordinateWait(
    private val eose: CompletableDeferred<Boolean>
) : suspend (CoroutineScope) -> Boolean {
  /**
   * true after EOSE, false after a relay error; suspends with no timeout of its own.
   */
  override suspend fun invoke(scope: CoroutineScope): Boolean = eose.await()
}
