/*
 * Holds a commune from JSON with a required code and optional localized names.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class Commune(
    val id: Int? = null,
    val code: String,
    @SerializedName("wilaya_code")
    val wilayaCode: String? = null,
    val name: String? = null,
    @SerializedName("name_fr")
    val nameFr: String? = null,
    @SerializedName("name_en")
    val nameEn: String? = null,
    @SerializedName("name_ar")
    val nameAr: String? = null
) {
    /**
     * Uses name, else nameFr, else an empty string; nameEn and nameAr are never read here.
     */
    val displayName: String get() = name ?: nameFr ?: ""
}
