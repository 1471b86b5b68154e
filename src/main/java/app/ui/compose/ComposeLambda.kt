/*
 * Implements one two-argument function object that acts as many different callbacks, chosen by the
 * integer tag fixed at construction, with captured holding the single value each branch reads.
 * Most tags are composable bodies: the first argument is the Composer, the second is the change
 * bitmask, and each branch either skips or emits UI by driving the Composer's group, node and
 * remembered-value calls directly. Tag 2 is instead a data callback that takes two nullable JSON
 * values, decodes them into the linking view model's state holders and derives the selected
 * instruction from the decoded list. Because groups are opened and closed by explicit calls, each
 * branch's start and end calls must keep their order and count so the slot table lines up across
 * recompositions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import app.ui.components.t1_2
import com.rollbar.android.Rollbar
import compose.ComposeGroups
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import form.FormAction
import form.FormSingletons
import form.FormState
import kotlin.jvm.internal.Lambda
import app.permission.JsonConfigAction
import app.compose.lambdas.PlaidViewModel as LinkingViewModel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import message.MessageState
import offers.Offer
import org.json.JSONArray
import org.json.JSONObject
import prompt.PromptAction
import prompt.PromptButtons
import prompt.PromptState
import step.StepAction
import step.StepSingletons
import step.StepState
import theme.ColorTokens as Colors
import theme.AppFonts as Fonts
import androidx.compose.runtime.Composer

// Two-argument lambda whose body is picked by [tag]; [captured] is the value that body works on.
class ComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch of invoke and is set once by either constructor. Tags 0 to 6, 10 and 11
     * have their own branches, and every other value falls to the prompt-button branch.
     */
    @JvmField
    val tag: Int

    /**
     * The one value the chosen branch casts and reads. Its runtime type must match that tag:
     * ScreenState for 0, MessageState for 1, the linking view model for 2, FormState for 3,
     * StepState for 4, Offer for 5, a no-argument function for 6, ComposableLambda for 10, t1_2
     * for 11 and PromptState otherwise. A mismatch throws ClassCastException on the first invoke.
     */
    @JvmField
    val captured: Any?

    constructor(owner: ViewModel, ignored: Int, tag: Int) : super(2) {
        // The middle Int parameter is never read. The view model becomes captured, which suits tag
        // 2 because that branch casts captured to the linking view model.
        this.tag = tag
        this.captured = owner
    }

    /**
     * General form: any value may be captured, and its type is checked only later by the cast in
     * invoke. super(2) records an arity of two, matching the Function2 invoke below.
     */
    constructor(captured: Any?, tag: Int) : super(2) {
        this.tag = tag
        this.captured = captured
    }

    /**
     * Silences the warnings from casting remembered values and captured to function types, which
     * cannot be checked at run time because generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch returns Unit. Tag 2 treats p1 and p2 as nullable JSON, and every other tag
        // treats p1 as the Composer and p2 as the change bitmask.
        when (tag) {
            0 -> {
                // The second argument is read as a Number. For example, a mask of 6 gives 6 and
                // 0xb = 2, so it also qualifies for skipping when the composer is skipping.
                val composer = p1 as Composer
                // Skip when the composer reports nothing changed.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    // Leaves this group's slots untouched, so the previously emitted button stays
                    // as it was.
                    composer.skipToGroupEnd()
                } else {
                    // The replaceable group brackets the remembered click action so that its slot
                    // is found at the same position on each recomposition.
                    composer.startReplaceableGroup(1157296644)
                    val state = captured as ScreenState
                    // The click action is rebuilt only when composer.changed(state) is true or
                    // composer.rememberedValue() returned Composer.Empty. Otherwise the earlier ScreenAction instance
                    // is reused.
                    val changed = composer.changed(state)
                    // Composer.Empty marks a slot that has never been filled, as on the first
                    // composition.
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = ScreenAction(state, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    // Closes the remember group before the Button is emitted, so the Button sits
                    // outside it.
                    composer.endReplaceableGroup()
                    // Adds 4 dp of padding on the left and right, then takes the full width of the
                    // parent.
                    val modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(1.0f)
                    (@Composable { Button(
                        onClick as Function0<Unit>, modifier,
                        colors = ButtonDefaults.buttonColors(Colors.accent), content = ScreenSingletons.buttonContent,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                // Same skip test as tag 0. For example, p2 = 2 gives 2 and 0xb = 2, so drawing is
                // skipped when composer.skipping is true; p2 = 3 gives 3, so it always draws.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Text stays in the tree even when the message is hidden. An invisible
                    // message renders an empty string instead of removing the node.
                    val message = captured as MessageState
                    (@Composable { Text(
                        if (message.visible) message.text else "", fontSize = 12.sp, fontWeight = FontWeight(500),
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            2 -> {
                // This branch is a plain callback, not a composable. Either argument may be null
                // independently of the other.
                val plaidJSON = p1 as JSONObject?
                val bankLinkInstructionsJSON = p2 as JSONArray?
                val viewModel = captured as LinkingViewModel
                // Both holders are fetched up front so that the failure paths below can clear
                // them.
                val leavingPlaidData = viewModel.leavingPlaidData
                val plaidInstruction = viewModel.plaidInstruction
                // A null object leaves leavingPlaidData unchanged. Only a present object
                // overwrites it, or clears it on failure.
                if (plaidJSON != null) {
                    try {
                        // A fresh Json instance configured by JsonConfigAction.DEFAULT is built
                        // for each decode. The object is turned back into text with toString and
                        // then parsed by the generated serializer.
                        val json = Json(builderAction = JsonConfigAction.DEFAULT)
                        leavingPlaidData.value = json.decodeFromString(LeavingPlaidData.Companion.serializer(), plaidJSON.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        leavingPlaidData.value = null
                        plaidInstruction.value = null
                        val message = "error parsing user leaving plaid endpoint $plaidJSON"
                        val logger = Rollbar.notifier
                        if (logger != null) {
                            logger.error(e, message)
                        }
                    }
                }
                val bankLinkInstructions = viewModel.bankLinkInstructions
                // A null array leaves the stored instruction list as it was, so a list kept from
                // an earlier call still drives the selection below.
                if (bankLinkInstructionsJSON != null) {
                    try {
                        val json = Json(builderAction = JsonConfigAction.DEFAULT)
                        val serializer = BankLinkInstruction.Companion.serializer()
                        // The whole array is decoded as one list, so a single malformed element
                        // fails the entire list and sends control to the catch block.
                        bankLinkInstructions.value =
                            json.decodeFromString(ListSerializer(serializer), bankLinkInstructionsJSON.toString())
                    } catch (e: Exception) {
                        // On failure both the list and the selection are set to null. The
                        // selection step below is then skipped because the list is null.
                        e.printStackTrace()
                        bankLinkInstructions.value = null
                        plaidInstruction.value = null
                        val message = "error parsing bank link instructions $bankLinkInstructionsJSON"
                        val logger = Rollbar.notifier
                        if (logger != null) {
                            logger.error(e, message)
                        }
                    }
                }
                // Runs whenever the holder has a list, including an empty one or one kept from an
                // earlier call.
                if (bankLinkInstructions.value as List<*>? != null) {
                    // Pick the first instruction meant for Plaid itself.
                    var plaid: BankLinkInstruction? = null
                    val value = bankLinkInstructions.value as List<*>?
                    if (value != null) {
                        // Stops at the first match, so when there are duplicates the earliest
                        // entry wins. An empty list or a list without a match leaves plaid null.
                        for (item in value) {
                            // The pattern text is compared as a plain string and is not used as a
                            // regular expression. Here ${'$'} yields a literal dollar sign, so the
                            // string that must match exactly is the caret, PLAID, then a dollar
                            // sign.
                            if ((item as BankLinkInstruction).institution_name_regex == "^PLAID${'$'}") {
                                plaid = item
                                break
                            }
                        }
                    }
                    // Overwrites any earlier choice, including setting it to null when the list
                    // had no match.
                    plaidInstruction.value = plaid
                    plaidInstruction.value.toString()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses the same remember pattern as tag 0, keyed on the FormState, with
                    // FormAction built with 4 as its second argument.
                    composer.startReplaceableGroup(1157296644)
                    val state = captured as FormState
                    val changed = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = FormAction(state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    val modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(1.0f)
                    (@Composable { Button(
                        onClick as Function0<Unit>, modifier,
                        colors = ButtonDefaults.buttonColors(Colors.accent), content = FormSingletons.buttonContent,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same as tag 3, but with StepState, a StepAction built with 1, and the step
                    // button content.
                    composer.startReplaceableGroup(1157296644)
                    val state = captured as StepState
                    val changed = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = StepAction(state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    val modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(1.0f)
                    (@Composable { Button(
                        onClick as Function0<Unit>, modifier,
                        colors = ButtonDefaults.buttonColors(Colors.accent), content = StepSingletons.buttonContent,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Outer column
                    val modifierBase = Modifier
                    // The value 16 is used both for the outer column's start and bottom padding
                    // and for the badge's bottom-start corner radius further down.
                    val padding = 16f
                    val rootModifier = modifierBase.padding(start = padding.dp, bottom = padding.dp)
                    // Each layout in this branch follows the same sequence: a replaceable group, a
                    // second group for the node, then a reusable node that is created while
                    // inserting and reused on later passes.
                    composer.startReplaceableGroup(-483455358)
                    val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    composer.startReplaceableGroup(-1323940314)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val nodeConstructor = ComposeUiNode.Constructor
                    // The modifier is turned into a content function that is run through
                    // invokeContent only after the node's measure policy, locals and key hash are
                    // in place.
                    val columnContent = materializerOf(rootModifier) as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // The measure policy and composition locals are pushed through Updater on
                    // every pass, which applies them to the node that was just created or reused.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // ComposeGroups.updateCompositeKeyHash is called only on insertion or when the
                    // remembered value differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeGroups.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    // Children emitted after this call, starting with the title row, become
                    // children of the outer column.
                    ComposeGroups.invokeContent(0, columnContent, SkippableUpdater(composer), composer, 2058660585)

                    // Title row
                    val rowModifier = modifierBase.fillMaxWidth(1.0f)
                    val rowAlignment = Alignment.Top
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = RowMeasurePolicy(Arrangement.Start, rowAlignment)
                    composer.startReplaceableGroup(-1323940314)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = materializerOf(rowModifier) as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeGroups.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    ComposeGroups.invokeContent(0, rowContent, SkippableUpdater(composer), composer, 2058660585)
                    val rowScope = RowScopeInstance
                    // All of the card's content is read from this Offer: name, remaining,
                    // discountPercent, description and details.
                    val offer = captured as Offer
                    val name = offer.name.toString()
                    val headingFont = Fonts.heading
                    val bold = FontWeight.Bold
                    // The title gets weight 0.55 in the row through RowScopeInstance. As the only
                    // weighted child, it takes the width the badge column does not use.
                    val titleSize = 20.sp
                    val textColor = Color.White
                    // The 8 dp spacing serves as the title's top padding and as the height of the
                    // spacer under the description.
                    val spacing = 8f
                    (@Composable { Text(
                        name, with(rowScope) { modifierBase.padding(top = spacing.dp).weight(0.55f) },
                        textColor, titleSize, fontWeight = bold, fontFamily = headingFont,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)

                    // Badge column with remaining count and discount
                    val badgeModifier = modifierBase
                        .background(Color(4293324018L), RoundedCornerShape(bottomStart = padding.dp))
                        .padding(4.dp)
                        .padding(horizontal = 10.dp)
                    val centered = Alignment.CenterHorizontally
                    val arrangement = Arrangement.spacedBy((-5f).dp)
                    composer.startReplaceableGroup(-483455358)
                    val badgePolicy = ColumnMeasurePolicy(arrangement, centered)
                    composer.startReplaceableGroup(-1323940314)
                    val badgeHash = composer.compoundKeyHash
                    val badgeLocals = composer.currentCompositionLocalMap
                    val badgeContent = materializerOf(badgeModifier) as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(badgePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(badgeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != badgeHash) {
                        ComposeGroups.updateCompositeKeyHash(badgeHash, composer, badgeHash, setHash)
                    }
                    ComposeGroups.invokeContent(0, badgeContent, SkippableUpdater(composer), composer, 2058660585)
                    // Each optional part sits in its own replaceable group, so a null remaining or
                    // a null discount changes the slot table only inside that group.
                    composer.startReplaceableGroup(758006284)
                    val remaining = offer.remaining
                    // A null remaining draws neither the number nor the REMAINING label. toInt
                    // drops any fraction, so 12.7 shows as 12.
                    if (remaining != null) {
                        (@Composable { Text(
                            remaining.toInt().toString(), fontSize = 22.sp, fontFamily = headingFont,
                        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                        val labelFont = Fonts.labelFont
                        (@Composable { Text(
                            "REMAINING", fontSize = 10.sp, fontFamily = labelFont,
                        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-235167359)
                    val discountPercent = offer.discountPercent
                    // A discount of 25.0 shows as 25% above the label OFF. When the discount is
                    // null, neither line is drawn.
                    if (discountPercent != null) {
                        (@Composable { Text(
                            discountPercent.toInt().toString() + "%", fontSize = 22.sp, fontFamily = headingFont,
                        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                        val labelFont = Fonts.labelFont
                        (@Composable { Text(
                            "OFF", fontSize = 10.sp, fontFamily = labelFont,
                        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                    ComposeGroups.endGroups(composer, false, false, true, false)
                    ComposeGroups.endGroups(composer, false, false, true, false)
                    composer.endReplaceableGroup()

                    // Description and detail lines
                    val description = offer.description.toString()
                    // The description uses the body font at 17 sp in white, and the detail lines
                    // below use the label font at 15 sp.
                    val bodyFont = Fonts.body
                    (@Composable { Text(
                        description, Modifier, textColor, 17.sp, fontFamily = bodyFont,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(modifierBase.height(spacing.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    composer.startReplaceableGroup(-1023827166)
                    // Details are drawn in list order, one Text per entry. A null or empty list
                    // draws no lines.
                    val details = offer.details
                    if (details != null) {
                        for (line in details) {
                            val labelFont = Fonts.labelFont
                            val lineSize = 15.sp
                            (@Composable { Text(
                                line, Modifier, Color.White, lineSize, fontFamily = labelFont,
                            ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                        }
                    }
                    ComposeGroups.endGroups(composer, false, false, true, false)
                    composer.endReplaceableGroup()
                }
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon, title, spacer and close icon share one row and are centred
                    // vertically.
                    val alignment = Alignment.CenterVertically
                    composer.startReplaceableGroup(693286680)
                    val modifierBase = Modifier
                    val rowPolicy = RowMeasurePolicy(Arrangement.Start, alignment)
                    composer.startReplaceableGroup(-1323940314)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val nodeConstructor = ComposeUiNode.Constructor
                    val rowContent = materializerOf(modifierBase) as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeGroups.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    ComposeGroups.invokeContent(0, rowContent, SkippableUpdater(composer), composer, 2058660585)
                    val rowScope = RowScopeInstance
                    // The accent colour tints the leading icon, the title and the close icon.
                    val accent = Colors.accent
                    (@Composable { Icon(
                        painterResource(2131230917), "allow push notifications", modifierBase.size(24.dp), accent,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(modifierBase.width(8.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // The title is shifted 3 dp up from its place in the row by offset(y = -3 dp).
                    val headingFont = Fonts.heading
                    // A weight-1 spacer after the title takes all the leftover width, which pushes
                    // the close icon to the row's end.
                    val titleSize = 24.sp
                    (@Composable { Text(
                        "Important", modifierBase.offset(y = (-3f).dp), accent, titleSize,
                        fontFamily = headingFont,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(with(rowScope) { modifierBase.weight(1.0f) }) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // captured is the dialog's dismiss; R8's A9.h_2(captured, 13) wrapped it as the
                    // close click.
                    val dismissTarget = captured as () -> Unit
                    // The click lambda calls the captured function on each click, and the
                    // background is applied after clickable on the close icon's modifier.
                    val closeModifier = modifierBase.clickable(onClick = { dismissTarget() })
                    (@Composable { Icon(Icons.Filled.Close, "close", closeModifier.background(Colors.secondary), accent) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    ComposeGroups.endGroups(composer, false, true, false, false)
                }
                return Unit
            }
            // Once the skip test fails, forwards to the captured ComposableLambda, passing a plain
            // Modifier, the composer and 54.
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ComposableLambda).invoke(Modifier, composer, 54)
                }
                return Unit
            }
            // Renders field a of the captured t1_2 as default-styled text.
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        (captured as t1_2).a,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            else -> {
                // Any other tag, such as 7 or 12, lands here, and its captured value must be a
                // PromptState.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Two new PromptActions, built with 6 and 7, are created on every pass that is
                    // not skipped, without remember, and are passed to PromptButtons in that
                    // order.
                    val state = captured as PromptState
                    (@Composable { PromptButtons(PromptAction(state, 6), PromptAction(state, 7)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
        }
    }
}
