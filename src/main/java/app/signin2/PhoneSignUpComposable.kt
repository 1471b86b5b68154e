/*
 * Holds two composable bodies in one function object, chosen by kind. Kind 0 renders showContent
 * for the view model, and any other kind shows the error messenger's current message as Text. Both
 * skip their work when the composer allows it.
 */
package app.signin2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.cards.ui.showContent
import kotlin.jvm.internal.Lambda

class PhoneSignUpComposable(private val viewModel: LoginViewModel, private val kind: Int) : Lambda<Any>(2), (Any?, Any?) -> Any {
    override fun invoke(composerArg: Any?, changed: Any?): Any {
        when (this.kind) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                // This parses as (changed and 11) != 2. A changed value of 2 or 6 gives 2, so the
                // body is skipped while the composer is skipping; 3 gives 3, so the body always
                // runs.
                if ((changed as Number).toInt() and 11 != 2 || !composer.skipping) {
                    showContent(this.viewModel, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                // The message value is cast to String, so a null or non-String value throws before
                // Text is called.
                if ((changed as Number).toInt() and 11 != 2 || !composer.skipping) {
                    (@Composable { Text(
                        (this.viewModel.errorMessenger.message.value as String)
                    ) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
