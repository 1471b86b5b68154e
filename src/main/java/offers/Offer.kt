package offers

/** An offer card's data (ComposeLambda kind 5): name, the count left, the discount and its detail lines. */
data class Offer(
    val name: String?,
    val description: String?,
    val remaining: Number? = null,
    val discountPercent: Number? = null,
    val details: List<String>? = null,
)
