/*
 * Both kinds read items[index], which throws on a bad index, and then return null.
 */
package unnamed

class IndexedGetLambda(
  private val items: List<*>,
  private val kind: Int,
) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? = when (kind) {
    0 -> {
      items[index]
      null
    }
    else -> {
      items[index]
      null
    }
  }
}
