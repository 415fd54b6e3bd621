package tools.relay.relaytools.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Format a timestamp into a relative time string (e.g., "2h", "3d", "now").
 *
 * Accepts either seconds or milliseconds since epoch (auto-detects based on magnitude).
 *
 * - < 1 minute: "now"
 * - < 1 hour: "Xm"
 * - < 1 day: "Xh"
 * - < 1 week: "Xd"
 * - >= 1 week: "Mon D" (e.g., "Mar 15")
 */
fun formatRelativeTime(timestamp: Long): String {
    // Values above 10^12 are treated as milliseconds, since 10^12 ms falls in 2001 and a seconds
    // value won't reach it for millennia. So 1700000000 becomes 1700000000000.
    val timestampMs = if (timestamp > 1000000000000L) timestamp else timestamp * 1000
    val now = System.currentTimeMillis()
    val diff = now - timestampMs

    return when {
        // A future timestamp gives a negative diff and also shows "now".
        diff < 60000 -> "now"  // < 1 minute
        // Integer division truncates, so 119999 ms shows "1m".
        diff < 3600000 -> "${diff / 60000}m"  // < 1 hour
        diff < 86400000 -> "${diff / 3600000}h"  // < 1 day
        diff < 604800000 -> "${diff / 86400000}d"  // < 1 week
        else -> {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
            sdf.format(Date(timestampMs))
        }
    }
}

/**
 * Format a Unix timestamp (seconds or milliseconds) to a human-readable date string.
 */
fun formatTimestamp(timestamp: Long): String {
    val timestampMs = if (timestamp > 1000000000000L) timestamp else timestamp * 1000
    val date = Date(timestampMs)
    val sdf = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())
    return sdf.format(date)
}
