/*
 * Holds a medical specialty with optional localized names, chooses a display name for a language,
 * and maps its slug to an icon name.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class Specialty(
    val id: Int,
    val slug: String,
    val name: String? = null,
    @SerializedName("name_fr") val nameFr: String? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_ar") val nameAr: String? = null
) {
    fun displayName(language: Language): String {
        // The French name is the base; a non-null but empty nameFr still wins over name, and if
        // both are null the result is an empty string.
        val baseName = nameFr ?: name ?: ""
        return when (language) {
            Language.FRENCH -> baseName
            // Empty translations fall back as well: nameEn "" with nameFr "Cardiologie" gives
            // "Cardiologie"; Arabic follows the same rule.
            Language.ENGLISH -> nameEn?.takeIf { it.isNotEmpty() } ?: baseName
            Language.ARABIC -> nameAr?.takeIf { it.isNotEmpty() } ?: baseName
        }
    }

    fun getIcon(): String {
        // Lowercases the slug and turns spaces and underscores into hyphens, so
        // "Medecine_Generale" matches "medecine-generale"; unknown slugs get "local_hospital".
        return when (slug.lowercase().replace(" ", "-").replace("_", "-")) {
            "medecine-generale" -> "medical_services"
            "cardiologie" -> "favorite"
            "dermatologie" -> "face"
            "pediatrie" -> "child_care"
            "gynecologie" -> "pregnant_woman"
            "ophtalmologie" -> "visibility"
            "orl" -> "hearing"
            "psychiatrie" -> "psychology_alt"
            "psychologie" -> "self_improvement"
            "orthopedie" -> "directions_walk"
            "dentiste", "odontologie" -> "dentistry"
            "kinesitherapie" -> "fitness_center"
            "orthophonie" -> "record_voice_over"
            "nutrition" -> "restaurant"
            "urologie", "phlebologie" -> "water_drop"
            "neurologie" -> "psychology"
            "neurochirurgie" -> "neurology"
            "radiologie" -> "radiology"
            "nephrologie", "hematologie" -> "bloodtype"
            "endocrinologie" -> "science"
            "rhumatologie" -> "accessibility"
            "gastrologie" -> "gastroenterology"
            "allergologie" -> "coronavirus"
            "pneumologie" -> "air"
            "maxillo-faciale" -> "masks"
            "beaute-bien-etre" -> "spa"
            "medecine-interne" -> "monitor_heart"
            "chirurgie" -> "local_hospital"
            else -> "local_hospital"
        }
    }
}
