/*
 * Models one patient review and turns its numeric score and timestamp into display text.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class Review(
    val id: Int,
    val patient: Patient,
    @SerializedName("appointment_id") val appointmentId: Int? = null,
    val stars: Int? = null,
    val rating: Int? = null,
    val comment: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
) {
    val starsString: String get() {
        // rating takes precedence over stars, and zero is used when both are null; for example,
        // rating 3 gives three filled stars and two empty ones.
        val filledStars = rating ?: stars ?: 0
        return "★".repeat(filledStars) + "☆".repeat(5 - filledStars)
    }
    // Falls back to the raw date part when the timestamp can't be parsed
    val formattedDate: String get() = try {
        // The expected input has no zone or fractional seconds; a null createdAt becomes an empty
        // string, which fails to parse and so uses the fallback.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        outputFormat.format(inputFormat.parse(createdAt ?: "")!!)
    } catch (e: Exception) { createdAt?.take(10) ?: "" }
}
