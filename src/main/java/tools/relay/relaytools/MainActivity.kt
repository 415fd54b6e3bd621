/*
 * Answers relay NIP-42 AUTH challenges by building an auth event and having an external NIP-55
 * signer sign it, and hosts the Compose UI. onCreate creates the signer manager and helper, turns
 * on auto-auth, registers a lifecycle observer and sets the content. processAuthRequests hooks the
 * relay auth manager's onAuthNeeded callback and takes the first pending request.
 * tryAmberAuthSigning first tries a content-provider query and otherwise launches a signer intent,
 * whose result comes back through amberSigningLauncher. isAuthInProgress and currentAuthRequestId
 * are set before that launch and read by the result handler, which sends the signed event via
 * sendAuthResponseToRelay and then clears both.
 */
package tools.relay.relaytools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.TagArrayBuilder
import com.bririria.quartz.nip01Core.signers.EventTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.relay.relaytools.auth.RelayAuthManager
import tools.relay.relaytools.auth.RelayAuthManager.PendingAuthRequest
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.theme.RelayToolsTheme

class MainActivity : ComponentActivity() {

    /**
     * Holds the auth manager whose onAuthNeeded was last assigned by processAuthRequests. The
     * callback is set up again only when a different manager instance turns up (compared with !=,
     * i.e. equals).
     */
    private var currentAuthManager: RelayAuthManager? = null
    /**
     * Assigned in onCreate and registered there right after construction.
     */
    private lateinit var appLifecycleManager: AppLifecycleManager

    // Activity result launchers for Amber
    private val amberLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Delegate to AmberSignerManager
        amberSignerManager.handleLoginResult(result.resultCode, result.data)
        
        // Trigger initial profile load when user successfully logs in
        if (amberSignerManager.state.value is AmberState.LoggedIn) {
            // The fetch runs on the IO dispatcher, and runCatching drops any exception it throws.
            // If relayViewModel or its profileService is still null, the safe calls skip the fetch
            // entirely.
            lifecycleScope.launch(Dispatchers.IO) {
                runCatching {
                    relayViewModel?.profileService?.fetchLoggedInUserProfile(true)
                }
            }
        }
    }
    
    /**
     * The signer's result for two kinds of request arrives here: ordinary signing started through
     * AmberSigningHelper, and auth signing started by launchAmberIntentForAuth. The flags set in
     * launchAmberIntentForAuth decide which path handles a result.
     */
    private val amberSigningLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        android.util.Log.d("MainActivity", "🔐 Amber signing result received")
        android.util.Log.d("MainActivity", "🔐 Result code: ${result.resultCode}")
        android.util.Log.d("MainActivity", "🔐 Result data: ${result.data}")
        android.util.Log.d("MainActivity", "🔐 isAuthInProgress: $isAuthInProgress")
        android.util.Log.d("MainActivity", "🔐 currentAuthRequestId: $currentAuthRequestId")

        // Log all response extras for debugging
        val authInProgressSnapshot = isAuthInProgress
        // Both flags are copied before anything else runs, so the helper branch and the auth
        // branch below see the same values even though the auth branch clears the fields at its
        // end.
        val authRequestIdSnapshot = currentAuthRequestId
        result.data?.extras?.let { extras ->
            android.util.Log.d("MainActivity", "🔐 Amber response extras:")
            // Each extra is logged. Strings longer than 100 characters are cut, so a 350-character
            // event logs its first 100 characters followed by "... (350 chars)".
            for (key in extras.keySet()) {
                val value = extras.get(key)
                val valueStr = when (value) {
                    is String -> if (value.length > 100) "${value.take(100)}... (${value.length} chars)" else value
                    else -> value.toString()
                }
                android.util.Log.d("MainActivity", "🔐   - $key: $valueStr")
            }
        }

        // Delegate to AmberSigningHelper for regular signing operations
        if (::amberSigningHelper.isInitialized && !authInProgressSnapshot) {
            android.util.Log.d("MainActivity", "🔐 Delegating to AmberSigningHelper (regular signing)")
            // Ordinary signing results go to the helper only while no auth flow is active. The
            // isInitialized check is needed because this launcher is registered when the activity
            // is constructed, but the helper is only assigned in onCreate.
            amberSigningHelper.handleSigningResult(result.resultCode, result.data)
        }
        
        // Check if this is an auth signing result
        if (authInProgressSnapshot) {
            android.util.Log.d("MainActivity", "🔐 Processing AUTH operation result...")
            // Extras are read only on RESULT_OK. Any other code counts as a rejection, and the
            // auth state is still cleared below.
            if (result.resultCode == Activity.RESULT_OK) {
                // Three extras are read: "event", "signature" and "id". Only the full signed event
                // is sent to the relay.
                val signedEventJson = result.data?.getStringExtra("event") // Full signed event JSON
                val signature = result.data?.getStringExtra("signature") // Just signature if needed
                val requestId = result.data?.getStringExtra("id") // Original request ID
                
                android.util.Log.d("MainActivity", "✅ Amber AUTH signing completed!")
                android.util.Log.d("MainActivity", "✅ Request ID from Amber: $requestId")
                android.util.Log.d("MainActivity", "✅ Stored auth request ID: $authRequestIdSnapshot")
                android.util.Log.d("MainActivity", "✅ Has signed event JSON: ${signedEventJson != null}")
                android.util.Log.d("MainActivity", "✅ Has signature: ${signature != null}")
                
                if (signedEventJson != null) {
                    android.util.Log.d("MainActivity", "✅ Signed event preview: ${signedEventJson.take(100)}...")
                    
                    // Use the stored auth request ID as fallback
                    val actualRequestId = requestId ?: authRequestIdSnapshot ?: "unknown"
                    // The id is chosen in this order: the one the signer returned, then the stored
                    // request id, then the literal "unknown". For example, if the signer returns
                    // no id and the stored id is "abc", "abc" is used.
                    android.util.Log.d("MainActivity", "📤 Using request ID: $actualRequestId")
                    
                    // Send the signed event back to the relay
                    sendAuthResponseToRelay(actualRequestId, signedEventJson)
                } else {
                    // No response goes to the relay in this case, and the request is left as it
                    // is.
                    android.util.Log.e("MainActivity", "❌ Missing signed event from Amber")
                    android.util.Log.e("MainActivity", "❌ This usually means Amber didn't return the 'event' extra")
                    android.util.Log.e("MainActivity", "❌ Check if Amber is returning data in NIP-55 format")
                }
            } else {
                android.util.Log.w("MainActivity", "❌ Amber AUTH signing was rejected or failed")
                android.util.Log.w("MainActivity", "❌ Result code: ${result.resultCode} (RESULT_OK = ${Activity.RESULT_OK})")
            }
            
            // Clear auth state
            isAuthInProgress = false
            // Clearing happens on success, on a missing event and on rejection alike, so later
            // results are handed to AmberSigningHelper again.
            currentAuthRequestId = null
            android.util.Log.d("MainActivity", "🔐 Auth flow completed, reconnections allowed again")
        }
    }

    /**
     * Launch Amber (or any NIP-55 signer) intent for manual auth signing
     */
    private fun launchAmberIntentForAuth(authRequest: PendingAuthRequest, eventJson: String) {
        android.util.Log.d("MainActivity", "🚀 Launching Amber intent for auth request: ${authRequest.id}")
        
        try {
            // Create the intent using AmberSignerManager
            val userPubKey = amberSignerManager.getCurrentPubKey()
            
            // The intent carries the unsigned event JSON, the auth request id and the current
            // user's pubkey.
            val intent = amberSignerManager.createSigningIntent(eventJson, authRequest.id, userPubKey)
            
            // Store the request ID to handle the result
            currentAuthRequestId = authRequest.id
            // The flags are set before launching, so the result handler takes the auth branch. If
            // createSigningIntent throws, they are never set.
            isAuthInProgress = true
            
            // Signal to AmberSigningHelper that manual signing is starting (prevent resume loading)
            if (::amberSigningHelper.isInitialized) {
                // Tells the helper that signing has begun, so its resume-time loading does not run
                // while the signer app is in front.
                amberSigningHelper.markSigningStarted()
                android.util.Log.d("MainActivity", "🔐 Marked signing started in AmberSigningHelper to prevent resume loading")
            }
            
            android.util.Log.d("MainActivity", "🔐 Launching Amber for auth signing with optimized intent...")
            amberSigningLauncher.launch(intent)
            
            android.util.Log.d("MainActivity", "✅ Amber launched for auth signing")
            
        } catch (e: Exception) {
            // A failure is only logged, and the auth request is not retried from here.
            android.util.Log.e("MainActivity", "❌ Failed to launch Amber intent: ${e.message}", e)
        }
    }
    
    private lateinit var amberSignerManager: AmberSignerManager
    private lateinit var amberSigningHelper: AmberSigningHelper
    /**
     * Assigned by code outside this class (it is internal) and also within it. Each non-null
     * assignment runs processAuthRequests again, but only after setupAutoAuth has enabled
     * auto-auth.
     */
    internal var relayViewModel: RelayProfileViewModel? = null
        set(value) {
            field = value
            // Once the dashboard hands over its view model, its relay's AUTH challenges are answered.
            if (value != null && autoAuthEnabled) processAuthRequests()
        }
    /**
     * Stays false until setupAutoAuth runs in onCreate, so the setter does not start auth
     * processing before that.
     */
    private var autoAuthEnabled = false
    
    // Auth state tracking
    private var isAuthInProgress = false
    /**
     * Id of the request sent to the signer through an intent. The result handler uses it when the
     * signer returns no id.
     */
    private var currentAuthRequestId: String? = null
    
    /**
     * Send the signed auth event back to the relay
     */
    private fun sendAuthResponseToRelay(requestId: String, signedEventJson: String) {
        android.util.Log.d("MainActivity", "📤 Sending signed auth event back to relay...")
        android.util.Log.d("MainActivity", "📤 Request ID: $requestId")
        android.util.Log.d("MainActivity", "📤 Event JSON length: ${signedEventJson.length}")
        
        // The coroutine is launched on lifecycleScope, so it is cancelled when the activity is
        // destroyed. Its exceptions are caught inside the coroutine, not by this outer try.
        try {
            // Move all relay operations to IO thread
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Access ViewModel on main thread, then switch back to IO
                    val viewModel = relayViewModel ?: run {
                        withContext(Dispatchers.Main) {
                            relayViewModel ?: run {
                                val vm = ViewModelProvider(this@MainActivity).get(RelayProfileViewModel::class.java)
                                relayViewModel = vm
                                android.util.Log.d("MainActivity", "🔍 Created ViewModel for auth response")
                                vm
                            }
                        }
                    }
                    
                    // Now we're back on IO thread for relay operations
                    val authService = viewModel.relayInfoService.authService
                    // If the auth service or its manager is null, nothing is sent and the failure
                    // is only logged.
                    val authManager = authService?.authManager
                    
                    if (authManager != null) {
                        android.util.Log.d("MainActivity", "📤 Auth manager available, sending response for request: $requestId")
                        // Called on the IO dispatcher with the request id and the full signed
                        // event JSON.
                        authManager.sendAuthResponse(requestId, signedEventJson)
                        android.util.Log.d("MainActivity", "✅ AUTH RESPONSE SENT TO RELAY!")
                    } else {
                        android.util.Log.e("MainActivity", "❌ Auth manager not available (ViewModel: ${relayViewModel != null})")
                        android.util.Log.e("MainActivity", "❌ This means RelayAuthService was not initialized properly")
                    }
                } catch (e: Exception) {
                    android.util.Log.e("MainActivity", "❌ Failed to send auth response: ${e.message}", e)
                    android.util.Log.e("MainActivity", "❌ Stack trace:", e)
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("MainActivity", "❌ Failed to send real auth response: ${e.message}", e)
        }
        
    }
    
    /**
     * Set up automatic NIP-42 auth processing
     */
    private fun setupAutoAuth() {
        android.util.Log.d("MainActivity", "🔐 Setting up automatic auth processing...")
        
        // The auth callback is registered once the ViewModel is available
        autoAuthEnabled = true
        // If the view model already exists, processing starts now; otherwise the relayViewModel
        // setter starts it later.
        if (relayViewModel != null) processAuthRequests()
    }

    private fun setupBackNavigation() {
        // Runs only on API level 34 (UPSIDE_DOWN_CAKE) and above; on older versions no callback is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.d("MainActivity", "🔙 Setting up Android 15 back navigation")
            // The callback is created disabled, so the default back handling applies unless it is
            // enabled. Because it is tied to this activity's lifecycle, it is removed on destroy.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    Log.d("MainActivity", "🔙 Fallback back navigation triggered")
                    finish()
                }
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // Suppress OkHttp HTTP/2 connection logging that clutters logs
        try {
            // Raises the java.util.logging levels of these OkHttp loggers to WARNING, so their
            // info and debug records are dropped. A failure here only logs a warning and does not
            // stop onCreate.
            java.util.logging.Logger.getLogger("okhttp3").level = java.util.logging.Level.WARNING
            java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").level = java.util.logging.Level.WARNING
            java.util.logging.Logger.getLogger("okhttp3.internal").level = java.util.logging.Level.WARNING
            java.util.logging.Logger.getLogger("okhttp3.internal.http2").level = java.util.logging.Level.WARNING
            android.util.Log.d("MainActivity", "✅ OkHttp logging suppressed")
        } catch (e: Exception) {
            android.util.Log.w("MainActivity", "⚠️ Failed to suppress OkHttp logging: ${e.message}")
        }
        
        // 🚀 INITIALIZE OPTIMIZED AMBER MANAGERS
        amberSignerManager = AmberSignerManager(this)
        
        // Initialize AmberSigningHelper for manual approval support
        amberSigningHelper = AmberSigningHelper(amberSignerManager, amberSigningLauncher)
        // The order matters: the helper needs the manager and the launcher, and setupAutoAuth
        // comes after both because the auth path uses amberSignerManager and checks
        // amberSigningHelper.
        android.util.Log.d("MainActivity", "🔐 AmberSigningHelper initialized for manual signing support")
        
        
        // Set up auto-auth after Amber managers are ready
        setupAutoAuth()
        
        // Set up back navigation
        setupBackNavigation()
        
        // Initialize simple app lifecycle manager for basic background/foreground detection
        appLifecycleManager = AppLifecycleManager(
            // RelayInfoService for NIP-11 data
            { relayViewModel?.relayInfoService },
            // AmberSigningHelper, once initialized
            { if (::amberSigningHelper.isInitialized) amberSigningHelper else null },
            { isAuthInProgress },
            context = applicationContext
        ) {
            // Notify ViewModel of app resume
            relayViewModel?.onAppResume()
        }
        // The lambdas read the fields each time they are called, so the lifecycle manager sees a
        // relayViewModel assigned later and the current value of isAuthInProgress.
        appLifecycleManager.register()
        

        setContent {
            RelayToolsTheme {
                // Both lateinit fields were assigned earlier in onCreate, so reading them inside
                // the composition cannot throw.
                val signerManager = amberSignerManager
                val amberHelper = amberSigningHelper
                // Remembered with the activity as the key, so the same launch lambda is kept
                // across recompositions.
                val handleAmberLogin = remember(this@MainActivity) {
                    {
                            intent: Intent ->
                        amberLoginLauncher.launch(intent)
                    }
                }

                RelayToolsApp(
                    signerManager,
                    amberHelper,
                    handleAmberLogin,
                    this@MainActivity
                )
            }
        }

    }
    
    /**
     * Try to sign the auth event in the background, falling back to the Amber intent
     */
    private suspend fun tryAmberAuthSigning(authRequest: PendingAuthRequest) {
        android.util.Log.d("MainActivity", "🔐 Attempting seamless auth signing for: ${authRequest.id}")
        
        try {
            // Create unsigned auth event JSON
            val createdAt = System.currentTimeMillis() / 1000
            // created_at is in seconds: currentTimeMillis divided by 1000, so 12,345,678 ms
            // becomes 12345. The event has kind 22242, a relay tag and a challenge tag taken from
            // the request, and empty content.
            val template = EventTemplate<Event>(
                createdAt = createdAt,
                kind = 22242, // AUTH kind
                tags = TagArrayBuilder<Event>().apply {
                    add(arrayOf("relay", authRequest.relayUrl))
                    add(arrayOf("challenge", authRequest.challenge))
                }.build(),
                content = ""
            )
            
            android.util.Log.d("MainActivity", "📝 Created auth event template: ${template.toJson()}")
            
            // Get current Amber state
            val state = amberSignerManager.state.value
            
            android.util.Log.d("MainActivity", "🔍 Current Amber state: $state")
            
            // Try background signing only if we have NIP-55 access
            if (amberSignerManager.canSignInBackground()) {
                android.util.Log.d("MainActivity", "✅ Attempting background auth signing...")
                
                // Try background signing on IO thread
                val backgroundResult = tryBackgroundSigning(template.toJson())
                
                // A non-null result is the signed event JSON. It is sent at once, and the return
                // skips the intent fallback.
                if (backgroundResult != null) {
                    android.util.Log.d("MainActivity", "🎉 Auth event signed seamlessly in background!")
                    sendAuthResponseToRelay(authRequest.id, backgroundResult)
                    return
                } else {
                    android.util.Log.d("MainActivity", "ℹ️ Background signing failed - falling back to Intent")
                }
            } else {
                android.util.Log.d("MainActivity", "ℹ️ Background signing not available - using Intent")
                android.util.Log.d("MainActivity", "💡 Reason: Amber state is $state (need LoggedIn for background signing)")
                
                // Check if we can get any data via Content Resolver even without being fully logged in
                if (state is AmberState.NotLoggedIn) {
                    android.util.Log.d("MainActivity", "💡 Suggestion: User should login to Amber first for background signing")
                    
                    // Check if we can at least get the pubkey
                    val pubkey = amberSignerManager.getUserPubKey()
                    // This lookup is for logging only; the pubkey it finds is not used for
                    // signing.
                    if (pubkey != null) {
                        android.util.Log.d("MainActivity", "🔍 Found pubkey via Content Resolver: ${pubkey.take(16)}... (user has some permissions)")
                    } else {
                        android.util.Log.d("MainActivity", "🔍 No pubkey via Content Resolver - user needs to login and grant permissions")
                    }
                }
            }
            
            // Fallback to Intent approach on main thread
            withContext(Dispatchers.Main) {
                // Both the failed background attempt and the case without background signing end
                // here. The template is serialized again, and the intent is launched on the main
                // thread.
                launchAmberIntentForAuth(authRequest, template.toJson())
            }
            
        } catch (e: Exception) {
            // Any exception, including one from the intent launch, is logged and not rethrown to
            // the caller.
            android.util.Log.e("MainActivity", "❌ Failed to attempt auth signing: ${e.message}", e)
        }
    }
    
    /**
     * Try background signing on IO thread - this works without Intent UI
     */
    private suspend fun tryBackgroundSigning(eventJson: String): String? = withContext(Dispatchers.IO) {
        // Queries the signer's content provider with the event JSON, an empty string and the
        // user's pubkey passed in the projection array. Returns the signed event JSON, or null
        // when no signed event comes back.
        try {
            // Check if we have user pubkey
            val userPubkey = amberSignerManager.getCurrentPubKey()
            // Without a current pubkey, no query is made.
            if (userPubkey == null) {
                android.util.Log.w("MainActivity", "⚠️ No current user pubkey for background signing")
                return@withContext null
            }
            
            android.util.Log.d("MainActivity", "🔍 Attempting Content Resolver signing on IO thread...")
            
            // This requires the user to already be logged in to Amber
            // and to have granted permissions.
            val result = contentResolver.query(
                Uri.parse("content://com.greenart7c3.nostrsigner.SIGN_EVENT"),
                arrayOf(eventJson, "", userPubkey),
                null, null, null
            )
            
            // use closes the cursor on every path, including the early returns inside it.
            result?.use { cursor ->
                // Check if permission was rejected
                if (cursor.getColumnIndex("rejected") > -1) {
                    android.util.Log.d("MainActivity", "⚠️ User has permanently rejected this type of signing")
                    return@withContext null
                }
                
                // Only the first row is read, and both the "result" and "event" columns must be
                // present. Only the event column is returned.
                if (cursor.moveToFirst()) {
                    val signatureIndex = cursor.getColumnIndex("result")
                    val eventIndex = cursor.getColumnIndex("event")
                    
                    if (signatureIndex >= 0 && eventIndex >= 0) {
                        val signature = cursor.getString(signatureIndex)
                        val signedEvent = cursor.getString(eventIndex)
                        
                        android.util.Log.d("MainActivity", "✅ Content Resolver signing successful on IO thread!")
                        return@withContext signedEvent
                    }
                }
            }
            
            // Reached when the query returns null, the cursor is empty, or the columns are
            // missing.
            android.util.Log.d("MainActivity", "ℹ️ Content Resolver returned null - user interaction required")
            return@withContext null
            
        } catch (e: Exception) {
            android.util.Log.w("MainActivity", "❌ Content Resolver signing failed: ${e.message}")
        }
        
        // Reached only after an exception was caught above.
        return@withContext null
    }
    
    /**
     * Process pending authentication requests using NIP-55 intents
     */
    fun processAuthRequests() {
        android.util.Log.d("MainActivity", "🔐 Processing pending auth requests using NIP-55...")
        
        try {
            // Get or create ViewModel to access auth manager
            if (relayViewModel == null) {
                relayViewModel = ViewModelProvider(this).get(RelayProfileViewModel::class.java)
                android.util.Log.d("MainActivity", "🔍 Created and stored ViewModel reference")
            }
            
            val authService = relayViewModel?.relayInfoService?.authService
            val authManager = authService?.authManager
            
            // Without an auth manager, nothing is registered or processed and the call only logs.
            if (authManager != null) {
                // Register callback for auto-auth if not already registered
                if (currentAuthManager != authManager) {
                    currentAuthManager = authManager
                    // Each challenge the manager reports calls back into this method, which then
                    // picks up pending requests again.
                    authManager.onAuthNeeded = { authRequest ->
                        // Auto-process auth requests - no user interaction needed
                        android.util.Log.d("MainActivity", "🔐 AUTO-AUTH: Challenge received for ${authRequest.relayUrl}")
                        android.util.Log.d("MainActivity", "🔐 AUTO-AUTH: Automatically processing auth request...")
                        processAuthRequests() // This will automatically handle it
                    }
                    android.util.Log.d("MainActivity", "✅ Auto-auth callback registered")
                }
                
                // Check for pending auth requests
                val pendingRequests = authManager.getPendingAuthRequests()
                android.util.Log.d("MainActivity", "🔐 Found ${pendingRequests.size} pending auth requests")
                
                // Only the first pending request is handled per call. Others wait for a later
                // call, such as the next onAuthNeeded or a view model assignment.
                if (pendingRequests.isNotEmpty()) {
                    val firstRequest = pendingRequests.first()
                    android.util.Log.d("MainActivity", "🔐 Processing auth request: ${firstRequest.id}")
                    
                    // Try to sign the auth event seamlessly
                    lifecycleScope.launch(Dispatchers.IO) {
                        tryAmberAuthSigning(firstRequest)
                    }
                    return
                }
                
                android.util.Log.w("MainActivity", "🔐 No pending auth requests found")
            } else {
                android.util.Log.e("MainActivity", "🔐 Auth manager not available")
            }
        } catch (e: Exception) {
            // Exceptions thrown here, such as from ViewModelProvider or the auth manager, are only
            // logged.
            android.util.Log.e("MainActivity", "❌ Failed to process auth requests: ${e.message}", e)
        }
    }
}
