/*
 * Sends every schedule item together as one update body.
 */
package com.lorderio.doctor.data.model

data class ScheduleUpdateRequest(
    val schedules: List<ScheduleItem>
)
