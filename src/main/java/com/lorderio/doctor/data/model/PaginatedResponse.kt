package com.lorderio.doctor.data.model

/** Response wrapper for paginated API endpoints */
data class PaginatedResponse<T>(
    val data: List<T>,
    val meta: PaginationMeta? = null
)
