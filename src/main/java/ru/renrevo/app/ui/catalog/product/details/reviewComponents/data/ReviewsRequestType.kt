/*
 * Two named kinds of review request: short and long.
 */
package ru.renrevo.app.ui.catalog.product.details.reviewComponents.data

enum class ReviewsRequestType{
    REVIEWS_SHORT,
    REVIEWS_LONG
}
