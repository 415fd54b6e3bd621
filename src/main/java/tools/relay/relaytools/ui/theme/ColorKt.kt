@file:JvmName("ColorKt")

package tools.relay.relaytools.ui.theme

import androidx.compose.ui.graphics.Color

// Relay Tools palette, used via the ColorSchemes in RelayToolsTheme.

// Orange — primary accent.
val OrangePrimary = Color(0xFFEA580C)

// Amber — secondary accent.
val AmberSecondary = Color(0xFFD97706)

// Red — tertiary accent.
val CoralTertiary = Color(0xFFDC2626)

// Containers — softened tints of the accents for surface fills.
val OrangePrimaryContainer = Color(0xFFFFEDD5)
/**
 * Each container tint pairs with the ink below it for on-container text.
 */
val AmberSecondaryContainer = Color(0xFFFEF3C7)
val CoralTertiaryContainer = Color(0xFFFEE2E2)

// Inks for foregrounds on container surfaces.
val OnPrimaryContainer = Color(0xFF431407)
val OnSecondaryContainer = Color(0xFF451A03)
val OnTertiaryContainer = Color(0xFF450A0A)

// Surfaces.
val LightBackground = Color(0xFFF8F8F8)
val LightSurface = Color(0xFFFFFFFF)
val LightSurfaceVariant = Color(0xFFF0F0F0)

// Dark-mode palette.
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * These private colours are not referenced by either scheme in the theme.
 */
private val Purple40 = Color(0xFF6650a4)
private val PurpleGrey40 = Color(0xFF625b71)
private val Pink40 = Color(0xFF7D5260)
