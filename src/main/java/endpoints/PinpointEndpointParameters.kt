/*
 * Immutable set of endpoint inputs copied from the SDK builder, with equality, hashing and text
 * over all four fields. useDualStack and useFips are required, so construction throws
 * IllegalArgumentException when either is unset. endpoint and region may stay null.
 */
package endpoints

public class PinpointEndpointParameters(builder: aws.sdk.kotlin.services.pinpoint.endpoints.PinpointEndpointParameters.Builder) {
  public val endpoint: String? = builder.endpoint

  public val region: String? = builder.region

  /**
   * Typed as nullable, but the throw means it is never null on a built instance.
   */
  public val useDualStack: Boolean? =
    builder.useDualStack ?: throw kotlin.IllegalArgumentException("endpoint provider parameter #useDualStack is required")

  public val useFips: Boolean? =
    builder.useFips ?: throw kotlin.IllegalArgumentException("endpoint provider parameter #useFips is required")

  public override operator fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PinpointEndpointParameters) return false
    if (endpoint != other.endpoint) return false
    if (region != other.region) return false
    if (useDualStack != other.useDualStack) return false
    if (useFips != other.useFips) return false
    return true
  }

  public override fun hashCode(): Int {
    // Each field is folded in with a factor of 31 and null counts as 0, so equal instances hash
    // equally.
    var result = endpoint?.hashCode() ?: 0
    result = 31 * result + (region?.hashCode() ?: 0)
    result = 31 * result + (useDualStack?.hashCode() ?: 0)
    result = 31 * result + (useFips?.hashCode() ?: 0)
    return result
  }

  /**
   * Fields print in declaration order separated by commas, for example
   * PinpointEndpointParameters(endpoint=null,region=null,useDualStack=false,useFips=true).
   */
  public override fun toString(): String {
    val sb = StringBuilder("PinpointEndpointParameters(")
    sb.append("endpoint=$endpoint,")
    sb.append("region=$region,")
    sb.append("useDualStack=$useDualStack,")
    sb.append("useFips=$useFips")
    sb.append(')')
    return sb.toString()
  }
}
