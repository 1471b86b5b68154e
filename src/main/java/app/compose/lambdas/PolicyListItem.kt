package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The policy sheet's one list item: the privacy policy's text (EulaScreenLambda.PRIVACY_POLICY). */
object PolicyListItem {
    val content: @Composable LazyItemScope.() -> Unit = { EulaScreenLambda.PRIVACY_POLICY(this) }
}
