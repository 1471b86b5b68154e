/*
 * Cross-fades between the content shown for each Boolean state of a Transition, and joins list
 * items into a string. SelectableTagList keeps a list of slot states and a map from each state to
 * its wrapped content. Each slot animates its alpha toward 1 when it is the transition's target
 * and toward 0 otherwise. TagListDefault drives this from a plain Boolean by way of
 * updateTransition.
 */
package app.util2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

object TagListContent
{
    @JvmStatic
    @Composable
    fun SelectableTagList(
        query: Transition<Boolean>,
        modifier: Modifier = Modifier,
        animationSpec: FiniteAnimationSpec<Float>,
        contentKey: (Boolean) -> Any? = { it },
        content: @Composable (Boolean) -> Unit,
    )
    {
        // slotIds starts with the current state. records is a plain map rather than state, so it
        // is rebuilt and read within the same composition.
        val slotIds = remember { mutableStateListOf<Boolean>().apply { add(query.currentState) } }
        val records = remember { mutableMapOf<Boolean, @Composable () -> Unit>() }

        // Once the transition has settled, keep only the target slot.
        val oweId = query.currentState
        // For example, once a fade from false to true ends, current and target are both true, so
        // the slots [false, true] are cut to [true]. records is also cleared so the block below
        // rebuilds it.
        if (oweId == query.targetState)
        {
            if (slotIds.size != 1 || slotIds[0] != query.targetState)
            {
                slotIds.removeAll { it != query.targetState }
                records.clear()
            }
        }
        // A new target gets a slot and every slot gets fresh content.
        if (query.targetState !in records)
        {
            // Slots are matched by contentKey, not by equality. If contentKey maps both states to
            // one key, the new target replaces that slot in place instead of adding a second one.
            // Every entry in records is then rebuilt from the current slots.
            val index = slotIds.indexOfFirst { contentKey(it) == contentKey(query.targetState) }
            if (index == -1) slotIds.add(query.targetState) else slotIds[index] = query.targetState
            records.clear()
            slotIds.forEach { slotId ->
                records[slotId] = {
                    val alpha by query.animateFloat(transitionSpec = { animationSpec }) { if (it == slotId) 1f else 0f }
                    Box(Modifier.graphicsLayer { this.alpha = alpha }) { content(slotId) }
                }
            }
        }

        // Render all registered slots in the scope.
        Box(modifier)
        {
            // key(contentKey(slotId)) keeps each slot's composition state while other slots are removed.
            for (slotId in slotIds) key(contentKey(slotId)) { records[slotId]?.invoke() }
        }
    }

    @JvmStatic
    @Composable
    fun TagListDefault(
        targetState: Boolean,
        modifier: Modifier = Modifier,
        animationSpec: FiniteAnimationSpec<Float>,
        content: @Composable (Boolean) -> Unit,
    )
    {
        SelectableTagList(
            query = updateTransition(targetState),
            modifier = modifier,
            animationSpec = animationSpec,
            content = content,
        )
    }

    // Puts the separator before every item except the first. A null item appends "null", so ", "
    // with [1, null, "a"] gives "1, null, a", and an empty list gives "".
    @JvmStatic
    fun joinItems(separator: String, list: List<Any?>): String
    {
        val list2 = StringBuilder()
        list2.append("")

        var i = 0
        for (item in list)
        {
            if (++i > 1) list2.append(separator)
            if (item == null || item is CharSequence) list2.append(item as CharSequence?)
            else if (item is Char) list2.append(item)
            else list2.append(item.toString())
        }

        list2.append("")
        return list2.toString()
    }


}
