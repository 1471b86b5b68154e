/*
 * Gathers several unrelated service implementations in one class. They cover SSO portal and
 * Pinpoint endpoint resolution, an SMS retriever binder call, typeface creation, retry
 * configuration, HTTP logging, the current time, sorted sets, and no-op menu and shutdown hooks.
 * Only buildConfig and resolveEndpoint read kind, and every other method behaves the same for any
 * kind. The companion adds static helpers for URL paths and navigation back-stack entries, plus a
 * nullable instance slot.
 */
package app.sso

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.camera.core.impl.Quirks
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import app.aws.EndpointAttributes
import app.aws.ExponentialBackoff
import app.aws.ExponentialBackoffBuilder
import app.aws.ExponentialBackoffConfig
import endpoints.PinpointEndpointParameters
import app.aws.PinpointPartitions
import app.aws.RetryStrategy
import app.aws.RetryStrategyBuilder
import app.aws.RetryStrategyConfig
import app.aws.SsoEndpointParameters
import app.aws.SsoPartitions
import app.camera.CameraQuirk
import app.common.ConfigFactory
import app.common.FeatureToggle
import app.common.ProviderEntry
import app.common.ProviderLookup
import app.common.Shutdownable
import app.common.SortedSetFactory
import app.common.TimeSource
import app.common.TypefaceFactory
import app.common.TypefaceStyles
import app.net.PathSegmentEncoder
import app.providers.DefaultProviderEntry
import app.shared.PartitionResolver
import app.sms.SmsRetrieverClientImpl
import app.sms.SmsRetrieverGmsClient
import app.sms.SmsRetrieverResultCallback
import app.sms.SmsRetrieverServiceProxy
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProvider
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.net.url.Url
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import java.util.TreeSet
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Shared implementation of several small service interfaces; [kind] selects the variant
 * where a method has more than one behaviour.
 */
class ServiceAdapter(val kind: Int) :
    EndpointProvider<Any>,
    RemoteCall<Api.AnyClient, Void>,
    TypefaceFactory,
    MenuPresenter.Callback,
    HttpLoggingInterceptor.Logger,
    TimeSource,
    FeatureToggle,
    ConfigFactory,
    SortedSetFactory,
    ProviderLookup,
    Shutdownable {

    /**
     * The two secondary constructors fix kind to 7 here and to 19 below. Neither value is 2 or 17,
     * so such instances build an ExponentialBackoff and resolve Pinpoint endpoints.
     */
    constructor(client: SmsRetrieverClientImpl) : this(7)

    constructor(quirks: Quirks) : this(19) {
        quirks.get(CameraQuirk::class.java)
    }

    /**
     * This returns wall-clock epoch milliseconds boxed as a Long.
     */
    override fun now(): Any {
        return System.currentTimeMillis()
    }

    /** Asks the SMS retriever service to start listening for an incoming message. */
    @Throws(RemoteException::class)
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Void>) {
        // The client must be an SmsRetrieverGmsClient whose service is an
        // SmsRetrieverServiceProxy. Anything else throws ClassCastException before any parcel is
        // obtained.
        val service = (client as SmsRetrieverGmsClient).service as SmsRetrieverServiceProxy
        val callback = SmsRetrieverResultCallback(source)
        // The request parcel carries the interface token first and then the callback binder. The
        // receiving side reads them in that same order.
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService")
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flags 0 makes this a blocking two-way call that waits for the reply parcel.
            service.remote.transact(1, data, reply, 0)
            // readException rethrows any exception the remote side wrote into the reply, so a
            // service-side failure reaches the caller of accept.
            reply.readException()
        } finally {
            // Both parcels are recycled in finally, even when transact or readException throws,
            // and they must not be touched afterwards.
            data.recycle()
            reply.recycle()
        }
    }

    override fun createNamed(name: GenericFontFamily, fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        val weightClass = fontWeight.weight / 100
        if (weightClass in 0..1) {
            throw NullPointerException()
        }
        if (weightClass in 2..3) {
            throw NullPointerException()
        }
        if (weightClass != 4) {
            if (weightClass == 5) {
                throw NullPointerException()
            }
            if (weightClass !in 6..7 && weightClass in 8..10) {
                throw NullPointerException()
            }
        }
        throw NullPointerException()
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Kind 17 passes a RetryStrategyBuilder to block, and every other kind passes an
     * ExponentialBackoffBuilder. Because block receives the builder as Any, it has to cast to the
     * builder type of the kind in use.
     */
    override fun buildConfig(block: (Any) -> Unit): Any {
        return when (kind) {
            17 -> {
                val builder = RetryStrategyBuilder()
                block(builder)
                val config = RetryStrategyConfig(builder)
                RetryStrategy(config)
            }

            else -> {
                val builder = ExponentialBackoffBuilder()
                // These defaults are assigned before block runs. Any value that block sets
                // overrides them, and the fields it leaves alone keep these values.
                builder.initialDelay = 10.milliseconds
                builder.scaleFactor = 1.5
                builder.jitter = 1.0
                builder.maxBackoff = 20.seconds
                block(builder)
                val config = ExponentialBackoffConfig(builder)
                ExponentialBackoff(config)
            }
        }
    }

    override fun createDefault(fontStyle: FontStyle, fontWeight: FontWeight): Typeface {
        // Normal weight with upright style maps straight to Typeface.DEFAULT. Every other pair,
        // such as bold italic, is converted by TypefaceStyles.androidStyle and looked up with
        // defaultFromStyle.
        return if (fontStyle == FontStyle.Normal && fontWeight == FontWeight.Normal) {
            Typeface.DEFAULT
        } else {
            Typeface.defaultFromStyle(TypefaceStyles.androidStyle(fontStyle, fontWeight))
        }
    }

    override fun log(message: String) {
        // Each logging interceptor line goes to OkHttp's Platform log at INFO level, with no
        // throwable.
        Platform.get().log(message, Platform.INFO, null)
    }

    override fun createSortedSet(): Any {
        // TreeSet orders elements by natural order, so added elements must be mutually Comparable
        // or add throws ClassCastException. Elements that compare equal are kept only once.
        return TreeSet<Any>()
    }

    override fun lookupProvider(key: String): ProviderEntry {
        // The key is ignored, and every lookup returns the same DefaultProviderEntry.
        return DefaultProviderEntry
    }

    override suspend fun resolveEndpoint(params: Any): Endpoint {
        // Kind 2 resolves SSO portal endpoints from SsoEndpointParameters, and every other kind
        // resolves Pinpoint endpoints; a params object of the wrong type fails the cast. Both
        // branches decide in the same order: a custom endpoint wins, otherwise the region and its
        // partition decide. The FIPS and dual-stack flags are compared with == true, so null
        // counts as off.
        when (kind) {
            2 -> {
                val ssoParams = params as SsoEndpointParameters
                val endpoint = ssoParams.endpoint
                val useDualStack = ssoParams.useDualStack
                val useFips = ssoParams.useFips
                // Without a custom endpoint, a region is required and it must resolve to a
                // partition. If either is missing, the Missing Region exception is thrown.
                if (endpoint == null) {
                    val region = ssoParams.region
                    if (region != null) {
                        val partition = PartitionResolver.resolve(region, SsoPartitions.all)
                        if (partition != null) {
                            // FIPS together with dual-stack is checked first and needs the
                            // partition to support both. For example, us-east-2 with both flags on
                            // yields portal.sso-fips.us-east-2 under the partition's dual-stack
                            // DNS suffix.
                            if (useFips == true && useDualStack == true) {
                                if (partition.supportsFips != true || partition.supportsDualStack != true) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support one or both"
                                    )
                                }
                                return Endpoint(Url.parse("https://portal.sso-fips.$region.${partition.dualStackDnsSuffix}"))
                            }
                            if (useFips == true) {
                                if (partition.supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                // In the aws-us-gov partition, a FIPS request gets the plain
                                // portal.sso host under amazonaws.com instead of an sso-fips host.
                                return if (partition.name == "aws-us-gov") {
                                    Endpoint(Url.parse("https://portal.sso.$region.amazonaws.com"))
                                } else {
                                    Endpoint(Url.parse("https://portal.sso-fips.$region.${partition.dnsSuffix}"))
                                }
                            }
                            if (useDualStack == true) {
                                if (partition.supportsDualStack != true) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does not support DualStack"
                                    )
                                }
                                return Endpoint(Url.parse("https://portal.sso.$region.${partition.dualStackDnsSuffix}"))
                            }
                            return Endpoint(Url.parse("https://portal.sso.$region.${partition.dnsSuffix}"))
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                // A custom endpoint cannot be combined with FIPS or dual-stack. Either flag set to
                // true throws before the URL is parsed.
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                // The custom URL is used exactly as given, with no headers and with the
                // customEndpoint attribute set to true.
                val url = Url.parse(endpoint)
                val attributes = mutableAttributes()
                attributes[EndpointAttributes.customEndpoint] = true
                return Endpoint(url, null, attributes)
            }

            else -> {
                val pinpointParams = params as PinpointEndpointParameters
                val endpoint = pinpointParams.endpoint
                val useDualStack = pinpointParams.useDualStack
                val useFips = pinpointParams.useFips
                if (endpoint == null) {
                    val region = pinpointParams.region
                    if (region != null) {
                        val partition = PartitionResolver.resolve(region, PinpointPartitions.all)
                        if (partition != null) {
                            // Pinpoint follows the same FIPS and dual-stack rules with
                            // pinpoint-fips and pinpoint hosts. Unlike SSO, it has no aws-us-gov
                            // exception for FIPS.
                            if (useFips == true && useDualStack == true) {
                                if (partition.supportsFips != true || partition.supportsDualStack != true) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support one or both"
                                    )
                                }
                                return Endpoint(Url.parse("https://pinpoint-fips.$region.${partition.dualStackDnsSuffix}"))
                            }
                            if (useFips == true) {
                                if (partition.supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                return Endpoint(Url.parse("https://pinpoint-fips.$region.${partition.dnsSuffix}"))
                            }
                            if (useDualStack == true) {
                                if (partition.supportsDualStack != true) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does not support DualStack"
                                    )
                                }
                                return Endpoint(Url.parse("https://pinpoint.$region.${partition.dualStackDnsSuffix}"))
                            }
                            // Three regions get fixed amazonaws.com hosts, but only after the FIPS
                            // and dual-stack cases. For example, us-west-2 with FIPS on, given
                            // FIPS support, still resolves to pinpoint-fips.us-west-2 under the
                            // partition's dnsSuffix.
                            if (region == "us-east-1") {
                                return Endpoint(Url.parse("https://pinpoint.us-east-1.amazonaws.com"))
                            }
                            if (region == "us-west-2") {
                                return Endpoint(Url.parse("https://pinpoint.us-west-2.amazonaws.com"))
                            }
                            if (region == "us-gov-west-1") {
                                return Endpoint(Url.parse("https://pinpoint.us-gov-west-1.amazonaws.com"))
                            }
                            val partitionName = partition.name
                            // Other regions in aws or aws-us-gov also use amazonaws.com, while any
                            // other partition uses its own dnsSuffix. For example, eu-central-1
                            // resolved to the aws partition gives
                            // pinpoint.eu-central-1.amazonaws.com.
                            return if ("aws" == partitionName) {
                                Endpoint(Url.parse("https://pinpoint.$region.amazonaws.com"))
                            } else if ("aws-us-gov" == partitionName) {
                                Endpoint(Url.parse("https://pinpoint.$region.amazonaws.com"))
                            } else {
                                Endpoint(Url.parse("https://pinpoint.$region.${partition.dnsSuffix}"))
                            }
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                val url = Url.parse(endpoint)
                val attributes = mutableAttributes()
                attributes[EndpointAttributes.customEndpoint] = true
                return Endpoint(url, null, attributes)
            }
        }
    }

    /**
     * The class keeps no state besides kind, so shutdown has nothing to release.
     */
    override fun shutdown() {
    }

    /**
     * Returning false tells the menu that this callback did not handle the submenu.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        return false
    }

    companion object {
        /**
         * It starts null, and nothing in this class assigns it.
         */
        @JvmField
        var instance: ServiceAdapter? = null

        /** Joins path segments with "/", with a leading slash when not empty and an optional trailing one. */
        @JvmStatic
        fun joinPath(segments: List<*>, trailingSlash: Boolean): String {
            // Each segment passes through PathSegmentEncoder before joining. With encoded segments
            // e1 and e2 and trailingSlash true, the result is /e1/e2/. An empty list gets no
            // leading slash, so it yields "/" with trailingSlash and "" without.
            return segments.joinToString(
                "/",
                if (segments.isEmpty()) "" else "/",
                if (trailingSlash) "/" else "",
                transform = PathSegmentEncoder
            )
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // A fresh random UUID string becomes the entry id, so two entries for the same
            // destination and arguments still differ. The final null supplies no saved state.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(
                context,
                destination,
                arguments,
                hostLifecycleState,
                viewModelStoreProvider,
                id,
                null
            )
        }
    }
}
