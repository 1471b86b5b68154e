package app.discover.guides

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The title of util2/ListingComponents' ConfirmDialog. */
val SelectionDialogTitle: @Composable () -> Unit = { Text("Confirm") }
