package com.prirefen.suntrip

import com.google.android.gms.tasks.CancellationToken

/**
 * Cancellation token of the current-location request; the app never cancels it.
 */
class CurrentLocationToken : CancellationToken() {
    override fun isCancellationRequested() = false
}
