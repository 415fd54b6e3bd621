/*
 * Keeps the login state of a NIP-55 signer app as a StateFlow and builds everything the app sends
 * to it. Login runs through an intent: createLoginIntent marks the state LoggingIn, and the
 * activity passes the result to handleLoginResult. That method stores the key and the signer
 * package in preferences, so recheckInstallation can restore the login on a later start. Signing
 * and decrypting first try the signer's content provider, which answers without showing UI; the
 * intent builders offer the same operations with UI, and their results come back through the
 * handle… methods. AmberNostrSigner exposes the background path to code that expects a
 * NostrSigner.
 */
package tools.relay.relaytools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventFactory
import com.bririria.quartz.nip01Core.signers.EventTemplate
import com.bririria.quartz.nip01Core.signers.NostrSigner
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Signs in with a NIP-55 signer app (Amber) and signs and decrypts through it: in the background
 * through its content provider once the user has granted that, or through its `nostrsigner:`
 * intents, whose results the activity hands back here.
 */
class AmberSignerManager(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private val _state = MutableStateFlow<AmberState>(AmberState.NotLoggedIn)
    val state: StateFlow<AmberState> = _state.asStateFlow()

    /**
     * Computed on every read from the package manager, so it follows installs and removals. It is
     * true for any app that handles `nostrsigner:`, not only the default package.
     */
    val isAmberInstalled: Boolean
        get() = signerActivityExists()

    /**
     * Replaces the initial NotLoggedIn with NotInstalled or a stored login. It must stay below
     * prefs and _state, because Kotlin runs initializers in order and recheckInstallation reads
     * both.
     */
    init {
        recheckInstallation()
    }

    /** The logged-in user's key, as the signer gave it (hex), or null when logged out. */
    fun getCurrentPubKey(): String? = (state.value as? AmberState.LoggedIn)?.pubKey

    /**
     * The JvmName keeps this getter from clashing on the JVM with getCurrentPubKey(), the name its
     * default getter would get.
     */
    val currentPubKey: String?
        @JvmName("currentPubKeyValue") get() = getCurrentPubKey()

    /** Asks the signer's provider for the key it signs with; null without a granted login. */
    fun getUserPubKey(): String? =
        queryProvider("GET_PUBLIC_KEY", arrayOf("login"))?.let(::normalizePubkeyToHex)

    /**
     * Checks only installation and the local state. Whether the signer will actually answer
     * without approval shows up later, as a null from signEvent.
     */
    fun canSignInBackground(): Boolean = isAmberInstalled && state.value is AmberState.LoggedIn

    /** Re-reads whether the signer is installed; a stored login comes back once it is. */
    fun recheckInstallation() {
        val current = state.value
        _state.value = when {
            // Checked first, so a missing signer overrides even a live login. The stored key stays
            // in prefs, where storedLogin can restore it later.
            !signerActivityExists() -> AmberState.NotInstalled
            current is AmberState.LoggedIn -> current
            else -> storedLogin() ?: AmberState.NotLoggedIn
        }
    }

    suspend fun refreshConnectionState() = withContext(Dispatchers.IO) { recheckInstallation() }

    fun createLoginIntent(): Intent {
        // Stays LoggingIn until handleLoginResult or recheckInstallation replaces it; the latter
        // treats it like any state that is not logged in.
        _state.value = AmberState.LoggingIn
        return signerIntent("", "get_public_key")
            .putExtra("permissions", PERMISSIONS)
    }

    /** Takes the result of the login intent: the signer's key in `result`, its package in `package`. */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Accepts a hex key or an npub and keeps it as lower-case hex. Anything else becomes null
        // and is handled like a refusal.
        val pubKey = data?.getStringExtra("result")?.let(::normalizePubkeyToHex)
        if (resultCode != Activity.RESULT_OK || pubKey == null) {
            Log.w(TAG, "Signer login refused or empty (result code $resultCode)")
            // A failed login gives NotInstalled if the signer has gone meanwhile, otherwise
            // NotLoggedIn. The stored prefs are left untouched.
            _state.value = if (signerActivityExists()) AmberState.NotLoggedIn else AmberState.NotInstalled
            return
        }
        // A signer that omits its package is reached at the default package afterward.
        val signerPackage = data.getStringExtra("package") ?: SIGNER_PACKAGE
        prefs.edit().putString(KEY_PUBKEY, pubKey).putString(KEY_PACKAGE, signerPackage).apply()
        _state.value = AmberState.LoggedIn(pubKey, AmberNostrSigner(pubKey))
    }

    fun createSigningIntent(event: String, requestId: String, currentUser: String?): Intent =
        signerIntent(event, "sign_event")
            .putExtra("id", requestId)
            .putExtra("current_user", currentUser ?: getCurrentPubKey())

    fun createNip04DecryptIntent(ciphertext: String, pubKey: String): Intent =
        signerIntent(ciphertext, "nip04_decrypt")
            .putExtra("id", "decrypt_${System.currentTimeMillis()}")
            .putExtra("pubkey", pubKey)
            .putExtra("current_user", getCurrentPubKey())

    /** The plain text of a decrypt intent's result, or null when it was refused. */
    fun handleNip04DecryptResult(resultCode: Int, data: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) data?.getStringExtra("result") else null

    /**
     * Signs [event] (its id, pubkey and signature may be empty) in the background; null when the
     * user is logged out, background signing is not allowed, or the signer asks for approval.
     */
    suspend fun signEvent(event: Event, allowBackground: Boolean = true): Event? = withContext(Dispatchers.IO) {
        val user = getCurrentPubKey()
        if (!allowBackground || user == null) return@withContext null
        // Rebuilt as a template, so only created_at, kind, tags and content go to the signer,
        // which supplies the pubkey, id and signature.
        val unsigned = EventTemplate<Event>(event.createdAt, event.kind, event.tags, event.content).toJson()
        // The projection carries the unsigned JSON, an empty second argument and the user key. The
        // signed event comes back in the `event` column, not `result`.
        val signed = queryProvider("SIGN_EVENT", arrayOf(unsigned, "", user), column = "event") ?: return@withContext null
        try {
            // A parse failure ends as null, just like a refusal, so callers cannot tell the two
            // apart.
            Event.fromJson(signed)
        } catch (e: Exception) {
            Log.w(TAG, "Signer returned an unreadable event: ${e.message}")
            null
        }
    }

    /** Decrypts a NIP-04 message from [pubKey] in the background; null when that is not granted. */
    suspend fun nip04Decrypt(ciphertext: String, pubKey: String): String? = withContext(Dispatchers.IO) {
        val user = getCurrentPubKey() ?: return@withContext null
        queryProvider("NIP04_DECRYPT", arrayOf(ciphertext, pubKey, user))
    }

    private fun signerPackage(): String = prefs.getString(KEY_PACKAGE, null) ?: SIGNER_PACKAGE

    private fun signerIntent(data: String, type: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("nostrsigner:$data"))
            .setPackage(signerPackage())
            .putExtra("type", type)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    private fun signerActivityExists(): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse("nostrsigner:")).let { intent ->
            appContext.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
        }

    private fun storedLogin(): AmberState.LoggedIn? =
        prefs.getString(KEY_PUBKEY, null)?.let { AmberState.LoggedIn(it, AmberNostrSigner(it)) }

    /**
     * Queries the signer's provider `content://<package>.<operation>`; returns [column] of the first
     * row, or null when the signer answers nothing or a `rejected` column.
     */
    private fun queryProvider(operation: String, projection: Array<String>, column: String = "result"): String? =
        try {
            // For package p and operation SIGN_EVENT the authority is `p.SIGN_EVENT`. The
            // projection carries the arguments, and selection and sort are unused.
            appContext.contentResolver.query(
                Uri.parse("content://${signerPackage()}.$operation"), projection, null, null, null
            )?.use { cursor ->
                if (cursor.getColumnIndex("rejected") > -1 || !cursor.moveToFirst()) return null
                // A missing column counts as no answer. The early `return null` above leaves
                // queryProvider itself because use is inline, and use still closes the cursor.
                val index = cursor.getColumnIndex(column)
                if (index < 0) null else cursor.getString(index)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Signer provider $operation failed: ${e.message}")
            null
        }

    /** Signs through this manager's signer, in the background. */
    private inner class AmberNostrSigner(pubKey: String) : NostrSigner(pubKey) {
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T : Event> sign(template: EventTemplate<T>): T {
            val unsigned = Event("", pubKey, template.createdAt, template.kind, template.tags, template.content, "")
            // Throws when the user is logged out or when the signer refuses or needs approval,
            // since sign cannot return null.
            val signed = signEvent(unsigned) ?: throw IllegalStateException("The signer did not sign the event")
            // Built through EventFactory so the result can be the subclass for its kind; the cast
            // to T is therefore unchecked.
            return EventFactory.create(signed.id, signed.pubKey, signed.createdAt, signed.kind, signed.tags, signed.content, signed.sig) as T
        }
    }

    companion object {
        private const val TAG = "AmberSignerManager"
        const val SIGNER_PACKAGE = "com.greenart7c3.nostrsigner"
        private const val PREFS = "amber_signer"
        private const val KEY_PUBKEY = "pubkey"
        private const val KEY_PACKAGE = "signer_package"

        /** The kinds the app asks to sign in the background at login (NIP-55 permissions). */
        private val PERMISSIONS = """[{"type":"sign_event","kind":22242},{"type":"sign_event","kind":27235},""" +
            """{"type":"sign_event","kind":1},{"type":"sign_event","kind":7},{"type":"nip04_decrypt"}]"""

        /** Hex for a hex key or an npub, lower-cased; null for anything else. */
        fun normalizePubkeyToHex(pubKey: String?): String? {
            val text = pubKey?.trim()?.removePrefix("nostr:") ?: return null
            // Example: 64 hex characters in any case come back lower-cased. With 63 characters or
            // one non-hex letter, the text falls through to bech32 parsing.
            if (text.length == 64 && text.all { Character.digit(it, 16) >= 0 }) return text.lowercase()
            // Any bech32 entity other than an npub gives null, as does text that does not parse.
            return (Nip19Parser.uriToRoute(text)?.entity as? NPub)?.hex
        }

        /** Opens the signer's store page, where the user can install it. */
        fun openInstallPage(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$SIGNER_PACKAGE"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.w(TAG, "No app opens the install page: ${e.message}")
            }
        }
    }
}
