/*
 * Recomposes one of two boolean-gated composables from values captured at construction. The first
 * constructor stores a SignatureHandler with a variant chosen by the caller. The second stores a
 * Modifier and fixes the variant at 2. invoke picks the target by variant and casts the shared
 * slot back to the type that target needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.core.SignatureHandler
import app.util2.CustomTipComposables
import app.util2.SignatureScaffold
import androidx.compose.runtime.Composable

/**
 * Restart lambda for boolean-gated composables holding a [SignatureHandler] or a [Modifier].
 * Handles the signature scaffold and the tip arrow button variants.
 */
class BooleanSlotLambda : (Composer, Int) -> Unit {
    private val variant: Int
    /**
     * Holds either the SignatureHandler or the Modifier, and its runtime type must match variant,
     * because invoke casts it without checking.
     */
    private val slotState: Any
    private val enabled: Boolean
    private val content: () -> Unit
    private val flags: Int
    private val defaultFlags: Int

    /**
     * Callers pass 0 or 1 as variant here, since any larger value sends the SignatureHandler into
     * the Modifier cast, which throws.
     */
    constructor(
        signatureHandler: SignatureHandler,
        enabled: Boolean,
        content: () -> Unit,
        flags: Int,
        defaultFlags: Int,
        variant: Int,
    ) {
        this.variant = variant
        this.slotState = signatureHandler
        this.enabled = enabled
        this.content = content
        this.flags = flags
        this.defaultFlags = defaultFlags
    }

    constructor(
        content: () -> Unit,
        enabled: Boolean,
        modifier: Modifier,
        flags: Int,
        defaultFlags: Int,
    ) {
        this.variant = 2
        this.content = content
        this.enabled = enabled
        this.slotState = modifier
        this.flags = flags
        this.defaultFlags = defaultFlags
    }

    /**
     * The incoming changed word is ignored, and both branches pass the captured flags with bit 0
     * set through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0, 1 -> (@Composable { SignatureScaffold(
                slotState as SignatureHandler,
                enabled,
                content,
            ) } as (Composer, Int) -> Unit).invoke(
                composer,
                updateChangedFlags(flags or 1),
            )
            else -> (@Composable { CustomTipComposables.TipArrowButton(
                content,
                enabled,
                slotState as Modifier,
            ) } as (Composer, Int) -> Unit).invoke(
                composer,
                updateChangedFlags(flags or 1),
            )
        }
    }
}
