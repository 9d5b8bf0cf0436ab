/*
 * Holds one appointment as Gson maps it from JSON, renaming snake_case keys to Kotlin properties.
 * It derives display date and time strings from startAt on every read.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class Appointment(
    val id: Int,
    val patient: Patient? = null,
    @SerializedName("start_at")
    val startAt: String,
    @SerializedName("end_at")
    val endAt: String? = null,
    val status: String,
    @SerializedName("status_label")
    val statusLabel: String? = null,
    val reason: String? = null,
    val notes: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
) {
    /**
     * Formats startAt as day, short month name and year in the default locale. If parsing throws,
     * it falls back to the first ten characters of startAt.
     */
    val formattedDate: String
        get() = try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val date = inputFormat.parse(startAt)
            outputFormat.format(date!!)
        } catch (e: Exception) {
            startAt.take(10)
        }

    /**
     * Parses the same way as formattedDate but outputs 24-hour HH:mm; for example, a value ending
     * in T14:30:00 gives 14:30.
     */
    val formattedTime: String
        get() = try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = inputFormat.parse(startAt)
            outputFormat.format(date!!)
        } catch (e: Exception) {
            // If parsing fails, try to extract time portion
            startAt.takeLast(8).take(5)
        }
}
