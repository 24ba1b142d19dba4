/*
 * Display-ready review; answers reuse this type, so replies form a tree.
 */
package app.reviews

data class ReviewUi(
    val id: String,
    val ownerName: String,
    val rating: Int,
    val message: String?,
    val createdAt: String,
    val isManager: Boolean,
    val answers: List<ReviewUi>,
    val tags: List<String>
)
