/*
 * Test fixtures shared by the service and UI tests. TestKeys signs events the local relay accepts,
 * with fixed keys, so pubkeys are the same in every run. installSignerStandIn registers the
 * signer's activity and providers with Robolectric's package manager. Before that, it resets the
 * app's per-process profile store when a new test's application appears. loggedInSigner logs in
 * through that signer, and launchAppOn writes settings and favorites before launching
 * MainActivity, so the app starts already configured.
 */
package tools.relay.relaytools.testing

import tools.relay.relaytools.service.cache.QuartzNativeProfileService
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.signer.SignerActivity
import standin.signer.SignerProvider
import standin.signer.SignerStandIn
import tools.relay.relaytools.AmberSignerManager

/** A key of the tests' own, to write events that the local relay stores. */
object TestKeys {
    val secret: ByteArray = Hex.decode("0000000000000000000000000000000000000000000000000000000000000003")
    /**
     * Derived once from the fixed secret, so tests can compare against it.
     */
    val pubKey: String = Hex.encode(Nip01Crypto.pubKeyCreate(secret))

    /** A second author's key, for threads between two people. */
    val otherSecret: ByteArray = Hex.decode("0000000000000000000000000000000000000000000000000000000000000005")
    val otherPubKey: String = Hex.encode(Nip01Crypto.pubKeyCreate(otherSecret))

    /**
     * Builds a complete signed event. The id is hashed from author, createdAt (in seconds), kind,
     * tags and content, and the signature is made over the id's bytes with key.
     */
    fun event(kind: Int, content: String, tags: Array<Array<String>> = emptyArray(), createdAt: Long = System.currentTimeMillis() / 1000, key: ByteArray = secret): Event {
        val author = Hex.encode(Nip01Crypto.pubKeyCreate(key))
        val id = EventHasher.hashId(author, createdAt, kind, tags, content)
        return Event(id, author, createdAt, kind, tags, content, Hex.encode(Nip01Crypto.sign(Hex.decode(id), key)))
    }
}

/**
 * The application seen by the last call. A different one means a new test has started.
 */
private var appOfLastTest: Any? = null

/**
 * The app keeps one profile store per process; Robolectric gives each test a new application but
 * the same process, so the store is dropped when a new test's application shows up.
 */
private fun freshProcessState(context: Context) {
    // Compared by identity: repeated calls within one test leave the store alone.
    if (appOfLastTest === context.applicationContext) return
    appOfLastTest = context.applicationContext
    // Sets the singleton's INSTANCE field to null by reflection, so the next use builds a store
    // for the new application.
    QuartzNativeProfileService::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}

/** Installs the signer stand-in under Robolectric: its activity for `nostrsigner:` and its three providers. */
fun installSignerStandIn(context: Context) {
    freshProcessState(context)
    val component = ComponentName(SignerStandIn.PACKAGE, SignerActivity::class.java.name)
    val packageManager = shadowOf(context.packageManager)
    // Registers the activity so an intent with the nostrsigner scheme resolves to it.
    packageManager.addActivityIfNotPresent(component)
    packageManager.addIntentFilterForActivity(component, IntentFilter("android.intent.action.VIEW").apply {
        addCategory("android.intent.category.DEFAULT")
        addDataScheme("nostrsigner")
    })
    // One provider per operation, each under the authority PACKAGE plus the operation name.
    for (operation in listOf("GET_PUBLIC_KEY", "SIGN_EVENT", "NIP04_DECRYPT")) {
        Robolectric.buildContentProvider(SignerProvider::class.java).create("${SignerStandIn.PACKAGE}.$operation")
    }
}

/** The app's signer manager, logged in through the signer stand-in, as the login intent's result gives it. */
fun loggedInSigner(context: Context): AmberSignerManager {
    // Installing first makes the signer app resolvable before the login intent is built.
    installSignerStandIn(context)
    return AmberSignerManager(context).also {
        // SignerStandIn.answer builds the login result the signer would return for this intent.
        // The manager is logged in once handleLoginResult accepts it.
        it.handleLoginResult(Activity.RESULT_OK, SignerStandIn.answer(it.createLoginIntent()))
    }
}

/**
 * Starts the app as a returning user would find it: onboarding done, [relayUrl] chosen, [profileRelayUrl]
 * (by default the same) as the profile relay, then `MainActivity` launched the way Android does.
 */
fun launchAppOn(context: Context, relayUrl: String, profileRelayUrl: String = relayUrl): ComposeHarness {
    // Settings and favorites are written before launch, so MainActivity reads them on its first
    // start.
    tools.relay.relaytools.service.RelaySettingsService(context).apply {
        setOnboardingCompleted(true)
        setProfileRelays(listOf(profileRelayUrl))
    }
    tools.relay.relaytools.data.RelayFavoritesManager(context).apply { addFavorite(relayUrl); setCurrentRelay(relayUrl) }
    // Goes through ComposeHarness.launch, which also creates the androidx.startup provider first.
    return ComposeHarness.launch(tools.relay.relaytools.MainActivity::class.java)
}
