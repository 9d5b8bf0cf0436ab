/*
 * Holds one wilaya as the server sends it, with Gson mapping the language-specific name keys. Only
 * code is required; every other field defaults to null.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class Wilaya(
    val id: Int? = null,
    val code: String,
    val name: String? = null,
    @SerializedName("name_fr")
    val nameFr: String? = null,
    @SerializedName("name_en")
    val nameEn: String? = null,
    @SerializedName("name_ar")
    val nameAr: String? = null
) {
    /**
     * Prefers name, then nameFr, as Commune does.
     */
    val displayName: String
        get() = name ?: nameFr ?: ""
}
