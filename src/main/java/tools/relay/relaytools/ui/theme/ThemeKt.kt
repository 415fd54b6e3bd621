/*
 * Picks a Material 3 color scheme and wraps composable content in MaterialTheme with the shared
 * Typography. Light mode always uses the fixed orange scheme, whatever the Android version. Dark
 * mode reads the dynamic dark scheme from the current context on Android 12 and later, and uses
 * the fixed dark scheme on older versions.
 */
@file:JvmName("ThemeKt")

package tools.relay.relaytools.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Sets only primary, secondary and tertiary; every other color role keeps the Material dark
 * defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80,
)

private val LightColorScheme = lightColorScheme(
    primary = OrangePrimary,
    primaryContainer = OrangePrimaryContainer,
    onPrimaryContainer = OnPrimaryContainer,
    secondary = AmberSecondary,
    secondaryContainer = AmberSecondaryContainer,
    onSecondaryContainer = OnSecondaryContainer,
    tertiary = CoralTertiary,
    tertiaryContainer = CoralTertiaryContainer,
    onTertiaryContainer = OnTertiaryContainer,
    background = LightBackground,
    surface = LightSurface,
    surfaceVariant = LightSurfaceVariant,
)

@Composable
fun RelayToolsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic color schemes need API 31 (S), so this check guards the call.
        darkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            dynamicDarkColorScheme(LocalContext.current)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
