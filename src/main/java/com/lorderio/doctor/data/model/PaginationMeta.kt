package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/** Pagination metadata */
data class PaginationMeta(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int,
    val total: Int,
    @SerializedName("per_page") val perPage: Int
)
