/*
 * Wraps the list of reviews found under the data key.
 */
package com.lorderio.doctor.data.model

data class ReviewsResponse(val data: List<Review>)
