/*
 * Wraps a list of communes under the JSON key data.
 */
package com.lorderio.doctor.data.model

data class CommunesResponse(
    val data: List<Commune>
)
