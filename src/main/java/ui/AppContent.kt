package ui

import android.app.Activity
import android.net.Uri
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.util2.StoreScreenContent

/** The activity's content: the app's navigation host, started on "spinner" with the link that opened the activity. */
@Composable
fun AppContent(activity: Activity) {
    MaterialTheme {
        StoreScreenContent(startDestination = "spinner", uri = activity.intent?.data ?: Uri.EMPTY)
    }
}
