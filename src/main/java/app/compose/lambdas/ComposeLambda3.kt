/*
 * Turns a three-argument (slot value, Composer, changed bits) callback into one of three
 * composables picked by kind: a PIN bottom sheet for 0, profileContent for 1, and LoginContent for
 * any other value. The first constructor always yields kind 1 and keeps its view model in arg3,
 * while the second lets the caller pick kind and takes a function for arg3. Every kind except 0
 * reads p1 as PaddingValues, fills in its change bits if the caller left them empty, and may skip.
 * Each branch then packs its own bits for the callee from changedFlags and the incoming value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.cards.ui.LoginScreens.Companion.LoginScreenContent as LoginContent
import app.cart.CartManager
import app.eula.EulaViewModel
import app.signin2.LoginViewModel
import androidx.navigation.NavHostController
import app.util2.PinSetupBody as PinBottomSheet
import app.util2.profileContent
import kotlin.jvm.internal.Lambda

class ComposeLambda3 : Lambda<Any>, Function3<Any?, Any?, Any?, Any> {
    val kind: Int
    /**
     * Which type each arg field must hold depends on kind; the casts in invoke throw when it
     * differs.
     */
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val changedFlags: Int
    val arg3: Any?

    constructor(
        cartManager: CartManager,
        viewModel: EulaViewModel,
        scope: NavHostController,
        sheetState: ModalBottomSheetState,
        changedFlags: Int,
    ) : super(3) {
        // kind is fixed to 1 to match the stored types: CartManager in arg0, NavHostController in
        // arg1, ModalBottomSheetState in arg2 and the EulaViewModel in arg3.
        this.kind = 1
        this.arg0 = cartManager
        this.arg3 = viewModel
        this.arg1 = scope
        this.arg2 = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * Serves kind 0 and every kind except 1; arg3 is cast later to ConfirmPinAction or to () ->
     * Unit, according to the branch.
     */
    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Function<*>,
        changedFlags: Int,
        kind: Int,
    ) : super(3) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Kind 0 never reads p1; mask 0x51 keeps bits 0, 4 and 6, so changed 0x10 or 0x12
                // gives 16 and may skip, while 0x11 or 0x50 runs the sheet.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 0x248 is always set and bits 7 to 9 of changedFlags move to bits 10 to 12,
                    // so changedFlags 0x80 gives 0x648.
                    val flags = 0x248 or (changedFlags shl 3 and 0x1c00)
                    val onConfirmPin = arg3 as ConfirmPinAction
                    (@Composable { PinBottomSheet(
                        arg0 as BankLinkViewModel,
                        arg1 as NavHostController,
                        arg2 as ModalBottomSheetState,
                        onConfirmPin,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        flags,
                    )
                }
                return Unit
            }

            1 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // Bits 1–3 are filled only when the caller left them zero: 4 if
                // composer.changed(paddingValues) is true, otherwise 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
                }
                // 0x5b keeps bits 0, 1, 3, 4 and 6, so changed 0x10 with unchanged padding becomes
                // 0x12, masks to 18 and may skip, while with changed padding it becomes 0x14,
                // masks to 0x10 and runs.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The callee's bits keep changedFlags bits 10 to 12, always add 0x1248 and
                    // move bits 1 to 3 of changed to bits 13 to 15, so changed 0x14 with
                    // changedFlags 0 gives 0x5248.
                    val scope = arg1 as NavHostController
                    val sheetState = arg2 as ModalBottomSheetState
                    (@Composable { profileContent(
                        arg0 as CartManager,
                        arg3 as EulaViewModel,
                        scope,
                        sheetState,
                        paddingValues,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        (changedFlags and 0x1c00) or 0x1248 or (changed shl 12 and 0xe000),
                    )
                }
                return Unit
            }

            else -> {
                // Reached by every kind other than 0 and 1, which only the second constructor
                // yields; it repeats kind 1's padding check and skip test.
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Bits 1 to 3 of changed move to bits 7 to 9, 0x1048 is always set and bits 7
                    // to 9 of changedFlags move to bits 13 to 15, so changed 0x12 with
                    // changedFlags 0 gives 0x10c8.
                    val flags = (changed shl 6 and 0x380) or 0x1048 or (0xe000 and (changedFlags shl 6))
                    val handler = arg3 as () -> Unit
                    (@Composable { LoginContent(
                        arg0 as LoginViewModel,
                        arg1 as NavHostController,
                        handler,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        flags,
                    )
                }
                return Unit
            }
        }
    }
}
