package com.lorderio.doctor.data.model

// Geographic coordinates
data class Location(
    val lat: Double,
    val lng: Double
)
