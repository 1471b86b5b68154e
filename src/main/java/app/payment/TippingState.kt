/*
 * Keeps the tip option the user has chosen in Compose state and turns options into tip amounts and
 * button labels. The companion fills in preset option lists when none are given and converts an
 * option to a tip in cents. The instance methods change the selection and feed it through that
 * same calculation, so labels and currentTipAmount agree. The selection starts at a zero FIXED
 * option. Under structural equality, assigning an option equal to the current one counts as no
 * change.
 */
package app.payment

import app.util2.MoneyFormat
import digital.purs.androidpurs.screens.store.TippingOption
import digital.purs.androidpurs.screens.store.TippingOptions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class TippingState() {
    val defaultOption = TippingOption(type = "FIXED", value = 0.0)
    /**
     * Label and amount methods read this value, so changing it changes their results.
     */
    val selectedOptionState = mutableStateOf(defaultOption, structuralEqualityPolicy())


    companion object {
        // Returns the given options unchanged, even an empty list. Only null yields the four FIXED
        // presets, with ids static1 to static4 and values 0, 200, 400 and 600.
        fun orDefaultOptions(options: TippingOptions?): TippingOptions {
            return options ?: TippingOptions(
                listOf(
                    TippingOption(type = "FIXED", value = 0.0, id = "static1"),
                    TippingOption(type = "FIXED", value = 200.0, id = "static2"),
                    TippingOption(type = "FIXED", value = 400.0, id = "static3"),
                    TippingOption(type = "FIXED", value = 600.0, id = "static4")
                ),
                null,
                "BLOCK"
            )
        }

        // Only null options yield these presets. They carry no ids, and the CUSTOM entry has no
        // value, so its tip comes out as 0 until a value is set.
        fun orDefaultPercentageOptions(options: TippingOptions?): TippingOptions {
            return options ?: TippingOptions(
                listOf(
                    TippingOption(type = "PERCENTAGE", value = 0.10),
                    TippingOption(type = "PERCENTAGE", value = 0.15),
                    TippingOption(type = "PERCENTAGE", value = 0.20),
                    TippingOption(type = "CUSTOM")
                ),
                null,
                null
            )
        }

        // Type matching is case-sensitive, and unknown types or null values give 0. PERCENTAGE
        // multiplies and truncates: 2500 at 0.15 gives 375, and 999 at 0.15 gives 149.85, which
        // becomes 149. FIXED and CUSTOM take the value as is, so 200.0 gives 200.
        fun calculateTipAmount(totalAmountInCents: Int, option: TippingOption): Int {
            return when (option.type) {
                "PERCENTAGE" -> {
                    option.value?.let { tippingValue ->
                        (totalAmountInCents * tippingValue).toInt()
                    } ?: 0
                }

                "FIXED" -> {
                    option.value?.toInt() ?: 0
                }

                "CUSTOM" -> {
                    option.value?.toInt() ?: 0
                }

                else -> {
                    0
                }
            }
        }

        // Same branches as calculateTipAmount, so both return the same number for every input.
        fun calculateValidatedTipAmount(totalAmountInCents: Int, tippingOption: TippingOption): Int {
            return when (tippingOption.type) {
                "PERCENTAGE" -> {
                    tippingOption.value?.let { tippingValue ->
                        (totalAmountInCents * tippingValue).toInt()
                    } ?: 0
                }

                "FIXED" -> {
                    tippingOption.value?.toInt() ?: 0
                }

                "CUSTOM" -> {
                    tippingOption.value?.toInt() ?: 0
                }

                else -> {
                    0
                }
            }
        }
    }


    /** The options to show: the given ones, or the FIXED presets when there are none. */
    fun orDefaultOptions(options: TippingOptions?): TippingOptions = Companion.orDefaultOptions(options)

    /** Selects the option at [index] of the shown [options]. */
    fun selectOption(options: TippingOptions, index: Int) {
        // The index must lie within options.options, or the list lookup throws.
        selectOption(options.options[index])
    }

    fun selectOption(tippingOption: TippingOption) {
        selectedOptionState.value = tippingOption
    }

    /**
     * FIXED shows its raw value through formatDollars. PERCENTAGE shows the percent and, on a
     * second line, the computed amount in cents.
     */
    fun formatOptionLabel(totalAmountInCents: Int, tippingOption: TippingOption): String {
        return when (tippingOption.type) {
            "FIXED" -> {
                tippingOption.value?.let { MoneyFormat.formatDollars(it) } ?: "Error"
            }

            "PERCENTAGE" -> {
                tippingOption.value?.let { it ->
                    val tipAmount = calculateTipAmount(totalAmountInCents, tippingOption)
                    val percentage = MoneyFormat.formatPercent(it)
                    val formatTipAmount = MoneyFormat.formatCents(tipAmount)
                    "$percentage\n($formatTipAmount)" } ?: "Error"
            }

            "CUSTOM" -> {
                // Only the selected custom option shows its amount.
                val customValue = selectedOptionState.value.value ?: 0.0
                // The amount shown comes from the selected option, not from tippingOption, and
                // only when their ids match.
                if (tippingOption.id == selectedOptionState.value.id) {
                    val label = MoneyFormat.formatDollars(customValue)
                    "CUSTOM\n$label"
                } else {
                    "CUSTOM"
                }
            }

            else -> {
                "Error"
            }
        }
    }

    /**
     * Gives 0 until something is selected, because the starting selection is the zero FIXED
     * option.
     */
    fun currentTipAmount(totalAmountInCents: Int): Int {
        return calculateTipAmount(
            totalAmountInCents,
            selectedOptionState.value
        )
    }
}
