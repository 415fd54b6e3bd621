package tools.relay.relaytools.data

/** Kind of media carried by a [MediaPost]. */
enum class MediaType { PICTURE, VIDEO, AUDIO }
