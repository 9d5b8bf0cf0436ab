/*
 * Pairs an average score with how many ratings produced it.
 */
package com.lorderio.doctor.data.model

data class Rating(val average: Double, val count: Int)
