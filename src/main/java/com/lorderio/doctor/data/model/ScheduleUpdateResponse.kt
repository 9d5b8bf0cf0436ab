package com.lorderio.doctor.data.model

/**
 * Response from a schedule update.
 */
data class ScheduleUpdateResponse(
    val message: String?,
    val schedules: List<DoctorSchedule>
)
