/*
 * Turns a list of string tags into one typed record of metrics about a subject pubkey, and formats
 * some of those metrics for display. The companion's fromTags finds the subject in the "d" tag,
 * parses each known tag name into its nullable field and builds the record. The display getters
 * then pass present values to the private helpers formatCount and formatSats, or return null when
 * the value is absent.
 */
package tools.relay.relaytools.data

data class UserAssertion(
    val eventId: String,
    val providerPubkey: String,
    val subjectPubkey: String,
    val createdAt: Long,
    val rank: Int?,
    val followers: Int?,
    val firstCreatedAt: Long?,
    val postCount: Int?,
    val replyCount: Int?,
    val reactionsCount: Int?,
    val zapAmountReceived: Long?,
    val zapAmountSent: Long?,
    val zapCountReceived: Int?,
    val zapCountSent: Int?,
    val zapAvgAmountDayReceived: Long?,
    val zapAvgAmountDaySent: Long?,
    val reportsCountReceived: Int?,
    val reportsCountSent: Int?,
    val commonTopics: List<String>,
    val activeHoursStart: Int?,
    val activeHoursEnd: Int?
) {
    /**
     * Only these six fields count toward having data, so an assertion that carries only
     * replyCount, reactionsCount, zapAmountSent or topics still reports false.
     */
    val hasData: Boolean
        get() = rank != null || followers != null || postCount != null || zapAmountReceived != null || zapCountReceived != null || firstCreatedAt != null
    
    val followersDisplay: String?
        get() = followers?.let { formatCount(it) }
    
    val zapAmountReceivedDisplay: String?
        get() = zapAmountReceived?.let { formatSats(it) }
    
    val zapAmountSentDisplay: String?
        get() = zapAmountSent?.let { formatSats(it) }
    
    /**
     * Bands are checked from the top down, so a rank of 80 or above is green, 50 to 79 is yellow
     * and 20 to 49 is orange. Anything lower, including negative ranks, is red; for example, a
     * rank of 65 gives "🟡 65".
     */
    val rankDisplay: String?
        get() = rank?.let { rank ->
            when {
                rank >= 80 -> "🟢 $rank" // Green for high trust
                rank >= 50 -> "🟡 $rank" // Yellow for medium trust
                rank >= 20 -> "🟠 $rank" // Orange for lower trust
                else -> "🔴 $rank" // Red for very low trust
            }
        }

    companion object {
        /**
         * Values of one thousand or more keep one decimal place: 1_234_567 gives "1.2M", 1_500
         * gives "1.5K" and 999 stays "999". The format uses the default locale, so the decimal
         * separator can vary.
         */
        private fun formatCount(count: Int): String {
            return when {
                count >= 1_000_000 -> "%.1fM".format(count / 1_000_000.0)
                count >= 1_000 -> "%.1fK".format(count / 1_000.0)
                else -> count.toString()
            }
        }
        
        /**
         * Amounts are in sats and each unit keeps its own precision. For example, 250_000_000
         * gives "2.50 BTC", 1_500_000 gives "1.5M sats", 2_300 gives "2.3K sats" and 42 gives "42
         * sats".
         */
        private fun formatSats(sats: Long): String {
            return when {
                sats >= 100_000_000 -> "%.2f BTC".format(sats / 100_000_000.0) // 1 BTC = 100,000,000 sats
                sats >= 1_000_000 -> "%.1fM sats".format(sats / 1_000_000.0)
                sats >= 1_000 -> "%.1fK sats".format(sats / 1_000.0)
                else -> "$sats sats"
            }
        }
        
        /**
         * eventId, providerPubkey and createdAt are copied into the result unchanged. Only the
         * tags are parsed.
         */
        fun fromTags(eventId: String, providerPubkey: String, createdAt: Long, tags: List<List<String>>): UserAssertion? {
            // The subject comes from the first "d" tag that has a value. Without one, no assertion
            // is built and null is returned.
            val subjectPubkey = tags.find { it.size >= 2 && it[0] == "d" }?.getOrNull(1) ?: return null
            
            var rank: Int? = null
            var followers: Int? = null
            var firstCreatedAt: Long? = null
            var postCount: Int? = null
            var replyCount: Int? = null
            var reactionsCount: Int? = null
            var zapAmountReceived: Long? = null
            var zapAmountSent: Long? = null
            var zapCountReceived: Int? = null
            var zapCountSent: Int? = null
            var zapAvgAmountDayReceived: Long? = null
            var zapAvgAmountDaySent: Long? = null
            var reportsCountReceived: Int? = null
            var reportsCountSent: Int? = null
            val commonTopics = mutableListOf<String>()
            var activeHoursStart: Int? = null
            var activeHoursEnd: Int? = null
            
            // Tags shorter than two entries and unknown names are skipped. A repeated name
            // overwrites the earlier value, and a later value that fails to parse resets that
            // field to null. Each "t" tag is appended in order, and duplicates are kept.
            tags.forEach { tag ->
                if (tag.size >= 2) {
                    when (tag[0]) {
                        "rank" -> rank = tag[1].toIntOrNull()
                        "followers" -> followers = tag[1].toIntOrNull()
                        "first_created_at" -> firstCreatedAt = tag[1].toLongOrNull()
                        "post_cnt" -> postCount = tag[1].toIntOrNull()
                        "reply_cnt" -> replyCount = tag[1].toIntOrNull()
                        "reactions_cnt" -> reactionsCount = tag[1].toIntOrNull()
                        "zap_amt_recd" -> zapAmountReceived = tag[1].toLongOrNull()
                        "zap_amt_sent" -> zapAmountSent = tag[1].toLongOrNull()
                        "zap_cnt_recd" -> zapCountReceived = tag[1].toIntOrNull()
                        "zap_cnt_sent" -> zapCountSent = tag[1].toIntOrNull()
                        "zap_avg_amt_day_recd" -> zapAvgAmountDayReceived = tag[1].toLongOrNull()
                        "zap_avg_amt_day_sent" -> zapAvgAmountDaySent = tag[1].toLongOrNull()
                        "reports_cnt_recd" -> reportsCountReceived = tag[1].toIntOrNull()
                        "reports_cnt_sent" -> reportsCountSent = tag[1].toIntOrNull()
                        "t" -> commonTopics.add(tag[1])
                        "active_hours_start" -> activeHoursStart = tag[1].toIntOrNull()
                        "active_hours_end" -> activeHoursEnd = tag[1].toIntOrNull()
                    }
                }
            }
            
            return UserAssertion(
                eventId = eventId,
                providerPubkey = providerPubkey,
                subjectPubkey = subjectPubkey,
                createdAt = createdAt,
                rank = rank,
                followers = followers,
                firstCreatedAt = firstCreatedAt,
                postCount = postCount,
                replyCount = replyCount,
                reactionsCount = reactionsCount,
                zapAmountReceived = zapAmountReceived,
                zapAmountSent = zapAmountSent,
                zapCountReceived = zapCountReceived,
                zapCountSent = zapCountSent,
                zapAvgAmountDayReceived = zapAvgAmountDayReceived,
                zapAvgAmountDaySent = zapAvgAmountDaySent,
                reportsCountReceived = reportsCountReceived,
                reportsCountSent = reportsCountSent,
                commonTopics = commonTopics,
                activeHoursStart = activeHoursStart,
                activeHoursEnd = activeHoursEnd
            )
        }
    }
}
