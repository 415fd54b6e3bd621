/*
 * Fetches a relay's NIP-11 information document and returns it wrapped in a Result. The websocket
 * URL is rewritten to HTTP(S) and fetched with the nostr+json Accept header. The body is decoded
 * into RelayInformation, and every failure becomes Result.failure.
 */
package tools.relay.relaytools.service

import android.util.Log
import okhttp3.Request
import tools.relay.relaytools.data.RelayInformation
import unnamed.ViewHelpers

internal suspend fun RelayInfoService.fetchRelayInformationBody(relayUrl: String): Result<RelayInformation> {
        return try {
            val httpUrl = relayUrl
                .replace("wss://", "https://")
                .replace("ws://", "http://")

            Log.d(RelayInfoService.TAG, "Fetching NIP-11 info from: $httpUrl")

            val request = Request.Builder()
                .url(httpUrl)
                .addHeader("Accept", "application/nostr+json")
                .build()

            // execute() blocks the calling thread, and this function does not switch dispatchers
            // itself.
            val response = httpClient.newCall(request).execute()

            // use closes the response on every path, including the throws inside it.
            response.use {
                if (!response.isSuccessful) {
                    throw Exception("HTTP ${response.code}: ${response.message}")
                }

                val body = response.body?.string() ?: throw Exception("Empty response body")

                Log.d(RelayInfoService.TAG, "NIP-11 response: $body")

                val relayInfo = json.decodeFromString<RelayInformation>(body)

                Result.success(relayInfo)
            }
        } catch (e: Exception) {
            // Non-2xx status, an empty body, a parse error and a network error all end up here,
            // carried as the Result's exception.
            ViewHelpers.logError("Failed to fetch NIP-11 info for ", relayUrl, RelayInfoService.TAG, e)
            Result.failure(e)
        }

    }
