/*
 * Draws the signature screen with the captured handler and content. Variant 0 can skip and remaps
 * the captured flags, while any other variant ignores changed and passes flags with bit 0 set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.core.SignatureHandler
import app.util2.SignatureScreen

/**
 * Composable lambda for the signature screen with its [SignatureHandler].
 */
class ContentBoxLambda(
    private val signatureHandler: SignatureHandler,
    private val content: () -> Unit,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // If it is not skipped, bits 1 to 3 of flags stay in place and bits 7 to 9 move down
            // to 4 to 6. For example, flags 0x86 gives 6 or 0x10, which is 0x16.
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Reached only when changed has bit 1 set and bits 0 and 3 clear, and the
                    // composer reports skipping.
                    composer.skipToGroupEnd()
                } else {
                    (@androidx.compose.runtime.Composable { SignatureScreen(
                        signatureHandler,
                        content) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        (flags and 0xe) or ((flags shr 3) and 0x70),
                    )
                }
            }
            else -> (@androidx.compose.runtime.Composable { SignatureScreen(signatureHandler, content) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
