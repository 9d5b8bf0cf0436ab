package com.lorderio.doctor.data.model

/**
 * Language update request
 */
data class LanguageUpdateRequest(
    val locale: String
)
