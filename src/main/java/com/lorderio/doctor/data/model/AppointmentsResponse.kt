/*
 * Wraps a list of appointments under the JSON key data.
 */
package com.lorderio.doctor.data.model

data class AppointmentsResponse(
    val data: List<Appointment>
)
