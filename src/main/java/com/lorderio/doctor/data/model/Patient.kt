package com.lorderio.doctor.data.model

/** Patient details */
data class Patient(
    val id: Int,
    val name: String,
    val phone: String,
    val email: String? = null,
    val locale: String = "fr"
)
