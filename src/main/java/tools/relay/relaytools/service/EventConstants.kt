/*
 * Both helpers convert between milliseconds and seconds by a factor of 1000.
 */
package tools.relay.relaytools.service

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time helpers of the realtime feeds, in Unix seconds as Nostr events carry them. */
object EventConstants {
    /**
     * Truncates, so 1700000000999 ms gives 1700000000.
     */
    fun getNowTimestamp(): Long = System.currentTimeMillis() / 1000

    /**
     * Formats in the device's default time zone.
     */
    fun formatTimestamp(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timestamp * 1000))
}
