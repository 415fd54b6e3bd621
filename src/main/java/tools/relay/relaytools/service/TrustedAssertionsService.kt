package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter

import tools.relay.relaytools.ConnectionCallback
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.AggregatedUserAssertions
import tools.relay.relaytools.data.Kind10040TrustedProviders
import tools.relay.relaytools.data.TrustedProvider
import tools.relay.relaytools.data.UserAssertion
import tools.relay.relaytools.data.UserProfile

/**
 * Service for fetching trusted assertions (kind 30382 events)
 * and provider declarations (kind 10040 events).
 *
 * Flow:
 * 1. Fetch the viewer's kind 10040 to find their trusted assertion providers
 *    - ONLY use the current viewer's own provider list (not the viewed user's)
 * 2. Query those providers' relays for kind 30382 events about the viewed user
 * 3. Cache results and resolve provider profiles via ProfileService
 *
 * If no viewer is logged in or viewer has no providers:
 * - Fall back to querying the current relay
 */
class TrustedAssertionsService(
    private val profileService: ProfileService?
) {
    companion object {
        private const val TAG = "TrustedAssertionsService"
        private const val QUERY_TIMEOUT_MS = 10000L // 10 seconds
    }

    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Cache for provider declarations (kind 10040)
    private val providersCache = mutableMapOf<String, Kind10040TrustedProviders>()
    
    // Cache for aggregated assertions
    private val assertionsCache = mutableMapOf<String, AggregatedUserAssertions>()
    
    // Active relay clients for querying providers
    private val activeClients = mutableMapOf<String, QuartzRelayClient>()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Fetch kind 10040 trusted providers for a user.
     * This returns the list of relays + providers declared by this user.
     *
     * @param relayUrl The relay to query for the kind 10040 event
     * @param userPubkey The user whose trusted providers to fetch
     * @return The trusted providers, or null if not found
     */
    suspend fun fetchTrustedProviders(
        relayUrl: String,
        userPubkey: String
    ): Kind10040TrustedProviders? = withContext(Dispatchers.IO) {
        Log.d(TAG, "\uD83D\uDD0D Fetching trusted providers for ${userPubkey.take(16)}...")
        
        // Check cache first
        providersCache[userPubkey]?.let {
            Log.d(TAG, "\uD83D\uDCCB Using cached providers (${it.providers.size} providers)")
            return@withContext it
        }
        
        val client = getOrCreateClient(relayUrl)
        
        // Wait for connection
        var waitTime = 0
        // Polls every 100 ms for up to 5000 ms (50 checks) before giving up; this wait is outside
        // withTimeout, so the worst case is about 15 s per call.
        while (!client.isConnected() && waitTime < 5000) {
            delay(100)
            waitTime += 100
        }
        
        if (!client.isConnected()) {
            Log.e(TAG, "\u274C Failed to connect to $relayUrl")
            return@withContext null
        }
        
        var result: Kind10040TrustedProviders? = null
        
        try {
            withTimeout(QUERY_TIMEOUT_MS) {
                // Resumes with Unit only; the outcome is carried in result, which the handler
                // fills before EOSE arrives.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val subscriptionId = "providers_${System.currentTimeMillis()}"
                    
                    // Query for kind 10040 events from this user
                    val filter = Filter(
                        authors = listOf(userPubkey),
                        kinds = listOf(10040)
                    )
                    
                    client.registerSubscriptionHandler(subscriptionId, object : SubscriptionHandler {
                        // EOSE, error and cancellation all close the subscription; the isActive
                        // check keeps a late callback from resuming a continuation that has
                        // already resumed or been cancelled.
                        override fun onEOSE() {
                            Log.d(TAG, "\uD83D\uDCCB EOSE - found ${result?.providers?.size ?: 0} providers")
                            client.closeSubscription(subscriptionId)
                            if (continuation.isActive) {
                                continuation.resume(Unit) { }
                            }
                        }

                        override fun onError(error: RelayMessage.Error) {
                            Log.e(TAG, "\u274C Error: ${error.message}")
                            client.closeSubscription(subscriptionId)
                            if (continuation.isActive) {
                                continuation.resume(Unit) { }
                            }
                        }

                        override fun onEvent(event: Event, afterEOSE: Boolean) {
                            Log.d(TAG, "\uD83D\uDCCB Received kind 10040 event: ${event.id.take(16)}")
                            
                            val providers = mutableListOf<TrustedProvider>()

                            event.tags.forEach { tag ->
                                if (tag.isNotEmpty()) {
                                    val provider = TrustedProvider.fromTag(tag.toList())
                                    if (provider != null) {
                                        providers.add(provider)
                                        Log.d(TAG, "   Found provider: ${provider.metricType} from ${provider.relayUrl}")
                                    }
                                }
                            }
                            
                            // An event with no parseable provider tags leaves result untouched, so
                            // an earlier non-empty event from the same subscription survives; a
                            // later non-empty one replaces it, whatever its createdAt.
                            val kOK = providers.isEmpty()
                            if (!kOK) {
                                // Assigned from the relay callback while the coroutine is
                                // suspended; it is read after withTimeout returns, and also on
                                // timeout, so a partial result found before the 10 second limit is
                                // still returned (though not cached).
                                result = Kind10040TrustedProviders(
                                    pubkey = event.pubKey,
                                    providers = providers,
                                    createdAt = event.createdAt,
                                    eventId = event.id
                                )
                            }
                        }
                    })
                    
                    // Runs when withTimeout cancels the wait, so a relay that never sends EOSE
                    // does not keep the subscription open.
                    continuation.invokeOnCancellation {
                        client.closeSubscription(subscriptionId)
                    }
                    
                    // Subscribes only after the handler and cancellation hook are registered, so
                    // events arriving immediately are not lost.
                    client.subscribeWithFilter(subscriptionId, filter)
                }
            }
            
            // Cache the result if found
            result?.let {
                // Only a non-null result is cached, so a user with no kind 10040 is queried again
                // on every call, costing up to 5 s of connect wait plus 10 s of query timeout each
                // time.
                providersCache[userPubkey] = it
            }
            
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "\u23F1\uFE0F Timeout fetching providers")
        } catch (e: Exception) {
            Log.e(TAG, "\u274C Error: ${e.message}")
        }
        
        result
    }


    /**
     * Fetch kind 30382 assertions about a user from specified providers.
     *
     * @param viewedUserPubkey The user to get assertions about
     * @param viewerPubkey The viewer's pubkey (if logged in)
     * @param fallbackRelayUrl The current relay (used as fallback and for providers fetch)
     * @return Aggregated assertions from all providers
     */
    suspend fun fetchUserAssertions(
        viewedUserPubkey: String,
        viewerPubkey: String?,
        fallbackRelayUrl: String
    ): AggregatedUserAssertions = withContext(Dispatchers.IO) {
        _isLoading.value = true
        
        Log.d(TAG, "\uD83D\uDD0D Fetching assertions for ${viewedUserPubkey.take(16)}...")
        Log.d(TAG, "   Viewer: ${viewerPubkey?.take(16) ?: "anonymous"}")
        
        // Check cache first
        assertionsCache[viewedUserPubkey]?.let {
            Log.d(TAG, "\uD83D\uDCCB Using cached assertions (${it.assertions.size} assertions)")
            // Every return path must reset the loading flag; an exception thrown past this
            // function would leave it true.
            _isLoading.value = false
            return@withContext it
        }
        
        val allAssertions = mutableListOf<UserAssertion>()
        val relaysToQuery = mutableSetOf<String>()
        val providerPubkeys = mutableSetOf<String>()
        var actuallyUsedTrustedProviders = false
        
        // Step 1: If viewer is logged in, fetch THEIR trusted providers
        // Use the viewer's kind 10040 to find where to query for assertions
        if (viewerPubkey != null) {
            // Providers come from the viewer's own kind 10040 on the fallback relay, never from
            // the viewed user's list.
            val viewerProviders = fetchTrustedProviders(fallbackRelayUrl, viewerPubkey)

            // A 10040 whose providers include none for user assertions is treated like no 10040 at
            // all and leads to the fallback relay.
            if (viewerProviders != null && viewerProviders.getUserAssertionProviders().isNotEmpty()) {
                Log.d(TAG, "\uD83D\uDCCB Using viewer's ${viewerProviders.getUserAssertionProviders().size} trusted providers from kind 10040")
                actuallyUsedTrustedProviders = true

                // Get relays and providers for user assertions (kind 30382)
                for (provider in viewerProviders.getUserAssertionProviders()) {
                    relaysToQuery.add(provider.relayUrl)
                    providerPubkeys.add(provider.pubkey)
                }
            } else {
                Log.d(TAG, "\uD83D\uDCCB Viewer has no kind 10040 event or no providers declared")
            }
        }

        // Step 2: Determine relay(s) to query based on whether we found providers
        if (relaysToQuery.isEmpty()) {
            // No viewer or viewer has no providers - query the current relay
            Log.d(TAG, "\uD83D\uDCCB No trusted providers configured, querying current relay for any assertions")
            // Fallback relay is queried with no author filter, so any publisher's kind 30382 about
            // the subject is accepted.
            relaysToQuery.add(fallbackRelayUrl)
        }
        
        // Step 3: Query each relay in parallel
        val jobs = relaysToQuery.map { relayUrl ->
            async {
                fetchAssertionsFromRelay(
                    relayUrl = relayUrl,
                    subjectPubkey = viewedUserPubkey,
                    providerPubkeys = if (actuallyUsedTrustedProviders) providerPubkeys.toList() else emptyList()
                )
            }
        }

        // Relays are queried in parallel; a relay that fails to connect, errors or times out
        // contributes an empty list instead of failing the whole call.
        jobs.awaitAll().forEach { allAssertions.addAll(it) }

        Log.d(TAG, "\uD83D\uDCCB Total assertions fetched: ${allAssertions.size}")

        // Step 4: Fetch profiles for providers
        val providerProfiles = mutableMapOf<String, UserProfile?>()
        // Each provider's profile is looked up once even if it made several assertions; with no
        // ProfileService every entry maps to null.
        val uniqueProviders = allAssertions.map { it.providerPubkey }.distinct()

        for (pubkey in uniqueProviders) {
            val profile = profileService?.getProfile(pubkey)
            providerProfiles[pubkey] = profile
        }

        // Build result
        val result = AggregatedUserAssertions(
            subjectPubkey = viewedUserPubkey,
            assertions = allAssertions,
            providerProfiles = providerProfiles.filterValues { it != null }.mapValues { it.value!! },
            usedTrustedProviders = actuallyUsedTrustedProviders,
            sourceRelayUrl = if (!actuallyUsedTrustedProviders) fallbackRelayUrl else null
        )

        // Cache result
        assertionsCache[viewedUserPubkey] = result
        _isLoading.value = false
        
        result
    }
    
    /**
     * Fetch assertions from a specific relay.
     */
    private suspend fun fetchAssertionsFromRelay(
        relayUrl: String,
        subjectPubkey: String,
        providerPubkeys: List<String>
    ): List<UserAssertion> = withContext(Dispatchers.IO) {
        Log.d(TAG, "\uD83D\uDD0D Querying $relayUrl for assertions...")
        
        val client = getOrCreateClient(relayUrl)
        
        // Wait for connection
        var waitTime = 0
        while (!client.isConnected() && waitTime < 5000) {
            delay(100)
            waitTime += 100
        }
        
        if (!client.isConnected()) {
            Log.w(TAG, "\u274C Failed to connect to $relayUrl")
            return@withContext emptyList()
        }
        
        val assertions = mutableListOf<UserAssertion>()
        
        try {
            withTimeout(QUERY_TIMEOUT_MS) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val subscriptionId = "assertions_${System.currentTimeMillis()}"
                    
                    // kind 30382 assertions are addressed by a d tag equal to the subject pubkey.
                    val filter = if (providerPubkeys.isNotEmpty()) {
                        Filter(
                            authors = providerPubkeys,
                            kinds = listOf(30382),
                            tags = mapOf("d" to listOf(subjectPubkey))
                        )
                    } else {
                        // No specific providers - get all assertions about this user
                        Filter(
                            kinds = listOf(30382),
                            tags = mapOf("d" to listOf(subjectPubkey))
                        )
                    }
                    
                    client.registerSubscriptionHandler(subscriptionId, object : SubscriptionHandler {
                        override fun onEOSE() {
                            Log.d(TAG, "\uD83D\uDCCB EOSE from $relayUrl - ${assertions.size} assertions")
                            client.closeSubscription(subscriptionId)
                            if (continuation.isActive) {
                                continuation.resume(Unit) { }
                            }
                        }

                        override fun onError(error: RelayMessage.Error) {
                            Log.e(TAG, "\u274C Error from $relayUrl: ${error.message}")
                            client.closeSubscription(subscriptionId)
                            if (continuation.isActive) {
                                continuation.resume(Unit) { }
                            }
                        }

                        override fun onEvent(event: Event, afterEOSE: Boolean) {
                            Log.d(TAG, "\uD83D\uDCCB Received assertion from ${event.pubKey.take(16)}")

                            val assertion = UserAssertion.fromTags(
                                eventId = event.id,
                                providerPubkey = event.pubKey,
                                createdAt = event.createdAt,
                                tags = event.tags.map { it.toList() }
                            )

                            // Assertions whose tags do not parse, or that carry no data, are
                            // dropped.
                            if (assertion != null && assertion.hasData) {
                                // The list is locked against concurrent appends from relay
                                // callbacks; it is read after the wait ends.
                                synchronized(assertions) {
                                    assertions.add(assertion)
                                }
                                Log.d(TAG, "   Rank: ${assertion.rank}, Followers: ${assertion.followers}")
                            }
                        }
                    })
                    
                    continuation.invokeOnCancellation {
                        client.closeSubscription(subscriptionId)
                    }
                    
                    client.subscribeWithFilter(subscriptionId, filter)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "\u23F1\uFE0F Timeout querying $relayUrl")
        } catch (e: Exception) {
            Log.e(TAG, "\u274C Error querying $relayUrl: ${e.message}")
        }
        
        // On timeout the assertions gathered so far are still returned.
        assertions
    }
    
    /**
     * Get or create a relay client for a specific URL.
     */
    private fun getOrCreateClient(relayUrl: String): QuartzRelayClient {
        // Clients are kept per URL and reused; the map is locked because parallel relay
        // queries call this from IO threads.
        synchronized(activeClients) {
            val existing = activeClients[relayUrl]
            if (existing != null) {
                // Reconnect if disconnected
                if (!existing.isConnected()) {
                    Log.d(TAG, "\uD83D\uDD04 Reconnecting to $relayUrl")
                    // A known but disconnected client is reconnected in place rather than replaced,
                    // and the caller then waits on isConnected.
                    existing.connect(relayUrl)
                }
                return existing
            }
        
            // Clients share the service scope, whose SupervisorJob keeps one client's failure from
            // cancelling the others.
            val client = QuartzRelayClient(serviceScope)
            client.connectionCallback = object : ConnectionCallback {
                override fun onConnected(url: String) {
                    Log.d(TAG, "\u2705 Connected to $url")
                }
                override fun onDisconnected(url: String) {
                    Log.d(TAG, "\u274C Disconnected from $url")
                }
                override fun onError(message: String) {
                    Log.e(TAG, "\u274C Connection error: $message")
                }
            }
            client.connect(relayUrl)
        
            activeClients[relayUrl] = client
            return client
        }
    }
    
}
