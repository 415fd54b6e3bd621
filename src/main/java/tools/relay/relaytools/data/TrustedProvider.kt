package tools.relay.relaytools.data

data class TrustedProvider(
    val kind: Int,
    val metricType: String,
    val pubkey: String,
    val relayUrl: String
) {
    companion object {
        /**
         * Parse a TrustedProvider from a tag
         * Expected format: ["<kind>:<metricType>", "pubkey", "relay_url"]
         */
        fun fromTag(tag: List<String>): TrustedProvider? {
            // Elements past the third are ignored; shorter tags yield null.
            if (tag.size < 3) return null
            
            // "1:rank" yields kind 1 and metricType "rank"; a metricType containing ':' splits
            // into too many parts and is rejected.
            val kindAndMetric = tag[0].split(":")
            // Require exactly 2 parts: kind and metricType
            if (kindAndMetric.size != 2) return null
            
            val kind = kindAndMetric[0].toIntOrNull() ?: return null
            val metricType = kindAndMetric[1]
            val pubkey = tag[1]
            val relayUrl = tag[2]
            
            return TrustedProvider(kind, metricType, pubkey, relayUrl)
        }
    }
}
