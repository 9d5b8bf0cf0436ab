/*
 * Models an API error; firstError shows the first per-field message, falling back to message.
 */
package com.lorderio.doctor.data.model

// ==================== Error Response ====================

data class ErrorResponse(
    val message: String,
    val errors: Map<String, List<String>>? = null
) {
    val firstError: String
        get() = errors?.values?.flatten()?.firstOrNull() ?: message
}
