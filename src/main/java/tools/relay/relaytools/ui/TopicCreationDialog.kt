/*
 * Collects a new topic's title, text, hashtags, categories and sensitive flag, then hands them to
 * onSubmit already trimmed and normalised. Hashtags can be typed or toggled with chips for the
 * eight tags most used across the given topics. Typed hashtags and categories both go through the
 * same splitting rule, so they reach onSubmit lowercased, without a leading # and without
 * duplicates. While isSubmitting, every input and Cancel are disabled and the Create button shows
 * a spinner.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.UserProfile

/**
 * A new kind 11 topic: title, text, hashtags (typed, or picked from the ones the relay's topics
 * use most), categories and the sensitive-content flag. Stays open while [isSubmitting].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TopicCreationDialog(
    onDismiss: () -> Unit,
    onSubmit: (title: String, content: String, hashtags: List<String>, categories: List<String>, nsfw: Boolean) -> Unit,
    isSubmitting: Boolean,
    topics: List<Kind11Note>,
    @Suppress("UNUSED_PARAMETER") profiles: Map<String, UserProfile>,
    @Suppress("UNUSED_PARAMETER") getProfile: (String) -> UserProfile?,
) {
    // The form fields are remembered without keys: they survive recomposition but start blank
    // whenever the dialog is shown again.
    var title by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }
    var hashtagText by remember { mutableStateOf("") }
    var categoryText by remember { mutableStateOf("") }
    var nsfw by remember { mutableStateOf(false) }
    // Counts tags across all topics without regard to case and keeps the eight most frequent, e.g.
    // tags Nostr, nostr, art give [nostr, art]; this is recomputed only when `topics` changes.
    val popular = remember(topics) {
        topics.flatMap { it.hashtags }.groupingBy { it.lowercase() }.eachCount()
            .entries.sortedByDescending { it.value }.take(8).map { it.key }
    }
    // Splits on commas, spaces and newlines, trims, removes one leading #, lowercases, drops empty
    // pieces and duplicates: "#Art, art  music" becomes [art, music], while "##x" keeps one # as
    // "#x".
    fun words(text: String) = text.split(',', ' ', '\n').map { it.trim().removePrefix("#").lowercase() }.filter { it.isNotEmpty() }.distinct()
    // Derived again on every recomposition, so the chips' selected state and the submitted list
    // always match the current text.
    val hashtags = words(hashtagText)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New topic") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(title, { title = it }, label = { Text("Title") }, singleLine = true, enabled = !isSubmitting,
                    modifier = Modifier.fillMaxWidth())
                OutlinedTextField(content, { content = it }, label = { Text("What is it about?") }, minLines = 3,
                    enabled = !isSubmitting, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(hashtagText, { hashtagText = it }, label = { Text("Hashtags") }, enabled = !isSubmitting,
                    modifier = Modifier.fillMaxWidth())
                // With no hashtags in any topic there are no chips, and the row is left out.
                if (popular.isNotEmpty()) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        popular.forEach { tag ->
                            FilterChip(
                                selected = tag in hashtags,
                                onClick = {
                                    hashtagText = if (tag in hashtags) (hashtags - tag).joinToString(" ") else (hashtags + tag).joinToString(" ")
                                },
                                label = { Text("#$tag") },
                            )
                        }
                    }
                }
                // Categories are parsed by `words` at submit time, so they are lowercased and
                // deduplicated too.
                OutlinedTextField(categoryText, { categoryText = it }, label = { Text("Categories") }, singleLine = true,
                    enabled = !isSubmitting, modifier = Modifier.fillMaxWidth())
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(nsfw, { nsfw = it }, enabled = !isSubmitting)
                    Text("Sensitive content (NSFW)")
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !isSubmitting && title.isNotBlank() && content.isNotBlank(),
                onClick = { onSubmit(title.trim(), content.trim(), hashtags, words(categoryText), nsfw) },
            ) {
                // While submitting, the spinner replaces the label inside the disabled button.
                if (isSubmitting) CircularProgressIndicator(strokeWidth = 2.dp) else Text("Create")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !isSubmitting) { Text("Cancel") } },
    )
}
