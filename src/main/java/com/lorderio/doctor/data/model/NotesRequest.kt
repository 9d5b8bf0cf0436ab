package com.lorderio.doctor.data.model

/** Notes request body */
data class NotesRequest(
    val notes: String
)
