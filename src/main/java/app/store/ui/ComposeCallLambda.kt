/*
 * Picks one of five composable calls by caseIndex and feeds it the captured arg0, arg1 and intArg.
 * Cases 0 to 3 take the Composer as p1, ignore p2 and rerun a single composable with adjusted
 * change flags. The default case composes arg1's content with a bottom inset. The secondary
 * constructors fix caseIndex to 4 or 1 and place their parameters into the primary fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.store.ui

import app.checkout.CheckoutViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.util2.InfoRow
import app.util2.StoreScreenContent
import digital.purs.androidpurs.screens.store.Period

/**
 * The change flags come from a different field per case: cases 0 and 2 read intArg, while cases 1,
 * 3 and the default read flags and use intArg as data.
 */
class ComposeCallLambda(
    val arg0: Any?,
    val arg1: Any?,
    val intArg: Int,
    val flags: Int,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * Density goes to arg0, content to arg1 and the pixel padding to intArg.
     */
    constructor(density: Density, bottomPadding: Int, content: ComposableLambda, changed: Int) :
        this(density, content, bottomPadding, changed, 4)

    constructor(first: String, intValue: Int, changed: Int, second: String) :
        this(first, second, intValue, changed, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                // Bit 0 is ORed in before updateChangedFlags; for intArg = 6 the value passed on
                // is 7.
                val key = updateChangedFlags(intArg or 1)
                (@Composable { RenderVectorGroup(arg0 as VectorGroup, arg1 as Map<String, VectorConfig>) } as (Composer, Int) -> Unit).invoke(composer, key)
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val key = updateChangedFlags(flags or 1)
                (@Composable { InfoRow(intArg, arg0 as String, arg1 as String) } as (Composer, Int) -> Unit).invoke(composer, key)
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val key = updateChangedFlags(intArg or 1)
                (@Composable { StoreScreenContent.StorePlaceholder(arg0 as Modifier, arg1 as NavHostController) } as (Composer, Int) -> Unit).invoke(composer, key)
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val key = updateChangedFlags(flags or 1)
                (@Composable { StoreScreenContent.PeriodRow(arg0 as CheckoutViewModel, arg1 as Period, intArg) } as (Composer, Int) -> Unit).invoke(composer, key)
                Unit
            }
            else -> {
                val composer = p1 as Composer
                // The body is skipped only when the masked change bits equal 2 and the composer
                // allows skipping: p2 = 2 masks to 2, while p2 = 3 masks to 3 and composes.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // intArg is a pixel count converted to dp with the captured Density. The
                    // content gets bits 10 to 12 of flags moved to bits 4 to 6, so flags = 0x1C00
                    // gives 0x70.
                    val bottom = (arg0 as Density).run { intArg.toDp() }
                    val zero = 0f.dp
                    // Only the bottom edge gets padding.
                    val padding = PaddingValues(zero, zero, zero, bottom)
                    (arg1 as ComposableLambda).invoke(padding, composer, (flags shr 6) and 0x70)
                }
                Unit
            }
        }
    }
}
