/*
 * Reacts to lifecycle events in one of two modes picked by kind. With kind 0 it removes a Callback
 * from a CallbackRegistry once the owner is destroyed. With any other kind it passes the j entry
 * to b() on the f_2 object: on resume only if that entry is in the held list, and on destroy
 * without that check.
 */
package app.fragment

import T1.j
import V1.f_2
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import s9.M_2

class LifecycleObserverAdapter(
    val kind: Int,
    val dispatcher: Any,
    val function: Any,
) : LifecycleEventObserver {
    /**
     * dispatcher and function are cast on every event, so values of the wrong type for the chosen
     * kind throw ClassCastException here.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val dispatcher = dispatcher as CallbackRegistry
                val function = function as Callback
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dispatcher.remove(function)
                }
            }

            else -> {
                val fragmentManager = dispatcher as f_2
                val pendingModality = function as j

                // Once resumed while still on the back stack, the entry is reported to the navigator state
                if (event == Lifecycle.Event.ON_RESUME && ((fragmentManager.b().e.a as M_2).value as List<*>).contains(pendingModality)) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        pendingModality.toString()
                        source.toString()
                    }
                    fragmentManager.b().b(pendingModality)
                }
                // There is no list check here, so a destroy event reaches b() even when the resume
                // branch did not.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        pendingModality.toString()
                        source.toString()
                    }
                    fragmentManager.b().b(pendingModality)
                }
            }
        }
    }



}
