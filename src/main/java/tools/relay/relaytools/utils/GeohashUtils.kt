/*
 * Decodes a geohash to the midpoint of its cell by repeatedly halving latitude and longitude
 * ranges, then maps that point to a coarse region name using fixed bounding boxes.
 * geohashToLocation chains decodeGeohash into coordinatesToLocation and returns null when decoding
 * fails. extractLongestGeohash picks which g tag to decode. The object holds no state.
 */
package tools.relay.relaytools.utils

import android.util.Log

object GeohashUtils {
    
    /**
     * Convert geohash to approximate geographic location using basic area identification
     */
    fun geohashToLocation(geohash: String): String? {
        // Decode geohash to coordinates
        val (lat, lon) = decodeGeohash(geohash) ?: return null
        
        // Convert coordinates to readable location
        return coordinatesToLocation(lat, lon)
    }
    
    /**
     * Decode geohash to latitude/longitude coordinates
     */
    fun decodeGeohash(geohash: String): Pair<Double, Double>? {
        // An empty string gives null rather than the centre of the whole map.
        if (geohash.isEmpty()) return null
        
        return try {
            // A character's position in this alphabet is its 5-bit value; a, i, l and o are
            // absent, so they are rejected below.
            val base32 = "0123456789bcdefghjkmnpqrstuvwxyz"
            var latRange = Pair(-90.0, 90.0)
            var lonRange = Pair(-180.0, 180.0)
            
            // Bits alternate between axes starting with longitude, e.g. "u" is index 26, bits
            // 11010, giving lon [0,45] and lat [45,90], so the midpoint is (67.5, 22.5).
            var isLon = true
            for (char in geohash.lowercase()) {
                val index = base32.indexOf(char)
                if (index == -1) {
                    Log.w("GeohashUtils", "Invalid geohash character: $char")
                    return null
                }
                
                // Reads each character's five bits from most significant to least.
                for (i in 4 downTo 0) {
                    val bit = (index shr i) and 1
                    
                    if (isLon) {
                        val mid = (lonRange.first + lonRange.second) / 2
                        if (bit == 1) {
                            lonRange = Pair(mid, lonRange.second)
                        } else {
                            lonRange = Pair(lonRange.first, mid)
                        }
                    } else {
                        val mid = (latRange.first + latRange.second) / 2
                        if (bit == 1) {
                            latRange = Pair(mid, latRange.second)
                        } else {
                            latRange = Pair(latRange.first, mid)
                        }
                    }
                    
                    // The toggle carries across characters, and each character has an odd number
                    // of bits, so the next character begins on the other axis.
                    isLon = !isLon
                }
            }
            
            // Each extra character narrows the cell, so longer hashes give a more precise
            // midpoint.
            val lat = (latRange.first + latRange.second) / 2
            val lon = (lonRange.first + lonRange.second) / 2
            Pair(lat, lon)
        } catch (e: Exception) {
            Log.e("GeohashUtils", "Error decoding geohash: $geohash", e)
            null
        }
    }
    
    /**
     * Convert coordinates to readable location using simple regional grouping
     */
    fun coordinatesToLocation(lat: Double, lon: Double): String {
        // Simple geographic regions based on coordinates
        
        return when {
            // North America
            lat > 25.0 && lat < 72.0 && lon > -168.0 && lon < -52.0 -> {
                // The North America, Europe and Asia boxes are checked in order and the first
                // match wins, and all bounds are strict. Inside this box, latitude above 49 wins
                // before the longitude split, e.g. (40, -100) gives "Western USA".
                when {
                    lat > 49.0 -> "Canada"
                    lon < -95.0 -> "Western USA"
                    lon > -80.0 -> "Eastern USA" 
                    else -> "Central USA"
                }
            }
            // Europe
            lat > 35.0 && lat < 72.0 && lon > -25.0 && lon < 45.0 -> {
                // Boxes overlap, e.g. (37, 10) lies in both the Europe and Africa boxes but gets
                // "Europe". From the earlier example, (67.5, 22.5) fails the first two tests and
                // returns "Central Europe".
                when {
                    lon < 2.0 && lat > 50.0 -> "UK/Ireland"
                    lon < 15.0 && lat > 45.0 -> "Western Europe"
                    lon < 30.0 && lat > 45.0 -> "Central Europe"
                    else -> "Europe"
                }
            }
            // Asia
            lat > 10.0 && lat < 55.0 && lon > 60.0 && lon < 180.0 -> {
                when {
                    lon > 100.0 && lat > 35.0 -> "East Asia"
                    // At longitude exactly 100, both tests fail, so the point falls through to
                    // "Asia".
                    lon < 100.0 && lat > 25.0 -> "South Asia"
                    else -> "Asia"
                }
            }
            // Australia/Oceania
            lat > -50.0 && lat < -10.0 && lon > 110.0 && lon < 180.0 -> "Australia/Oceania"
            // South America
            lat > -60.0 && lat < 15.0 && lon > -85.0 && lon < -30.0 -> "South America"
            // Africa
            lat > -35.0 && lat < 40.0 && lon > -20.0 && lon < 55.0 -> "Africa"
            // Default fallback
            else -> "Unknown Region"
        }
    }
    
    /**
     * Extract the longest/most specific geohash from g tags
     */
    fun extractLongestGeohash(gTags: List<String>): String? {
        // Ties keep the first longest tag. An empty list, or a list whose longest tag is empty,
        // gives null.
        return gTags.maxByOrNull { it.length }?.takeIf { it.isNotEmpty() }
    }
}
