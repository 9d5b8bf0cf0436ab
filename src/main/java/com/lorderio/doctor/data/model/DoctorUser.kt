/*
 * Holds a doctor profile decoded by Gson, where snake_case JSON keys map to camelCase fields and
 * every field except id may be absent. Derived members turn it into display values: a localized
 * name, a non-empty image URL and a five-star string.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

// ==================== Doctor-Specific Model ====================

/**
 * Doctor user model
 */
data class DoctorUser(
    val id: Int,
    val name: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("name_fr") val nameFr: String? = null,
    @SerializedName("name_ar") val nameAr: String? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @SerializedName("phone_public") val phonePublic: String? = null,
    @SerializedName("whatsapp_e164") val whatsappE164: String? = null,
    val specialty: Specialty? = null,
    @SerializedName("clinic_name") val clinicName: String? = null,
    val address: String? = null,
    val wilaya: Wilaya? = null,
    val commune: Commune? = null,
    val location: Location? = null,
    val rating: Rating? = null,
    @SerializedName("profile_image") val profileImageUrl: String? = null
) {
    /**
     * An empty string is treated like a missing URL, so callers only need a null check.
     */
    val profileImage: String?
        get() = profileImageUrl?.takeIf { it.isNotEmpty() }

    fun displayName(language: Language): String {
        val fullName = listOfNotNull(firstName, lastName).joinToString(" ")
        // First and last name win over any localized name; if only one is present, it is used
        // alone.
        if (fullName.isNotBlank()) return fullName

        return when (language) {
            // Arabic falls back to English, then French, then the generic name; empty Arabic or
            // English values are skipped, but an empty French value is returned as is.
            Language.ARABIC -> nameAr?.takeIf { it.isNotEmpty() } ?: nameEn?.takeIf { it.isNotEmpty() } ?: nameFr ?: name ?: ""
            Language.ENGLISH -> nameEn?.takeIf { it.isNotEmpty() } ?: nameFr ?: name ?: ""
            Language.FRENCH -> nameFr ?: name ?: ""
        }
    }

    val ratingStars: String
        get() {
            // toInt truncates, so an average of 4.7 gives four filled stars and one empty star.
            val filledStars = rating?.average?.toInt() ?: 0
            return "★".repeat(filledStars) + "☆".repeat(5 - filledStars)
        }
}
