/*
 * Process-wide channel for ContactEvent values, observed by collecting events.
 */
package com.lorvotro.truecall.callerid.blockspam.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventBus {
    private val _events = MutableSharedFlow<ContactEvent>()
    val events = _events.asSharedFlow()

    /**
     * Suspends until collectors receive the event; with none collecting, it is dropped.
     */
    suspend fun emit(event: ContactEvent) {
        _events.emit(event)
    }
}
