package com.lorderio.doctor.data.model

/**
 * Wraps the wilaya list under the top-level data key.
 */
data class WilayasResponse(
    val data: List<Wilaya>
)
