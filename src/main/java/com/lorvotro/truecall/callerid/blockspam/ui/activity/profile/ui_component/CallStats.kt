/*
 * Holds call counts by type and call durations, and derives the shares that drive a pie chart and
 * duration bars. Each share divides by its matching total and falls back to 0 when that total is
 * zero, so an empty record never divides by zero.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component

data class CallStats(
    val totalCalls: Int = 0,
    val incomingCalls: Int = 0,
    val outgoingCalls: Int = 0,
    val missedCalls: Int = 0,
    val rejectedCalls: Int = 0,
    val totalDuration: Long = 0,
    val incomingDuration: Long = 0,
    val outgoingDuration: Long = 0
) {
    // Computed properties for pie chart
    val incomingFraction: Float get() = if (totalCalls > 0) incomingCalls.toFloat() / totalCalls else 0f
    /**
     * With totalCalls 10 and outgoingCalls 4 this gives 0.4; the four count shares add up to 1
     * only when totalCalls equals the sum of the four counts, which this class does not check.
     */
    val outgoingFraction: Float get() = if (totalCalls > 0) outgoingCalls.toFloat() / totalCalls else 0f
    val missedFraction: Float get() = if (totalCalls > 0) missedCalls.toFloat() / totalCalls else 0f
    val rejectedFraction: Float get() = if (totalCalls > 0) rejectedCalls.toFloat() / totalCalls else 0f

    // Computed properties for duration bars
    val incomingDurationFraction: Float get() = if (totalDuration > 0) incomingDuration.toFloat() / totalDuration else 0f
    val outgoingDurationFraction: Float get() = if (totalDuration > 0) outgoingDuration.toFloat() / totalDuration else 0f

    // Helper methods
    fun isEmptyPieChart(): Boolean = incomingCalls == 0 && outgoingCalls == 0 && missedCalls == 0 && rejectedCalls == 0
    fun isEmptyDuration(): Boolean = totalDuration == 0L && incomingDuration == 0L && outgoingDuration == 0L
}
