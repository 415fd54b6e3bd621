package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.QuartzRelayClient

/**
 * Sends the event and awaits a per-event callback registered by its id.
 * Resolves with the relay's message on accept ("ok" if blank), throws with the
 * relay's reason on reject ("rejected" if blank). NOT timeout-bounded itself —
 * the caller's timeout cancels this coroutine, which unregisters the callback.
 */
internal suspend fun awaitRelayResponse(client: QuartzRelayClient, event: Event): String =
    suspendCancellableCoroutine { cont ->
        client.registerEventCallback(
            eventId = event.id,
            onSuccess = { msg -> if (cont.isActive) cont.resume(msg.ifBlank { "ok" }) },
            onError = { msg -> if (cont.isActive) cont.resumeWithException(Exception(msg.ifBlank { "rejected" })) },
        )
        // Registered before sending so a fast reply can't arrive with no callback; cancellation
        // drops the callback so it doesn't outlive the wait.
        cont.invokeOnCancellation { runCatching { client.unregisterEventCallback(event.id) } }
        client.sendEvent(event)
    }
