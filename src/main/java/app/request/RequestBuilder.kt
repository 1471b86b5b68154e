/*
 * Backs several unrelated builders with one class: each constructor fixes `kind` and gives the
 * five untyped fields a meaning of its own, and every method casts those fields to the types one
 * constructor stored. The kinds include an HTTP request builder (method, headers, url, body), a
 * client builder assembled by `build()`, a log record builder that fills the MDC around one log
 * call, per-paragraph text measurement, a font request description, and a comma-separated queue
 * loaded from `SharedPreferences`. A method called on a builder of another kind will find its
 * field null or of another type, and its cast will throw. `toString` checks `kind` explicitly, and
 * only for kind 18.
 */
package app.request

import C2.g_2
import G9.A_2
import G9.O_2
import I4.c_2
import I4.e_2
import J4.d_2
import T0.F_2
import T0.f_2
import T0.k_2
import T0.m_2
import T0.n_2
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import androidx.compose.ui.platform.o_2
import app.util2.F5_2
import app.util2.t4_2
import app.cards.ui.v2_2
import ia.H_2
import ia.N_2
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Shared builder state; what each field holds depends on [kind].
 */
class RequestBuilder : e_2, n_2, r5.b_2 {

    /**
     * Set once by the constructor; only `toString` reads it, and its 18 branch is the only one
     * that differs from the default.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the lazy MDC map (4), the paragraph info list (7), the certificates (18), the executor
     * (8), call adapter factories (12), a provider (14), a callback (15) or an empty map (default
     * request).
     */
    @JvmField
    var tags: Any? = null

    /**
     * Holds the HTTP method string, the log delegate, the preference key, the platform object or a
     * provider, depending on kind.
     */
    @JvmField
    var method: Any? = null

    /**
     * Holds the header builder, the parsed base URL (12), the log message lambda, a lazy width,
     * preferences or a set, depending on kind.
     */
    @JvmField
    var headers: Any? = null

    /**
     * Holds the request body, the thrown error for logging, the converter factory list, a lazy
     * width, the queue deque or a precomputed font id, depending on kind.
     */
    @JvmField
    var body: Any? = null

    /**
     * Holds the parsed target URL, the log level, the placeholders (7), the OkHttp-style client
     * passed to `build`, or the separator, depending on kind.
     */
    @JvmField
    var url: Any? = null

    /**
     * Only `kind` is set, so every field starts null; the flag is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(flag: Boolean) {
        kind = 1
    }

    /**
     * Log record builder: `c()` and `w()` read `tags` as a lazy map, so the map is created on
     * first use only.
     */
    constructor(delegate: d_2, level: c_2) {
        kind = 4
        this.method = delegate
        url = level
        tags = lazy(g_2(12))
    }

    /**
     * The three sets keep insertion order; `register` counts all three to find the very first
     * item.
     */
    constructor(owner: o_2) {
        kind = 15
        this.method = owner
        url = LinkedHashSet<Any>()
        headers = LinkedHashSet<Any>()
        body = LinkedHashSet<Any>()
        tags = U0.r_2(this, 24)
    }

    /**
     * `get()` resolves all five providers again on each call and builds a new result each time.
     */
    constructor(
        executorProvider: Q8.a_2<*>,
        backendProvider: Q8.a_2<*>,
        schedulerProvider: com.google.android.material.datepicker.c_2,
        storeProvider: Q8.a_2<*>,
        guardProvider: Q8.a_2<*>
    ) {
        kind = 14
        this.method = executorProvider
        url = backendProvider
        headers = schedulerProvider
        body = storeProvider
        tags = guardProvider
    }

    /**
     * Splits the text into paragraphs and measures each; `headers` and `body` are unsynchronized
     * lazies read by `a()` and `d()`.
     */
    constructor(
        annotatedString: f_2,
        style: F_2,
        placeholders: List<*>,
        density: f1.b_2,
        fontFamilyResolver: Y0.n_2
    ) {
        kind = 7
        this.method = annotatedString
        url = placeholders
        headers = lazy(LazyThreadSafetyMode.NONE, k_2(this, 1))
        body = lazy(LazyThreadSafetyMode.NONE, k_2(this, 0))
        T0.g_2.a
        val defaultParagraphStyle = style.b
        val text: String = annotatedString.a
        val length = text.length
        // A null style list counts as empty, so the whole text becomes one default paragraph.
        val paragraphStyles: List<*> = annotatedString.c ?: emptyList<Any>()
        // Fill the gaps between paragraph styles with the default paragraph style.
        val normalized = ArrayList<T0.e_2>()
        var lastOffset = 0
        val styleCount = paragraphStyles.size
        // Ranges are used in list order. Example: length 10 with one style on 3..6 gives default
        // 0..3, merged 3..6, default 6..10.
        for (i in 0 until styleCount) {
            val range = paragraphStyles[i] as T0.e_2
            val rangeStyle = range.a as T0.o_2
            val start = range.b
            if (start != lastOffset) {
                normalized.add(T0.e_2(lastOffset, start, defaultParagraphStyle))
            }
            // The range style is merged over the default, so unset values fall back to the default
            // paragraph style.
            val merged = defaultParagraphStyle.a(rangeStyle)
            lastOffset = range.c
            normalized.add(T0.e_2(start, lastOffset, merged))
        }
        if (lastOffset != length) {
            normalized.add(T0.e_2(lastOffset, length, defaultParagraphStyle))
        }
        // Empty text with no styles still gets one 0..0 paragraph, so `tags` is never an empty
        // list.
        if (normalized.isEmpty()) {
            normalized.add(T0.e_2(0, 0, defaultParagraphStyle))
        }
        val infoList = ArrayList<m_2>(normalized.size)
        val normalizedCount = normalized.size
        for (i in 0 until normalizedCount) {
            val range = normalized[i]
            val start = range.b
            val end = range.c
            // An empty range gets an empty string rather than a substring call.
            val paragraphText = if (start != end) text.substring(start, end) else ""
            val spanStyles = T0.g_2.b(annotatedString, start, end)
            var paragraphStyle = range.a as T0.o_2
            // When the range style has no `b`, the copy takes `b` from the default style and keeps
            // every other value.
            if (paragraphStyle.b == null) {
                paragraphStyle = T0.o_2(
                    paragraphStyle.a,
                    defaultParagraphStyle.b,
                    paragraphStyle.c,
                    paragraphStyle.d,
                    paragraphStyle.e,
                    paragraphStyle.f,
                    paragraphStyle.g,
                    paragraphStyle.h,
                    paragraphStyle.i
                )
            }
            F_2.d
            val mergedStyle = defaultParagraphStyle.a(paragraphStyle)
            val paragraphTextStyle = F_2(style.a, mergedStyle)
            val paragraphSpanStyles = spanStyles ?: emptyList<Any>()
            // `url` still holds the placeholder list passed to this constructor.
            val allPlaceholders = url as List<*>
            val overlapping = ArrayList<Any?>(allPlaceholders.size)
            val placeholderCount = allPlaceholders.size
            for (j in 0 until placeholderCount) {
                val placeholder = allPlaceholders[j]
                val placeholderRange = placeholder as T0.e_2
                // Keeps only the placeholders that `T0.g_2.c` reports as touching this paragraph's
                // range.
                if (T0.g_2.c(start, end, placeholderRange.b, placeholderRange.c)) {
                    overlapping.add(placeholder)
                }
            }
            // Placeholders are shifted to be relative to the paragraph start.
            val localPlaceholders = ArrayList<T0.e_2>(overlapping.size)
            val overlappingCount = overlapping.size
            for (j in 0 until overlappingCount) {
                val placeholderRange = overlapping[j] as T0.e_2
                val placeholderStart = placeholderRange.b
                val placeholderEnd = placeholderRange.c
                // A placeholder must lie fully inside the paragraph. Example: paragraph 10..20
                // maps 12..13 to 2..3, while 18..22 throws.
                if (start <= placeholderStart && placeholderEnd <= end) {
                    localPlaceholders.add(
                        T0.e_2(placeholderStart - start, placeholderEnd - start, placeholderRange.a)
                    )
                } else {
                    throw IllegalArgumentException("placeholder can not overlap with paragraph.")
                }
            }
            val intrinsics = v2_2.a(
                paragraphTextStyle,
                fontFamilyResolver,
                density,
                paragraphText,
                paragraphSpanStyles,
                localPlaceholders
            )
            // Each entry keeps the paragraph's global start and end alongside its measurements.
            infoList.add(m_2(intrinsics, start, end))
        }
        tags = infoList
    }

    constructor(authority: String, packageName: String, query: String?, certificates: List<*>) {
        kind = 18
        this.method = authority
        url = packageName
        headers = query
        tags = certificates
        body = StringBuilder(authority).append("-").append(packageName).append("-").append(query).toString()
    }

    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 8
        body = ArrayDeque<String>()
        headers = preferences
        this.method = "topic_operation_queue"
        url = ","
        tags = executor
    }

    constructor(registry: Q4.b_2) {
        kind = 5
        this.method = (registry.a as Collection<*>).toMutableList()
        url = (registry.b as Collection<*>).toMutableList()
        headers = (registry.c as Collection<*>).toMutableList()
        body = (registry.d as Collection<*>).toMutableList()
        tags = (registry.e as Collection<*>).toMutableList()
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                val platform = H_2.b
                body = ArrayList<Any>()
                tags = ArrayList<Any>()
                this.method = platform
            }
            else -> {
                tags = emptyMap<Any, Any>()
                this.method = "GET"
                headers = b6.b_2(7)
            }
        }
    }

    /**
     * Reads the lazy created from `k_2(this, 1)` in the paragraph constructor; the first call
     * computes it, and later calls reuse the value.
     */
    override fun a(): Float {
        return ((headers as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Stops at the first paragraph whose measurement reports true, so one entry is enough to make
     * the result true.
     */
    override fun b(): Boolean {
        val infoList = tags as ArrayList<*>
        val size = infoList.size
        var stale = false
        for (i in 0 until size) {
            if ((infoList[i] as m_2).a.b()) {
                stale = true
                break
            }
        }
        return stale
    }

    /**
     * Needs `z()` to have been called first; otherwise it throws before anything is logged.
     */
    override fun c() {
        @Suppress("UNCHECKED_CAST")
        val message = headers as (() -> Any?)?
            ?: throw IllegalArgumentException("no message provided to LogRecordBuilder")
        val delegate = this.method as d_2
        // The stored level chooses which delegate method receives the throwable and the message.
        val log: (Throwable?, () -> Any?) -> Unit = when (url as c_2) {
            c_2.Error -> delegate::error
            c_2.Warning -> delegate::warn
            c_2.Info -> delegate::info
            c_2.Debug -> delegate::debug
            c_2.Trace -> delegate::trace
            else -> throw NoWhenBranchMatchedException()
        }
        @Suppress("UNCHECKED_CAST")
        val context = tags as Lazy<Map<String?, Any>>
        // Reading `context.value` creates the map even if `w()` was never called; an empty map
        // skips MDC work entirely.
        if (context.value.isNotEmpty()) {
            val adapter = ea.e_2.a
                ?: throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
            // The previous MDC context is restored after logging.
            val previous = adapter.m()
            try {
                for ((key, value) in context.value) {
                    val text = value.toString()
                    // A null key throws after the earlier entries are already in the MDC; the
                    // `finally` block still restores it.
                    if (key == null) {
                        throw IllegalArgumentException("key parameter cannot be null")
                    }
                    val current = ea.e_2.a
                        ?: throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    current.put(key, text)
                }
                log(body as Throwable?, message)
            } finally {
                // With no earlier snapshot the MDC is cleared; otherwise the snapshot is put back,
                // so entries from this record don't outlive the log call.
                if (previous == null) {
                    val current = ea.e_2.a
                        ?: throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    current.clear()
                } else {
                    val current = ea.e_2.a
                        ?: throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    current.c(previous)
                }
            }
        } else {
            log(body as Throwable?, message)
        }
    }

    /**
     * Same as `a()`, but reads the lazy built from `k_2(this, 0)`.
     */
    override fun d(): Float {
        return ((body as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Appends to the list in `body`, which is an ArrayList for kinds 5 and 12.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(factory: U4.f_2, type: Class<*>) {
        (body as ArrayList<Any>).add(Pair(factory, type))
    }

    /**
     * The stored throwable is what `c()` passes to the log call.
     */
    override fun f(ex: Throwable) {
        body = ex
    }

    /**
     * Appends to the list in `url`, which is an ArrayList for kind 5 because `toMutableList`
     * copies into one.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(component: X4.a_2, type: Class<*>) {
        (url as ArrayList<Any>).add(Pair(component, type))
    }

    /**
     * The casts fix the types each provider must return; a mismatch throws at this point.
     */
    override fun get(): Any {
        val executor = (this.method as Q8.a_2<*>).get() as Executor
        val backend = (url as Q8.a_2<*>).get() as q5.f_2
        val scheduler = (headers as com.google.android.material.datepicker.c_2).get() as v5.c_2
        val store = (body as Q8.a_2<*>).get() as w5.d_2
        val guard = (tags as Q8.a_2<*>).get() as x5.c_2
        return u5.a_2(executor, backend, scheduler, store, guard)
    }

    /**
     * Unlike `header`, this does not call `V(name)` first.
     */
    fun addHeader(name: String, value: String) {
        (headers as b6.b_2).B(name, value)
    }

    /**
     * Kind 12 reuses `headers` for the base URL, and `build()` requires it. The last path segment
     * must be empty, so a base such as `/api` is rejected while `/api/` is accepted.
     */
    fun baseUrl(baseUrl: String?) {
        val value: String = Objects.requireNonNull(baseUrl, "baseUrl == null")
        val urlBuilder = G9.z_2(0)
        urlBuilder.e(null, value)
        val parsed = urlBuilder.b()
        val pathSegments = parsed.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $parsed")
        }
        headers = parsed
    }

    /**
     * Checks the base URL first; without a client in `url`, a new `G9.H_2` serves as the call
     * factory.
     */
    fun build(): N_2 {
        if (headers as A_2? == null) {
            throw IllegalStateException("Base URL required.")
        }
        val client = url as G9.H_2?
        val callFactory = client ?: G9.H_2()
        val executor = (this.method as H_2).a()
        // User adapter factories come first, then `ia.h_2.b` and the factory built on the platform
        // executor.
        val callAdapterFactories = ArrayList<Any?>(tags as ArrayList<*>)
        val defaultFactory = ia.l_2(executor)
        callAdapterFactories.addAll(Arrays.asList<ia.d_2>(ia.h_2.b, defaultFactory))
        val converterFactories = body as ArrayList<*>
        // The capacity `+ 2` covers the built-in converter placed first and `ia.t_2.a` placed last
        // around the user factories.
        val converters = ArrayList<Any?>(converterFactories.size + 2)
        val builtInConverters = ia.b_2()
        builtInConverters.a = true
        converters.add(builtInConverters)
        converters.addAll(converterFactories)
        converters.addAll(Collections.singletonList(ia.t_2.a))
        return N_2(
            callFactory,
            headers as A_2,
            Collections.unmodifiableList(converters),
            Collections.unmodifiableList(callAdapterFactories)
        )
    }

    /**
     * An empty cache-control string removes the header rather than setting an empty value.
     */
    fun cacheControl(cacheControl: G9.d_2) {
        val value = cacheControl.toString()
        if (value.length == 0) {
            (headers as b6.b_2).V("Cache-Control")
        } else {
            header("Cache-Control", value)
        }
    }

    /**
     * The name and value go through the `t4_2` checks before `V(name)`, and only then is the new
     * pair added.
     */
    fun header(name: String, value: String) {
        val headersBuilder = headers as b6.b_2
        t4_2.b(name)
        t4_2.c(value, name)
        headersBuilder.V(name)
        t4_2.a(headersBuilder, name, value)
    }

    /**
     * Example: `method("POST", null)` throws, `method("DELETE", null)` passes, and a non-null body
     * passes only when `F5_2.d` accepts the method.
     */
    fun method(method: String, body: O_2?) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!F5_2.d(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        this.method = method
        this.body = body
    }

    fun post(body: I9.d_2) {
        method("POST", body)
    }

    /** Adds [item] to [set]; the owner is notified once the first item of all three sets arrives. */
    fun register(set: LinkedHashSet<M0.m_2>, item: M0.m_2) {
        if (set.add(item)) {
            val size = (url as LinkedHashSet<*>).size
            val total = (headers as LinkedHashSet<*>).size + size
            if ((body as LinkedHashSet<*>).size + total == 1) {
                (this.method as o_2).invoke(tags as U0.r_2)
            }
        }
    }

    /**
     * Overwrites `tags` directly, with no check of `kind`.
     */
    fun updateTags(value: n4.z_2) {
        tags = value
    }

    /**
     * Overwrites `url` directly, with no check of `kind`.
     */
    fun updateUrl(value: G4.g_2) {
        url = value
    }

    fun url(url: String) {
        var target = url
        // WebSocket schemes are mapped to their HTTP equivalents.
        if (target.startsWith("ws:", ignoreCase = true)) {
            val rest = target.substring(3)
            target = "http:" + rest
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            val rest = target.substring(4)
            target = "https:" + rest
        }
        val urlBuilder = G9.z_2(0)
        urlBuilder.e(null, target)
        this.url = urlBuilder.b()
    }

    override fun toString(): String {
        when (kind) {
            // Each certificate list is printed in brackets with every byte array in Base64 flag 0.
            // The fixed tail `}mCertificatesArray: 0` is appended whatever the count.
            18 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (this.method as String) + ", mProviderPackage: " +
                        (url as String) + ", mQuery: " + (headers as String?) + ", mCertificates:"
                )
                var i = 0
                while (true) {
                    val certificates = tags as List<*>
                    if (i >= certificates.size) {
                        return builder.append("}mCertificatesArray: 0").toString()
                    }
                    builder.append(" [")
                    val list = certificates[i] as List<*>
                    for (j in 0 until list.size) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                    i++
                }
            }
            else -> return super.toString()
        }
    }

    /**
     * The first call creates the lazy map that `c()` later copies into the MDC; a repeated key
     * overwrites the earlier value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun w(value: Any, key: String) {
        ((tags as Lazy<*>).value as MutableMap<String, Any>)[key] = value
    }

    /**
     * The lambda is stored unevaluated; `c()` hands it to the delegate.
     */
    override fun z(message: () -> Any?) {
        headers = message
    }

    companion object {

        /** Creates the queue and loads the stored items. */
        @JvmStatic
        fun load(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): RequestBuilder {
            // Builds kind 8 with an empty deque, then fills it from preferences.
            val queue = RequestBuilder(preferences, executor)
            @Suppress("UNCHECKED_CAST")
            val items = queue.body as ArrayDeque<String>
            // Locking on the deque makes the clear and the refill one step for other code that
            // locks the same deque.
            synchronized(items) {
                (queue.body as ArrayDeque<*>).clear()
                val string = (queue.headers as SharedPreferences).getString(queue.method as String, "")
                // Only a stored string containing the separator is split, so a lone value such as
                // `a` loads nothing. Empty parts are skipped: `a,,b` loads `a` then `b`.
                if (!TextUtils.isEmpty(string) && string!!.contains(queue.url as String)) {
                    val parts = string.split(queue.url as String)
                    for (part in parts) {
                        if (!TextUtils.isEmpty(part)) {
                            @Suppress("UNCHECKED_CAST")
                            (queue.body as ArrayDeque<String>).add(part)
                        }
                    }
                }
            }
            return queue
        }
    }
}
