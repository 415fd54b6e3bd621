package com.bririria.quartz.experimental.graperank

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.reqs.SubscriptionListener
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

/**
 * Drain-gated subscription listener: forwards every event together with an activity signal,
 * records the first/last event times and completes [done] with the terminal reason.
 */
class DrainGatedListener(
    private val unitEvents: Channel<Pair<NormalizedRelayUrl, Event>>,
    private val activity: Channel<Unit>,
    private val mark: TimeSource.Monotonic.ValueTimeMark,
    private val firstEvt: AtomicLong,
    private val lastEvt: AtomicLong,
    private val done: CompletableDeferred<String>,
) : SubscriptionListener {
    override fun onEvent(
        event: Event,
        isLive: Boolean,
        relay: NormalizedRelayUrl,
        forFilters: List<Filter>,
    ) {
        // Forward the event and rouse the parked drain loop.
        unitEvents.trySend(relay to event)
        // trySend never blocks the relay callback; if the activity buffer is full, the drain is
        // already due to wake.
        activity.trySend(Unit)
        // First/last event time since [mark]; -1 means no event yet.
        val t = mark.elapsedNow().inWholeMilliseconds
        // Only the first event moves firstEvt off -1; every event overwrites lastEvt.
        firstEvt.compareAndSet(-1L, t)
        lastEvt.set(t)
    }

    // First terminal reason wins; later completions are no-ops.
    override fun onEose(
        relay: NormalizedRelayUrl,
        forFilters: List<Filter>,
    ) {
        // complete returns false once done is set, so a late EOSE after CLOSED leaves the reason
        // unchanged.
        done.complete("eose")
    }

    override fun onClosed(
        message: String,
        relay: NormalizedRelayUrl,
        forFilters: List<Filter>,
    ) {
        done.complete("closed:$message")
    }

    override fun onCannotConnect(
        relay: NormalizedRelayUrl,
        message: String,
        forFilters: List<Filter>,
    ) {
        done.complete("cannot:$message")
    }
}
