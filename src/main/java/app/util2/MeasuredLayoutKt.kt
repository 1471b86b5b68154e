package app.util2

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeIntermediateMeasureScope
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints

/**
 * Emits a layout node driven by [state]; the policies are handed to the state on every change.
 *
 * @param state the state used for this composable
 * @param modifier modifier for the node
 * @param content intermediate measure policy handed to [state]
 * @param measurePolicy Measure policy to use
 */
@Composable
fun MeasuredLayout(
    state: SubcomposeLayoutState,
    modifier: Modifier,
    content: SubcomposeIntermediateMeasureScope.(Constraints) -> MeasureResult,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {
    // These values are read during composition and handed to the node in update. Each setter runs
    // only when its value differs from the last one applied.
    val compositeKeyHash = currentCompositeKeyHash
    val compositionContext = rememberCompositionContext()
    val materialized = currentComposer.materialize(modifier)
    val localMap = currentComposer.currentCompositionLocalMap

    ReusableComposeNode<LayoutNode, Applier<Any>>(
        factory = LayoutNode.Constructor,
        update = {
            set(state, state.setRoot)
            set(compositionContext, state.setCompositionContext)
            set(measurePolicy, state.setMeasurePolicy)
            set(content, state.setIntermediateMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            set(materialized, ComposeUiNode.SetModifier)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
    )
    // The subcomposed children live in their own compositions. When this call actually recomposes,
    // they are forced to recompose after apply so they pick up the changed policies and locals.
    if (!currentComposer.skipping) {
        SideEffect {
            state.forceRecomposeChildren()
        }
    }
    // The effect is keyed on Unit and runs once. Reading through the updated state means disposal
    // reaches whichever state was passed most recently, not the first one.
    val stateHolder = rememberUpdatedState(state)
    DisposableEffect(Unit) {
        onDispose {
            stateHolder.value.disposeCurrentNodes()
        }
    }
}


/**
 * Variant of [MeasuredLayout] with a fixed intermediate measure policy.
 * @param state the state used for this composable
 * @param measurePolicy Measure policy to use
 * @param modifier modifier for the node
 */
@Composable
fun MeasuredLayoutWithState(
    state: SubcomposeLayoutState,
    modifier: Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) = MeasuredLayout(
    state = state, modifier = modifier, content = { constraints -> lookaheadMeasurePolicy(constraints) },
    measurePolicy = measurePolicy
)

@Composable
fun MeasuredLayoutDefault(
    modifier: Modifier = Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {

    // There is no key, so one state lives as long as this call site stays in composition and is
    // shared across recompositions.
    val layoutState = remember {  SubcomposeLayoutState()
    }

    MeasuredLayoutWithState(
        state = layoutState,
        modifier = modifier, measurePolicy = measurePolicy
    )
}
