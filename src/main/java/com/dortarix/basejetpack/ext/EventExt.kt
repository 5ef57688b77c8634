package com.dortarix.basejetpack.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

/*
 * A string-keyed event bus, used on the main thread. emit hands a value to the once observers of
 * its key; an observer gets it at once if its owner is started, else when the owner starts (only
 * the last value waits). A sticky value is also handed to the observers that come later. An
 * observer goes with its owner's lifecycle, and one owner has one observer per key.
 */

private class Event(val value: Any?, val destination: String?)

private class KeyObserver(val owner: LifecycleOwner, val key: String, var block: (Any?) -> Unit) :
    LifecycleEventObserver {
    private var pending: Event? = null

    fun post(event: Event) {
        if (!owner.isInside(event.destination)) return
        pending = event
        dispatch()
    }

    private fun dispatch() {
        val event = pending ?: return
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        pending = null
        block(event.value)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) observers.remove(this) else dispatch()
    }
}

private val observers = mutableListOf<KeyObserver>()
private val stickyEvents = HashMap<String, Event>()

/** Whether this owner is, or lies within, a fragment of the class [className] (null: anywhere). */
private fun LifecycleOwner.isInside(className: String?): Boolean {
    if (className == null) return true
    var f = this as? Fragment
    while (f != null) {
        if (f.javaClass.name == className) return true
        f = f.parentFragment
    }
    return false
}

/**
 * Sends [value] to the observers of [key]. A [sticky] value stays for later observers. A non-zero
 * [destinationId] (a destination of this fragment's navigation graph) limits the value to the
 * observers within that destination's fragment.
 */
fun Fragment.emit(key: String, value: Any?, sticky: Boolean = false, @IdRes destinationId: Int = 0) {
    val destination = if (destinationId == 0) null
    else (findNavController().graph.findNode(destinationId) as? FragmentNavigator.Destination)?.className
    val event = Event(value, destination)
    if (sticky) stickyEvents[key] = event
    observers.filter { it.key == key }.forEach { it.post(event) }
}

/** Observes [key] while this owner lives; a second call for the same key replaces [block]. */
fun LifecycleOwner.once(key: String, block: (Any?) -> Unit) {
    observers.find { it.owner === this && it.key == key }?.let {
        it.block = block
        return
    }
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val observer = KeyObserver(this, key, block)
    observers.add(observer)
    lifecycle.addObserver(observer)
    stickyEvents[key]?.let { observer.post(it) }
}

/** [once] for a value of the type [T]. */
@JvmName("onceTyped")
fun <T> LifecycleOwner.once(key: String, block: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    once(key) { block(it as T) }
}
