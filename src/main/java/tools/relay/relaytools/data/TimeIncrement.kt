package tools.relay.relaytools.data

/**
 * Time increments with their length in minutes and a short display name
 */
enum class TimeIncrement(val minutes: Int, val displayName: String) {
    FIFTEEN_MINUTES(15, "15m"),
    ONE_HOUR(60, "1h"),
    TWO_HOURS(120, "2h"),
    SIX_HOURS(360, "6h"),
    TWENTY_FOUR_HOURS(1440, "1d"),
    FORTY_EIGHT_HOURS(2880, "48h"),
    SEVENTY_TWO_HOURS(4320, "72h"),
    FIVE_DAYS(7200, "5d"),
    ONE_WEEK(10080, "1w"),
    ONE_MONTH(43200, "30d"),
    SIXTY_DAYS(86400, "60d"),
    ONE_YEAR(525600, "1y");
    
    /**
     * Computed in Long arithmetic; ONE_YEAR gives 525600 * 60 = 31,536,000 seconds.
     */
    val seconds: Long
        get() = minutes * 60L
}
