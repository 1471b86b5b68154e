/*
 * Shows a full-screen error page with a retry button, adds a support-contact button once enough
 * retries have happened, and provides a helper that merges two strings character by character. The
 * retry count is remembered Compose state that goes to the retry click lambda and is read to
 * decide whether the support button appears.
 */
package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.eula.SupportMailAction
import app.pastorders2.FetchStateAction
import app.order.ui.ActionLambda
import theme.ColorTokens.accent as RetryButtonColor
import androidx.navigation.NavHostController

object AuthScreens {

    @Composable
    fun NavHostErrorScreen(
        navHostController: NavHostController,
        fetchState: FetchStateAction
    ) {
        val context = LocalContext.current
        // The count survives recomposition but resets when this screen leaves composition. It
        // starts at 0, so the support button stays hidden until the value exceeds 3.
        var tries = remember { mutableStateOf( 0 ) }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Equal-weight spacers above and below split the free height, which keeps the
                // message and the retry button in the middle of the column.
                Spacer(modifier = Modifier.weight(1f))
                Text("Something went wrong")

                Button(
                    onClick = ActionLambda(14, fetchState, tries) as () -> Unit,
                    colors = ButtonDefaults.buttonColors(backgroundColor = RetryButtonColor)
                ) { Text("Try again") }
                Spacer(modifier = Modifier.weight(1f))
                // Offer a support contact after repeated failed retries
                if(tries.value > 3) {
                    Button(
                        onClick = SupportMailAction(context),
                        colors = ButtonDefaults.buttonColors(backgroundColor = RetryButtonColor)
                    ) { Text("Contact support") }
                }
            }
        }
    }

    /**
     * Alternates characters from x and y, starting with x, so x must be as long as y or exactly
     * one longer; any other difference throws IllegalArgumentException. For x = "ace" and y =
     * "bd", steps 0 and 1 append a,b and c,d, and step 2 appends e alone, giving "abcde". Two
     * empty strings give "".
     */
    fun interleave(x: String, y: String): String {
        val delta = x.length - y.length
        require(delta >= 0 && delta <= 1) { "Invalid input received" }
        // The capacity is the exact output length, so appends never grow the buffer.
        val sb = StringBuilder(x.length + y.length)
        for (i in 0 until x.length) {
            sb.append(x[i])
            // This is false only on the final step, when x is one longer than y.
            if (y.length > i) sb.append(y[i])
        }
        return sb.toString()
    }
}
