/*
 * Parses a wallet connect URI into the wallet pubkey, relays, secret and optional lud16, then
 * checks the result. `fromUri` splits the text after the scheme at the first '?' and URL-decodes
 * each query value. `isValid` ends by deriving a pubkey from the hex secret.
 */
package tools.relay.relaytools.data

import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex

import java.net.URLDecoder

data class NwcConnection(
    val walletPubkey: String,
    val relays: List<String>,
    val secret: String,
    val lud16: String?
) {
    companion object {
        fun fromUri(uri: String): NwcConnection? {
            try {
                // Parse NWC URI format:
                // nostr+walletconnect://<pubkey>?relay=<url>&secret=<hex>&lud16=<address>
                val withoutPrefix = uri.removePrefix("nostr+walletconnect://").removePrefix("nostr+walletconnect:")
                val parts = withoutPrefix.split("?", limit = 2)
                
                // Without a query there is no relay or secret, so parsing fails.
                if (parts.size < 2) return null
                
                val walletPubkey = parts[0]
                val queryParams = parts[1]
                
                // Parse query parameters
                val params = queryParams.split("&")
                    .mapNotNull { param ->
                        val kv = param.split("=", limit = 2)
                        // A parameter with no '=' is dropped, and limit 2 keeps any later '=' in
                        // the value.
                        if (kv.size == 2) {
                            kv[0] to URLDecoder.decode(kv[1], "UTF-8")
                        } else null
                    }
                    .groupBy({ it.first }, { it.second })
                
                // Repeated keys are grouped, so `relay=a&relay=b` gives relays [a, b]; only the
                // first secret and lud16 count.
                val relays = params["relay"] ?: return null
                val secret = params["secret"]?.firstOrNull() ?: return null
                val lud16 = params["lud16"]?.firstOrNull()
                
                return NwcConnection(walletPubkey, relays, secret, lud16)
            } catch (e: Exception) {
                // Any exception, such as a bad percent escape from `URLDecoder`, yields null.
                return null
            }
        }
    }
    
    fun getClientPubkey(): String {
        // Derive the client pubkey from the secret key; empty if that fails
        return try {
            val secretBytes = Hex.decode(secret)
            val pubkeyBytes = Nip01Crypto.pubKeyCreate(secretBytes)
            Hex.encode(pubkeyBytes)
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * The secret must also produce a pubkey.
     */
    fun isValid(): Boolean {
        return walletPubkey.length == 64 && 
               secret.length == 64 && 
               relays.isNotEmpty() &&
               getClientPubkey().isNotEmpty()
    }
}
