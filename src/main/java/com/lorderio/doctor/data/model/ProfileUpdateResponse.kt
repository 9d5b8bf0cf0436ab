/*
 * Holds a profile update reply: an optional message plus the doctor record.
 */
package com.lorderio.doctor.data.model

data class ProfileUpdateResponse(val message: String?, val doctor: DoctorUser)
