/*
 * A coroutine scope that exposes a CartAction as an EntrySetView and routes lookups, writes and
 * key listing to the backing object.
 */
package app.storage

import app.cart.CartAction
import app.cart.CartActionFactory
import app.cart.CartKey
import app.cart.EntrySetView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Members not overridden here are forwarded to backing through delegation. backing is created by
 * CartActionFactory unless one is passed in.
 */
class KeyValueStore(private val backing: CartAction = CartActionFactory.create()) :
    CoroutineScope, EntrySetView by backing {
    private val context = p9.B_2.c()
    override val coroutineContext: CoroutineContext get() = context

    override fun containsKey(key: CartKey): Boolean = backing.contains(key)
    override fun put(key: CartKey, value: Any) {
        backing.put(key, value)
    }
    override fun get(key: CartKey): Any? = backing.get(key)
    override fun getKeys(): Set<CartKey> = backing.map.keys
    override fun isEmpty(): Boolean = backing.map.isEmpty()
}
