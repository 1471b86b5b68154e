/*
 * Combines several unrelated factory and resolver roles behind one class, with the instance's
 * `kind` choosing the collection type and which service's endpoint rules apply. The companion
 * keeps a time-sorted linked queue of `TimeoutNode`s. It is rooted at the shared
 * `TimeoutNode.head` sentinel and woken through `TimeoutNode.condition`. `scheduleTimeout` inserts
 * nodes and starts the watchdog thread on first use, and `takeNextTimeout` is polled to remove
 * expired nodes; both must run under the queue's lock. Endpoint resolution either accepts a
 * caller-supplied endpoint or looks up the region's partition and picks a FIPS and/or dual-stack
 * host.
 */
package app.util

import android.content.Context
import android.graphics.Path
import android.net.Uri
import androidx.camera.core.impl.i_2
import app.cognito.CognitoRequest
import app.cognitoendpoints.CognitoPartitions
import app.common.AttributeFactory
import app.common.OffsetPacking
import app.config.ConfigSupplier
import app.crypto.CipherFactory
import app.endpoint.EndpointResolver
import app.endpoint.ResolvedEndpoint
import app.endpointattrs.EndpointAttributes
import app.errors.EndpointProviderException
import app.events.EventListener
import app.factory.ObjectFactory
import app.graphics.CartSource
import app.graphics.ColorValue
import app.interceptors.InterceptorFactory
import app.net.Url
import app.net.UrlFactory
import app.oidc.OidcRequest
import app.oidcendpoints.OidcPartitions
import app.partitionlookup.PartitionResolver
import app.platform.ResourceLookup
import app.platform.ResourceResolver
import app.platform.Watchdog
import app.priority.Priority
import app.provider.SchedulerFactory
import app.registry.Registry
import app.schema.SchemaBuilder
import app.schema.SchemaRef
import app.scheduler.BackoffPolicy
import app.scheduler.Constraint
import app.scheduler.SchedulerConfig
import app.settings.Settings
import app.strings.EndpointUrls
import app.timeout.TimeoutNode
import app.tuples.KeyValuePair
import app.ui.UiArgs
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/**
 * `kind` selects behaviour per instance: 17 makes `createCollection` return a concurrent map, and
 * 4 makes `resolveEndpoint` use the OIDC rules; any other value gives a linked set and the Cognito
 * rules.
 */
public class SdkFactory(
    @JvmField public val kind: Int,
) : CipherFactory, EndpointResolver, ResourceResolver,
    ConfigSupplier, ObjectFactory, SchedulerFactory, EventListener, InterceptorFactory {

    public companion object {
        @JvmField
        public var instance: SdkFactory? = null

        /** Schedules [timeout] in the watchdog queue; the caller holds the queue's lock. */
        @JvmStatic
        public fun scheduleTimeout(timeout: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            when {
                // The head node is a sentinel that never times out, so a null head means the queue
                // and its watchdog thread have not been created yet.
                TimeoutNode.head == null -> {
                    // Start the watchdog thread and create the head node when the first timeout is scheduled.
                    TimeoutNode.head = TimeoutNode()
                    val thread: Thread = Watchdog("Okio Watchdog")
                    // As a daemon, the watchdog thread does not keep the process alive once other
                    // threads finish.
                    thread.isDaemon = true
                    thread.start()
                }
            }

            val now = System.nanoTime()
            when {
                // Example: now=1000, timeoutNanos=500, deadlineNanos()=1300 gives min(500,
                // 300)=300, so timeoutAt=1300 and the deadline wins.
                timeoutNanos != 0L && hasDeadline -> {
                    // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
                    // we can't perform a simple min().
                    timeout.timeoutAt = now + minOf(timeoutNanos, timeout.deadlineNanos() - now)
                }
                timeoutNanos != 0L -> {
                    timeout.timeoutAt = now + timeoutNanos
                }
                hasDeadline -> {
                    timeout.timeoutAt = timeout.deadlineNanos()
                }
                else -> {
                    // Callers must pass a nonzero timeout, a deadline, or both; with neither there
                    // is no moment to schedule.
                    throw AssertionError()
                }
            }

            // Insert the node in sorted order.
            val remainingNanos = timeout.timeoutAt - now
            var prev = TimeoutNode.head!!
            while (true) {
                val next = prev.next
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    timeout.next = next
                    prev.next = timeout
                    // Only an insertion at the front changes how long the watchdog should sleep,
                    // so only then is it signalled.
                    if (prev === TimeoutNode.head) {
                        TimeoutNode.condition.signal() // Wake up the watchdog.
                    }
                    break
                }
                prev = next
            }
        }

        /**
         * Removes the timed-out node at the front of the queue and returns it. Returns the head node if the
         * queue stayed empty for the idle timeout, or null if the caller should check again.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        public fun takeNextTimeout(): TimeoutNode? {
            // Requires `scheduleTimeout` to have created the head already and the caller to hold
            // the queue's lock, as `await` below needs.
            val head = TimeoutNode.head!!

            // If the queue is empty, wait until a node is inserted.
            val next = head.next
            if (next == null) {
                val startNanos = System.nanoTime()
                // `await` can return early because of a signal or a spurious wakeup, so the queue
                // and elapsed time are checked again rather than trusted.
                TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Returning the head itself tells the caller the queue stayed idle for the full
                // idle timeout. Returning null means the caller should loop and call again.
                return if (TimeoutNode.head!!.next == null && System.nanoTime() - startNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS) {
                    TimeoutNode.head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            // Example: a node due 200 ns from now makes the thread wait up to 200 ns and return
            // null. This lets the next call see any node inserted in front meanwhile.
            val waitNanos = next.timeoutAt - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0L) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The head of the queue has timed out. Remove it.
            TimeoutNode.head!!.next = next.next
            next.next = null
            next.state = 2

            return next
        }

        @JvmStatic
        public fun createLinePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Path {
            // Builds a new `Path` on each call with one straight segment from the start point to
            // the end point.
            return Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }

        /** Bit 2 of [mask] resets [startY] to 0, bit 4 resets [endY] to positive infinity. */
        @JvmStatic
        public fun createLinearGradient(
            colors: List<ColorValue>,
            startY: Float,
            endY: Float,
            mask: Int
        ): CartSource {
            // The mask bits are tested independently. Example: mask=6 gives start y 0 and end y
            // infinity; mask=2 gives start y 0 and keeps `endY`; mask=0 keeps both. Both points
            // use x=0, so the gradient only runs vertically. The stops argument is null, so the
            // colours are spread without explicit positions.
            val resolvedEndY = if ((mask and 4) != 0) Float.POSITIVE_INFINITY else endY
            val start = OffsetPacking.pack(0.0f, if ((mask and 2) != 0) 0.0f else startY)
            val end = OffsetPacking.pack(0.0f, resolvedEndY)
            return CartSource(colors, null, start, end, 0)
        }

        @JvmStatic
        public fun createGradientFromStops(
            colorStops: Array<out KeyValuePair<*, *>>
        ): CartSource {
            // Spans from y 0 to positive infinity, the same as `createLinearGradient` with mask 6.
            // Each pair's value must be a `ColorValue` and its key a `Number`, or the cast throws.
            // The two loops go over the array in the same order, so colour i lines up with stop i.
            // An empty array gives empty colour and stop lists.
            val start = OffsetPacking.pack(0.0f, 0.0f)
            val end = OffsetPacking.pack(0.0f, Float.POSITIVE_INFINITY)
            val colors = ArrayList<ColorValue>(colorStops.size)
            for (stop in colorStops) {
                colors.add(ColorValue((stop.value as ColorValue).value))
            }
            val stops = ArrayList<Float>(colorStops.size)
            for (stop in colorStops) {
                stops.add((stop.key as Number).toFloat())
            }
            return CartSource(colors, stops, start, end, 0)
        }
    }

    /**
     * Fixes `kind` at 9, so instances made this way get a `LinkedHashSet` from `createCollection`
     * and the Cognito rules from `resolveEndpoint`.
     */
    public constructor(config: i_2) : this(9)

    /**
     * A null provider means the default provider lookup is used; an unknown transformation or
     * padding throws the declared exceptions.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(transformation: String, provider: Provider?): Cipher = when {
        provider == null -> Cipher.getInstance(transformation)
        else -> Cipher.getInstance(transformation, provider)
    }

    override fun getResourceId(context: Context, name: String): Int {
        return ResourceLookup.findId(context, name)
    }

    override fun getResourceIdWithFlag(context: Context, name: String, isMainPrefix: Boolean): Int {
        return ResourceLookup.findIdWithFlag(context, name, isMainPrefix)
    }

    /**
     * Runs the block against a fresh `SchemaBuilder`, then returns a `SchemaRef` wrapping a new
     * `Registry(20)`.
     */
    override fun createInterceptor(block: SchemaBuilder.() -> Unit): Any {
        val builder = SchemaBuilder()
        builder.block()
        val registry = Registry(20)
        return SchemaRef(registry)
    }

    /**
     * Builds a new `SchedulerConfig` on each call with backoff policies for three priorities. Only
     * `VERY_LOW` carries a constraint set, containing `DEVICE_IDLE` and wrapped as unmodifiable.
     * The other two priorities get empty sets.
     */
    override fun get(): Any {
        val globalConfig = Settings(21)
        val defaults = java.util.HashMap<Priority, BackoffPolicy>()
        defaults[Priority.DEFAULT] = BackoffPolicy(30_000L, 86_400_000L, Collections.emptySet())
        defaults[Priority.HIGHEST] = BackoffPolicy(1_000L, 86_400_000L, Collections.emptySet())
        defaults[Priority.VERY_LOW] = BackoffPolicy(
            86_400_000L,
            86_400_000L,
            Collections.unmodifiableSet(HashSet(Arrays.asList(Constraint.DEVICE_IDLE))),
        )
        // Ensure every priority has a policy.
        if (defaults.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulerConfig(globalConfig, defaults)
    }

    override fun onEvent(code: Int, payload: Serializable?) {
    }

    /**
     * Returns a new, empty collection on each call. The concurrent map takes no null keys or
     * values, while the linked set keeps insertion order.
     */
    override fun createCollection(): Any = when (kind) {
        17 -> java.util.concurrent.ConcurrentHashMap<Any, Any>()
        else -> java.util.LinkedHashSet<Any>()
    }

    /**
     * `params` is cast by `kind`, so passing the other request type throws a `ClassCastException`.
     * A caller-supplied endpoint is checked first; only without one is the region consulted.
     */
    override suspend fun resolveEndpoint(params: Any?): Any {
        when (kind) {
            4 -> {
                val request = params as OidcRequest
                val urlFactory = Url.FACTORY
                val endpoint = request.endpoint
                val useDualStack = request.useDualStack
                val useFips = request.useFips
                // With no endpoint, the host comes from the region's partition.
                // `EndpointUrls.build` receives a service prefix, the region, a '.' separator and
                // the partition's suffix.
                if (endpoint == null) {
                    val region = request.region
                    if (region != null) {
                        val partition = PartitionResolver.resolve(region, OidcPartitions.partitions)
                        if (partition != null) {
                            val dualStackDnsSuffix = partition.dualStackDnsSuffix
                            val supportsDualStack = partition.supportsDualStack
                            val supportsFips = partition.supportsFips
                            // The combined case is handled first, so the single-flag branches
                            // below only run when at most one flag is on. Partition flags are
                            // compared with `true`, so a null flag counts as unsupported.
                            if (useFips == true && useDualStack == true) {
                                if (true != supportsFips || true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support one or both",
                                        0
                                    )
                                }
                                return ResolvedEndpoint(
                                    EndpointUrls.build("https://oidc-fips.", region, '.', dualStackDnsSuffix, urlFactory)
                                )
                            }
                            val dnsSuffix = partition.dnsSuffix
                            if (useFips == true) {
                                if (supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS", 0)
                                }
                                // For the partition named aws-us-gov, FIPS returns the plain
                                // `oidc.` host with a fixed `amazonaws.com` suffix instead of the
                                // partition's `dnsSuffix`. The Cognito branch has no such special
                                // case.
                                return if (partition.name == "aws-us-gov") {
                                    ResolvedEndpoint(UrlFactory.parse(urlFactory, "https://oidc." + region + ".amazonaws.com"))
                                } else {
                                    ResolvedEndpoint(EndpointUrls.build("https://oidc-fips.", region, '.', dnsSuffix, urlFactory))
                                }
                            }
                            if (useDualStack == true) {
                                if (true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does not support DualStack",
                                        0
                                    )
                                }
                                return ResolvedEndpoint(
                                    EndpointUrls.build("https://oidc.", region, '.', dualStackDnsSuffix, urlFactory)
                                )
                            }
                            return ResolvedEndpoint(EndpointUrls.build("https://oidc.", region, '.', dnsSuffix, urlFactory))
                        }
                    }
                    // Thrown both when the region is null and when no partition matches it, so the
                    // message is the same for an unknown region.
                    throw EndpointProviderException("Invalid Configuration: Missing Region", 0)
                }
                // A custom endpoint cannot be combined with FIPS or dual-stack; null flags count
                // as off, so only an explicit `true` throws.
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported", 0)
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported", 0)
                }
                val url = UrlFactory.parse(urlFactory, endpoint)
                val attributes = AttributeFactory.mutableAttributes()
                // Only custom endpoints carry attributes, with `endpointOverride` set to true;
                // region-based results are built from the URL alone.
                attributes.set(EndpointAttributes.endpointOverride, true)
                return ResolvedEndpoint(url, null, attributes)
            }
            else -> {
                // The Cognito rules follow the same order of checks as the OIDC branch, with
                // `cognito-identity` hosts and no partition-name special case.
                val request = params as CognitoRequest
                val urlFactory = Url.FACTORY
                val endpoint = request.endpoint
                val useDualStack = request.useDualStack
                val useFips = request.useFips
                if (endpoint == null) {
                    val region = request.region
                    if (region != null) {
                        val partition = PartitionResolver.resolve(region, CognitoPartitions.partitions)
                        if (partition != null) {
                            val dualStackDnsSuffix = partition.dualStackDnsSuffix
                            val supportsDualStack = partition.supportsDualStack
                            val supportsFips = partition.supportsFips
                            if (useFips == true && useDualStack == true) {
                                if (true != supportsFips || true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support one or both",
                                        0
                                    )
                                }
                                return ResolvedEndpoint(
                                    EndpointUrls.build("https://cognito-identity-fips.", region, '.', dualStackDnsSuffix, urlFactory)
                                )
                            }
                            val dnsSuffix = partition.dnsSuffix
                            if (useFips == true) {
                                if (supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS", 0)
                                }
                                return ResolvedEndpoint(
                                    EndpointUrls.build("https://cognito-identity-fips.", region, '.', dnsSuffix, urlFactory)
                                )
                            }
                            if (useDualStack == true) {
                                if (true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does not support DualStack",
                                        0
                                    )
                                }
                                return ResolvedEndpoint(
                                    EndpointUrls.build("https://cognito-identity.", region, '.', dualStackDnsSuffix, urlFactory)
                                )
                            }
                            return ResolvedEndpoint(
                                EndpointUrls.build("https://cognito-identity.", region, '.', dnsSuffix, urlFactory)
                            )
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region", 0)
                }
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported", 0)
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported", 0)
                }
                val url = UrlFactory.parse(urlFactory, endpoint)
                val attributes = AttributeFactory.mutableAttributes()
                attributes.set(EndpointAttributes.endpointOverride, true)
                return ResolvedEndpoint(url, null, attributes)
            }
        }
    }

    fun isBlank(s: CharSequence?): Boolean = false
}
