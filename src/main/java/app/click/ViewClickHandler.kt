/*
 * Routes a view click by the integer kind to one of several static click helpers, or, for kind 6,
 * performs an up navigation on an ActionScope. Kind 6 pops the back stack when the stack count is
 * anything but 1. With exactly one entry, it builds a new task stack from either the enclosing
 * graph hierarchy or the deep-link ids stored in the launching activity's intent extras, starts
 * that stack through SpecWrapper, and finishes the activity. The secondary constructor ignores its
 * NavigationConfig and always selects kind 6.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.ActionScope
import app.ui.NavGraph
import app.ui.DeepLinkMatch
import app.ui.Destination
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.amplifyframework.devmenu.DevMenuLogsFragment
import com.plaid.internal.i7_2
import com.plaid.internal.n9_2
import com.plaid.internal.o3_2
import com.plaid.internal.q9_2
import com.plaid.internal.r7_2
import com.plaid.internal.sb
import common.DeepLinkRequest
import common.NavigationConfig
import links.SpecWrapper
import sqip.internal.BaseCardEntryActivity

/**
 * The kind is read on every click; any value outside 0 to 8, negatives included, falls to the
 * BaseCardEntryActivity branch, and a target of the wrong type for its kind fails with
 * ClassCastException.
 */
class ViewClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    constructor(navController: ActionScope, config: NavigationConfig) : this(navController, 6)

    override fun onClick(view: View) {
        when (kind) {
            0 -> i7_2.a(target as i7_2, view)
            1 -> n9_2.a(target as n9_2, view)
            2 -> o3_2.a(target as o3_2, view)
            3 -> q9_2.a(target as q9_2, view)
            4 -> r7_2.a(target as r7_2, view)
            5 -> sb.b_2.a(target as sb.b_2, view)
            6 -> {
                val navController = target as ActionScope
                navController.currentDestination()
                // Any count other than 1, including 0, pops; only a single remaining entry leads
                // to building a new task.
                if (navController.backStackCount() != 1) {
                    navController.popBackStack()
                } else {
                    val activity = navController.activity as? Activity
                    val intent: Intent? = activity?.intent
                    val extras: Bundle? = intent?.extras
                    // With no deepLinkIds array in the intent extras, the up target comes from the
                    // graph hierarchy; with one, it comes from the stored deep-link ids further
                    // down.
                    if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                        // Throws IllegalStateException when there is no current destination.
                        val currentDestination = checkNotNull(navController.currentDestination())
                        // Walk up the parent graphs until one does not start at the destination we came from
                        run {
                            var parent = currentDestination.id
                            var graph: NavGraph? = currentDestination.parent
                            while (graph != null) {
                                // Example: destination 5 sits in graph 10 starting at 5, which
                                // sits in graph 20 starting at 10, inside root 30 starting at 7;
                                // graphs 10 and 20 are passed over and graph 30 becomes the
                                // target.
                                if (graph.startDestId != parent) {
                                    val intentDataCopy = Bundle().apply {
                                        // Without intent data the bundle stays empty, and the new
                                        // task gets only the chosen graph with no forwarded
                                        // arguments.
                                        if (activity?.intent?.data != null) {
                                            // Forward the launching intent and the arguments of the destination it matches
                                            putParcelable(
                                                "android-support-nav:controller:deepLinkIntent",
                                                activity.intent
                                            )

                                            val match = checkNotNull(navController.rootGraph)
                                                .findMatch(DeepLinkRequest(activity.intent))
                                            val matchArgs = match?.arguments
                                            if (match != null && matchArgs != null) {
                                                putAll(match.destination.withDefaultArgs(matchArgs))
                                            }
                                        }
                                    }

                                    run {
                                        val b = SpecWrapper(navController)
                                        // Clearing first leaves the chosen graph as the only
                                        // destination in the new stack.
                                        b.destinations.clear()
                                        b.destinations.add(DeepLinkMatch(graph.id, null))
                                        if (b.graph != null) {
                                            b.checkDestinations()
                                        }
                                        b.intent.putExtra("android-support-nav:controller:deepLinkExtras", intentDataCopy)
                                        b.createTaskStack().start()
                                        // The new task is started before the current activity
                                        // finishes; with a null activity, only the start happens.
                                        activity?.finish()
                                    }
                                    return@onClick
                                }

                                parent = graph.id
                                graph = graph.parent
                            }
                        }

                        // Reached when every ancestor up to the root starts at the child below it;
                        // the click then does nothing.
                        return@onClick
                    }

                    // When the deep link was not marked as handled, the click ends without
                    // navigating.
                    if (!navController.deepLinkHandled) {
                        return@onClick
                    }

                    // From here on the activity, its extras and the deepLinkIds array must all
                    // exist; each checkNotNull throws IllegalStateException otherwise.
                    checkNotNull(activity)
                    val intent2 = activity.intent
                    val intentExtras = checkNotNull(intent2.extras)
                    val deepLinkIds: IntArray = checkNotNull(intentExtras.getIntArray("android-support-nav:controller:deepLinkIds"))
                    val deepLinkArgList: ArrayList<Bundle>? = intentExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs")
                    val deepLinkIdList = deepLinkIds.toMutableList()
                    // The last id is the leaf target: ids [1, 4, 9] leave the list [1, 4] and
                    // deepLinkId 9.
                    var deepLinkId: Int = deepLinkIdList.removeAt(deepLinkIdList.lastIndex)
                    if (deepLinkArgList != null) {
                        // Throws when the argument list is empty
                        deepLinkArgList.removeAt(deepLinkArgList.lastIndex)
                    }
                    // A deep link with only one id leaves nothing to rebuild, so the click ends.
                    if (deepLinkIdList.isEmpty()) {
                        return@onClick
                    }

                    // A graph id is replaced by the id of its start destination
                    val graphInstance: Destination? = ActionScope.findDestination(navController.graph(), deepLinkId)
                    if (graphInstance is NavGraph) {
                        deepLinkId = NavGraph.startDestinationOf(graphInstance).id
                    }

                    val currentDestinationCheck: Destination? = navController.currentDestination()
                    // A new task is rebuilt only when the deep link's leaf target, resolved to a
                    // start destination, is the current screen.
                    if (currentDestinationCheck != null && deepLinkId == currentDestinationCheck.id) {
                        // Relaunch the deep link's destination stack as a new task
                        val b = SpecWrapper(navController)
                        // The new task's extras carry the original intent plus any deepLinkExtras
                        // bundle it already held, so arguments forwarded earlier are passed on
                        // again.
                        val args = bundleOf("android-support-nav:controller:deepLinkIntent" to intent2)
                        intentExtras.getBundle("android-support-nav:controller:deepLinkExtras")?.let { getBundle ->
                            args.putAll(getBundle)
                        }

                        b.intent.putExtra("android-support-nav:controller:deepLinkExtras", args)
                        // Each remaining id is paired by index with deepLinkArgList, which had its
                        // last entry removed above to match the id list; a null list gives null
                        // arguments.
                        deepLinkIdList.forEachIndexed { index, o ->
                            val destId = o
                            val deepLinkArgs = deepLinkArgList?.get(index)
                            b.destinations.add(DeepLinkMatch(destId, deepLinkArgs))
                            if (b.graph != null) {
                                b.checkDestinations()
                            }
                        }
                        b.createTaskStack().start()
                        activity.finish()
                    }
                }
            }

            7 -> DevMenuFileIssueFragment.n(target as DevMenuFileIssueFragment, view)
            8 -> DevMenuLogsFragment.m(target as DevMenuLogsFragment, view)
            else -> BaseCardEntryActivity.i(target as BaseCardEntryActivity, view)
        }
    }
}
