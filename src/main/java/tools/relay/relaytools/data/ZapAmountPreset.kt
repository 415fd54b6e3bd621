/*
 * Pairs a zap amount with an emoji and a display label.
 */
package tools.relay.relaytools.data

data class ZapAmountPreset(
    val amount: Long,
    val emoji: String,
    val label: String,
) {
    companion object {
        /**
         * Six fixed presets in ascending amount order; labels shorten thousands, so 1000 shows as
         * 1k.
         */
        val DEFAULT_PRESETS = listOf(
            ZapAmountPreset(21, "⚡", "21"),
            ZapAmountPreset(100, "💜", "100"),
            ZapAmountPreset(500, "🔥", "500"),
            ZapAmountPreset(1000, "🚀", "1k"),
            ZapAmountPreset(5000, "💎", "5k"),
            ZapAmountPreset(10000, "🌟", "10k"),
        )
    }
}
