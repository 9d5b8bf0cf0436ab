/*
 * Wraps the specialty list, read from the JSON "data" field.
 */
package com.lorderio.doctor.data.model

data class SpecialtiesResponse(
    val data: List<Specialty>
)
