package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Delete icon of the unblock button, tinted with the error color. */
internal val ipUnblockIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        contentDescription = "Unblock",
        tint = MaterialTheme.colorScheme.error
    )
}

/** Spacer item at the end of the IP list. */
internal val ipListBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}
