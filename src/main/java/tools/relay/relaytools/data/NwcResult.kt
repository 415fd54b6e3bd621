/*
 * Holds a result object decoded from JSON by kotlinx.serialization, with @SerialName mapping
 * snake_case keys such as fees_paid to camelCase properties. Every field is nullable and defaults
 * to null, so a key missing from the JSON leaves its property null. The fields are private, and
 * callers can read only the preimage, fees paid, balance, alias, network and methods through the
 * getters below.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NwcResult(
    private val preimage: String? = null,
    @SerialName("fees_paid")
    private val feesPaid: Long? = null,
    private val balance: Long? = null,
    private val type: String? = null,
    private val state: String? = null,
    private val invoice: String? = null,
    private val description: String? = null,
    @SerialName("description_hash")
    private val descriptionHash: String? = null,
    @SerialName("payment_hash")
    private val paymentHash: String? = null,
    private val amount: Long? = null,
    @SerialName("created_at")
    private val createdAt: Long? = null,
    @SerialName("expires_at")
    private val expiresAt: Long? = null,
    @SerialName("settled_at")
    private val settledAt: Long? = null,
    private val alias: String? = null,
    private val color: String? = null,
    private val pubkey: String? = null,
    private val network: String? = null,
    @SerialName("block_height")
    private val blockHeight: Long? = null,
    @SerialName("block_hash")
    private val blockHash: String? = null,
    private val methods: List<String>? = null,
    private val notifications: List<String>? = null,
    private val transactions: List<NwcTransaction>? = null
) {
    fun getPreimage() : String? {
      return preimage
    }
    /**
     * A missing fees_paid key returns null here, not zero.
     */
    fun getFeesPaid() : Long? {
        return feesPaid
    }
    fun getBalance(): Long? {
        return balance
    }
    fun getAlias(): String? {
        return alias
    }
    fun getNetwork(): String? {
        return network
    }
    /**
     * Returns null, not an empty list, when the methods key is absent.
     */
    fun getMethods(): List<String>? {
        return methods
    }
}
