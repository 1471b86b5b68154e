// Stand-in for the app's REST back end (gateway-test/-fed, api-prod) and its static hosts
// (prototype-files eula.json, supported-versions-*.example, public-*.example/config/*.png), which
// can't be reached here. It serves only the paths the app calls, from in-memory state seeded by
// stubs/backend/data.json, on 127.0.0.1. The caller is named by the unsigned JWT in the bearer token.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater

class LocalBackend private constructor(private val data: JsonObject) {

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class Store(val location: JsonObject, val taxRate: Double) {
        val menu = location["menu"] as? JsonObject
        val variations = HashMap<String, JsonObject>()
        val modifiers = HashMap<String, JsonObject>()
        val itemByVariation = HashMap<String, JsonObject>()

        init {
            menu?.arr("variations")?.forEach { val v = it as JsonObject; variations[v.str("id")!!] = v }
            menu?.arr("modifiers")?.forEach { val m = it as JsonObject; modifiers[m.str("id")!!] = m }
            menu?.arr("categories")?.forEach { c ->
                (c as JsonObject).arr("items")?.forEach { i ->
                    val item = i as JsonObject
                    item.arr("variations")?.forEach { itemByVariation[(it as JsonPrimitive).content] = item }
                }
            }
        }
    }

    private class User(val id: String, var phone: String) {
        var points = 0
        var recoveryEmail: String? = null
        var pendingEmail: String? = null
        var emailCode: String? = null
        var resetCode: String? = null
        var pin: String? = null
        var linkBonusGiven = false
        val accounts = ArrayList<JsonObject>()
        val accountKeys = HashMap<String, String>() // account id -> routing:number
        val promoUses = HashMap<String, Int>()
        val resolvedAlerts = HashSet<String>()
        val orders = ArrayList<JsonObject>() // oldest first
    }

    private class Txn(val base: JsonObject) {
        var status = "OPEN"
        var userId: String? = null
        var tip = 0
        var customerFee = 0
        var promoAmount = 0
        var fees: JsonArray? = base["fees"] as? JsonArray
    }

    private val lock = Any()
    private val random = SecureRandom()
    private val rewards = data["rewards"] as JsonObject
    private val factor = rewards.dbl("points_redemption_factor") ?: 0.1
    private val stores = LinkedHashMap<String, Store>()
    private val promotions = LinkedHashMap<String, JsonObject>()
    private val users = LinkedHashMap<String, User>()
    private val transactions = LinkedHashMap<String, Txn>()
    private val idempotencyKeys = HashSet<String>()
    private val plaidSessions = HashMap<String, String>() // session id -> user id
    private val sessionsWithAccount = HashSet<String>()
    private lateinit var server: HttpServer
    private lateinit var executor: ExecutorService

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        data.arr("stores")?.forEach {
            val s = it as JsonObject
            val loc = s["location"] as JsonObject
            stores[loc.str("id")!!] = Store(loc, s.dbl("tax_rate") ?: 0.0)
        }
        data.arr("promotions")?.forEach { val p = it as JsonObject; promotions[p.str("id")!!] = p }
        data.arr("transactions")?.forEach { val t = it as JsonObject; transactions[t.str("transaction_id")!!] = Txn(t) }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun listen(port: Int): LocalBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), port), 0)
        executor = Executors.newCachedThreadPool { r -> Thread(r, "local-backend").apply { isDaemon = true } }
        server.executor = executor
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        return this
    }

    // ---- HTTP plumbing ----

    private fun handle(ex: HttpExchange) {
        var code = 200
        var type = "application/json"
        val bytes: ByteArray = try {
            var path = ex.requestURI.path ?: "/"
            for (prefix in listOf("/test", "/fed")) if (path == prefix || path.startsWith("$prefix/")) path = path.removePrefix(prefix)
            path = path.trimEnd('/').ifEmpty { "/" }
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val out = synchronized(lock) { route(ex, ex.requestMethod.uppercase(), path, query, bodyText) }
            if (out is ByteArray) { type = "image/png"; out } else out.toString().toByteArray()
        } catch (e: HttpError) {
            code = e.code
            type = "text/plain"
            e.message.orEmpty().toByteArray()
        } catch (e: IllegalArgumentException) {
            code = 400
            type = "text/plain"
            "Malformed request: ${e.message}".toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            code = 500
            "Internal Server Error".toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, method: String, path: String, q: Map<String, String>, bodyText: String): Any {
        val body: JsonObject by lazy {
            Json.parseToJsonElement(bodyText.ifBlank { "{}" }) as? JsonObject ?: throw HttpError(400, "Body must be a JSON object")
        }
        val seg = path.split('/').filter { it.isNotEmpty() }
        when {
            method == "GET" && path == "/eula.json" -> return data["eula"]!!
            method == "GET" && path == "/supported-versions.json" -> return data["supported_versions"]!!
            method == "GET" && seg.size == 2 && seg[0] == "config" && seg[1].endsWith(".png") -> return png(seg[1])
            method == "GET" && path == "/location" -> {
                val id = q["purs_location_id"] ?: throw HttpError(400, "purs_location_id is required")
                return (stores[id] ?: throw HttpError(404, "Unknown location $id")).location
            }
            method == "GET" && path == "/instructions" -> return data["instructions"]!!
            method == "GET" && path == "/user/guides" -> return data["guides"]!!
            method == "GET" && path == "/rewards/settings" -> return rewards
            method == "POST" && path == "/user/password" -> return resetPin(body)
            method == "POST" && path == "/admin/transactions" -> return createTransaction(body)
        }
        if (seg.firstOrNull() != "user") throw HttpError(404, "No such path $path")
        val u = caller(ex.requestHeaders.getFirst("Authorization"))
        return when {
            path == "/user" && method == "GET" -> userJson(u)
            path == "/user" && method == "DELETE" -> { users.remove(u.id); buildJsonObject { put("deleted", u.id) } }
            path == "/user/accounts" && method == "POST" -> linkAccount(u, body)
            seg.size == 3 && seg[1] == "accounts" && method == "DELETE" -> {
                if (!u.accounts.removeIf { it.str("account_id") == seg[2] }) throw HttpError(404, "Unknown account ${seg[2]}")
                userJson(u)
            }
            path == "/user/pin" && method == "POST" -> submitPin(u, body)
            path == "/user/plaid-link" && method == "GET" -> {
                val session = UUID.randomUUID().toString()
                plaidSessions[session] = u.id
                buildJsonObject {
                    put("link_token", "link-local-" + UUID.randomUUID())
                    put("expiration", iso(Instant.now().plusSeconds(4 * 3600)))
                    put("session_id", session)
                }
            }
            path == "/user/promotions" && method == "GET" -> buildJsonObject {
                put("items", JsonArray(promotions.values.filter { usable(u, it) }.map { promoJson(u, it) }))
            }
            path == "/user/alerts" && method == "GET" -> buildJsonObject {
                put("user_alerts", JsonArray(data.arr("alerts").orEmpty().map { alertJson(u, it as JsonObject) }))
            }
            path == "/user/alerts" && method == "PUT" -> {
                val id = body.str("user_alert_id") ?: throw HttpError(400, "user_alert_id is required")
                val alert = data.arr("alerts").orEmpty().map { it as JsonObject }.find { it.str("user_alert_id") == id }
                    ?: throw HttpError(404, "Unknown alert $id")
                u.resolvedAlerts.add(id)
                alertJson(u, alert)
            }
            path == "/user/email" && method == "POST" -> recoveryEmail(u, body)
            path == "/user/orders" && method == "POST" -> postOrder(u, body, ex.requestHeaders.getFirst("idempotency-key"))
            path == "/user/orders" && method == "GET" -> listOrders(u, q)
            seg.size == 3 && seg[1] == "orders" && method == "GET" ->
                u.orders.find { it.str("order_id") == seg[2] } ?: throw HttpError(404, "Unknown order ${seg[2]}")
            path == "/user/transactions" && method == "GET" -> buildJsonObject {
                put("transactions", JsonArray(transactions.values.filter { it.userId == u.id }.reversed().map { txnJson(it, false) }))
            }
            seg.size == 3 && seg[1] == "transactions" && method == "GET" -> {
                val t = transactions[seg[2]] ?: throw HttpError(404, "Unknown transaction ${seg[2]}")
                if (t.userId != null && t.userId != u.id) throw HttpError(404, "Unknown transaction ${seg[2]}")
                txnJson(t, true)
            }
            path == "/user/transactions" && method == "POST" -> payTransaction(u, body)
            else -> throw HttpError(404, "No such path $method $path")
        }
    }

    // ---- users, accounts, PIN, e-mail ----

    private fun caller(auth: String?): User {
        val token = auth?.removePrefix("Bearer ")?.trim() ?: throw HttpError(401, "Missing bearer token")
        val parts = token.split('.')
        val claims = try {
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')), Charsets.UTF_8)) as JsonObject
        } catch (e: Exception) {
            throw HttpError(401, "Invalid token")
        }
        val sub = claims.str("sub") ?: throw HttpError(401, "Token has no sub")
        val user = users.getOrPut(sub) {
            User(sub, claims.str("phone_number") ?: "").also { u ->
                promotions.values.forEach { u.promoUses[it.str("id")!!] = it.int("remaining_uses") ?: 1 }
                println("[backend] new user $sub")
            }
        }
        claims.str("phone_number")?.let { user.phone = it }
        return user
    }

    private fun userJson(u: User) = buildJsonObject {
        put("user_id", u.id)
        put("phone_number", u.phone)
        u.recoveryEmail?.let { put("recovery_email", it) }
        put("reward_points_balance", u.points)
        put("bank_accounts", JsonArray(u.accounts))
        put("points_redemption_factor", factor)
    }

    private fun addAccount(u: User, name: String, number: String, nickname: String?, key: String): JsonObject {
        val account = buildJsonObject {
            put("account_id", "acct_" + code(10))
            put("account_last_four", number.takeLast(4))
            put("name_on_account", name)
            put("verified", true)
            nickname?.let { put("account_nickname", it) }
        }
        u.accounts.add(account)
        u.accountKeys[account.str("account_id")!!] = key
        if (!u.linkBonusGiven) {
            u.linkBonusGiven = true
            u.points += rewards.int("link_bonus_points") ?: 0
        }
        return account
    }

    private fun linkAccount(u: User, body: JsonObject): JsonObject {
        val name = body.str("nameOnAccount", "name_on_account")?.trim()
        val number = body.str("accountNumber", "account_number")?.trim() ?: ""
        val routing = body.str("routingNumber", "routing_number")?.trim() ?: ""
        if (name.isNullOrEmpty()) throw HttpError(400, "Name on account is required")
        if (!number.matches(Regex("\\d{4,17}"))) throw HttpError(400, "Invalid account number")
        val d = routing.map { it - '0' }
        if (!routing.matches(Regex("\\d{9}")) ||
            (3 * (d[0] + d[3] + d[6]) + 7 * (d[1] + d[4] + d[7]) + d[2] + d[5] + d[8]) % 10 != 0
        ) throw HttpError(400, "Invalid routing number")
        val key = "$routing:$number"
        if (u.accounts.any { u.accountKeys[it.str("account_id")] == key }) throw HttpError(409, "This account is already linked")
        val account = addAccount(u, name, number, body.str("selectedAccount", "account_nickname"), key)
        body.str("session_id", "sessionId")?.let { if (plaidSessions[it] == u.id) sessionsWithAccount.add(it) }
        return account
    }

    // Missing endpoint in the app (PursApiClient.submitPin(PinCodeRequest(sessionId, pin))): placed at POST /user/pin.
    private fun submitPin(u: User, body: JsonObject): JsonObject {
        val session = body.str("session_id", "sessionId") ?: throw HttpError(400, "session_id is required")
        val pin = body.str("pin") ?: throw HttpError(400, "pin is required")
        if (plaidSessions[session] != u.id) throw HttpError(400, "Unknown or expired link session")
        if (!pin.matches(Regex("\\d{6}"))) throw HttpError(400, "PIN must be 6 digits")
        u.pin = pin
        // The PIN becomes the user's Cognito password (AdminSetUserPassword), used by the PIN sign-in.
        com.amplifyframework.core.Amplify.Auth.adminSetUserPassword(u.phone, pin)
        plaidSessions.remove(session)
        val account = if (sessionsWithAccount.remove(session)) null
        else addAccount(u, u.phone.ifEmpty { u.id }, (1..4).map { random.nextInt(10) }.joinToString(""), "Plaid Checking", "plaid:$session")
        return buildJsonObject { put("linked", true); account?.let { put("account", it) } }
    }

    private fun recoveryEmail(u: User, body: JsonObject): JsonObject {
        body.str("recovery_email")?.let { email ->
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw HttpError(400, "Invalid e-mail address")
            u.pendingEmail = email
            u.emailCode = code(6, digits = true)
            println("[backend] pass code for ${u.id}: ${u.emailCode} (sent to $email)")
            return buildJsonObject { put("recovery_email", email); put("verified", false) }
        }
        val passCode = body.str("pass_code") ?: throw HttpError(400, "recovery_email or pass_code is required")
        val pending = u.pendingEmail ?: throw HttpError(400, "No e-mail is waiting for verification")
        if (passCode != u.emailCode) throw HttpError(400, "Invalid pass code")
        u.recoveryEmail = pending
        u.pendingEmail = null
        u.emailCode = null
        return buildJsonObject { put("recovery_email", pending); put("verified", true) }
    }

    // {user_phone} alone asks for a reset code (sent to the recovery e-mail; the app's RequestOtpCoroutine is
    // missing, so this is a guessed form); {user_phone, pass_code, pin} sets the new PIN.
    private fun resetPin(body: JsonObject): JsonObject {
        val phone = body.str("user_phone") ?: throw HttpError(400, "user_phone is required")
        val u = users.values.find { it.phone == phone } ?: throw HttpError(404, "No user with that phone number")
        val passCode = body.str("pass_code")
        if (passCode == null) {
            val email = u.recoveryEmail ?: throw HttpError(400, "No recovery e-mail on file")
            u.resetCode = code(6, digits = true)
            println("[backend] pass code for ${u.id}: ${u.resetCode} (PIN reset, sent to $email)")
            return buildJsonObject { put("recovery_email", email) }
        }
        if (u.resetCode == null || passCode != u.resetCode) throw HttpError(400, "Invalid pass code")
        val pin = body.str("pin") ?: throw HttpError(400, "pin is required")
        if (!pin.matches(Regex("\\d{6}"))) throw HttpError(400, "PIN must be 6 digits")
        u.pin = pin
        com.amplifyframework.core.Amplify.Auth.adminSetUserPassword(u.phone, pin)
        u.resetCode = null
        return buildJsonObject { put("user_id", u.id); put("pin_reset", true) }
    }

    private fun alertJson(u: User, a: JsonObject) =
        if (a.str("user_alert_id") in u.resolvedAlerts) JsonObject(a + ("alert_status" to JsonPrimitive("RESOLVED"))) else a

    // ---- promotions ----

    private fun usable(u: User, p: JsonObject): Boolean =
        (u.promoUses[p.str("id")] ?: 0) > 0 && p.str("expiration_date")?.let { Instant.parse(it).isAfter(Instant.now()) } != false

    private fun promoJson(u: User, p: JsonObject) =
        JsonObject(p + mapOf("user_id" to JsonPrimitive(u.id), "remaining_uses" to JsonPrimitive(u.promoUses[p.str("id")] ?: 0)))

    /** Discount of the given promotions; [itemUnits] maps item ids and variation ids to quantities. */
    private fun discount(u: User, ids: List<String>, locationId: String, method: String, subtotal: Int, itemUnits: Map<String, Int>): Int {
        var total = 0
        for (id in ids.distinct()) {
            val p = promotions[id] ?: throw HttpError(400, "Unknown promotion $id")
            if (!usable(u, p)) throw HttpError(400, "Promotion $id is no longer available")
            p.str("location_id")?.let { if (it != locationId) throw HttpError(400, "Promotion $id is not valid at this store") }
            (p["required_payment_method"] as? JsonArray)?.let { req ->
                if (req.none { (it as JsonPrimitive).content == method }) throw HttpError(400, "Promotion $id needs payment by ${req.joinToString { (it as JsonPrimitive).content }}")
            }
            p.int("minimum_subtotal")?.let { if (subtotal < it) throw HttpError(400, "Promotion $id needs a subtotal of at least $it") }
            p.int("maximum_subtotal")?.let { if (subtotal > it) throw HttpError(400, "Promotion $id allows a subtotal of at most $it") }
            val units = (p["discounted_items"] as? JsonArray).orEmpty().sumOf { itemUnits[(it as JsonPrimitive).content] ?: 0 }
            total += (p.int("amount_per_order") ?: 0) + subtotal * (p.int("percent_discount") ?: 0) / 100 + units * (p.int("amount_per_item") ?: 0)
        }
        return minOf(total, subtotal)
    }

    // ---- orders ----

    private fun postOrder(u: User, body: JsonObject, idempotencyKey: String?): JsonObject {
        val draft = (body["draft_order"] as? JsonPrimitive)?.content == "true" || !body.containsKey("promotion_ids")
        val selection = body["selection"] as? JsonObject ?: throw HttpError(400, "selection is required")
        val locationId = selection.str("purs_location_id") ?: throw HttpError(400, "selection.purs_location_id is required")
        val store = stores[locationId] ?: throw HttpError(404, "Unknown location $locationId")
        val loc = store.location
        val zones = loc.arr("service_zones")?.map { (it as JsonPrimitive).content } ?: listOf("TAKEOUT")
        val ticket = selection.str("ticket_name") ?: "Takeout"
        if (zones.none { it.equals(ticket, ignoreCase = true) }) throw HttpError(400, "Unknown service zone $ticket")
        val lines = selection.arr("items").orEmpty().map { it as JsonObject }
        if (lines.isEmpty()) throw HttpError(400, "The order has no items")
        var subtotal = 0
        val itemUnits = HashMap<String, Int>()
        val pastItems = ArrayList<JsonObject>()
        val selItems = ArrayList<JsonObject>()
        for (line in lines) {
            val varId = line.str("menu_item_id") ?: throw HttpError(400, "menu_item_id is required")
            val item = store.itemByVariation[varId] ?: throw HttpError(400, "Unknown menu item $varId")
            val variation = store.variations[varId] ?: throw HttpError(400, "Unknown variation $varId")
            if (variation.bool("sold_out")) throw HttpError(400, "${item.str("name")} (${variation.str("name")}) is sold out")
            val qty = line.int("quantity") ?: 0
            if (qty !in 1..99) throw HttpError(400, "Invalid quantity $qty")
            val modIds = line.arr("modifiers").orEmpty().map { (it as JsonPrimitive).content }
            val groups = item.arr("modifer_objects").orEmpty().map { it as JsonObject }
            for (m in modIds) {
                if (groups.none { g -> g.arr("modifiers").orEmpty().any { (it as JsonPrimitive).content == m } }) throw HttpError(400, "Modifier $m is not offered for ${item.str("name")}")
                if (store.modifiers[m]?.bool("sold_out") != false) throw HttpError(400, "Modifier $m is not available")
            }
            for (g in groups) {
                val ids = g.arr("modifiers").orEmpty().map { (it as JsonPrimitive).content }
                val n = modIds.count { it in ids }
                val min = g.int("min") ?: -1
                val max = g.int("max") ?: -1
                if (min > 0 && n < min) throw HttpError(400, "Choose at least $min for ${g.str("name")}")
                if (max > 0 && n > max) throw HttpError(400, "Choose at most $max for ${g.str("name")}")
            }
            val mods = modIds.map { store.modifiers[it]!! }
            val unit = variation.int("price")!! + mods.sumOf { it.int("price") ?: 0 }
            subtotal += unit * qty
            itemUnits.merge(item.str("id")!!, qty, Int::plus)
            itemUnits.merge(varId, qty, Int::plus)
            pastItems.add(buildJsonObject {
                put("name", item.str("name"))
                put("quantity", qty)
                put("item_subtotal", unit * qty)
                put("modifiers", JsonArray(mods.map { m -> buildJsonObject { put("name", m.str("name")); put("price", m.int("price") ?: 0) } }))
                put("variation", buildJsonObject { put("name", variation.str("name")); put("price", variation.int("price")) })
                item.str("image_url")?.let { put("image_url", it) }
            })
            selItems.add(JsonObject(line + mapOf("id" to JsonPrimitive(item.str("id")), "name" to JsonPrimitive(item.str("name"))) +
                (item.str("image_url")?.let { mapOf("image_url" to JsonPrimitive(it)) } ?: emptyMap())))
        }
        val tax = if (loc.bool("tax_enabled")) Math.round(subtotal * store.taxRate).toInt() else 0
        val tip = selection.int("tip") ?: 0
        if (tip < 0) throw HttpError(400, "Tip can't be negative")
        if (draft) return buildJsonObject {
            put("total_money", money(subtotal + tax + tip))
            put("tax_money", money(tax))
            put("discount_money", money(0))
            put("tip_money", money(tip))
            put("service_charge_money", money(0))
        }

        val card = body["card"] as? JsonObject
        val method = if (card != null) "GOOGLE_PAY" else "PURS"
        val methods = loc.arr("supported_payment_methods")?.map { (it as JsonPrimitive).content } ?: listOf("GOOGLE_PAY", "PURS")
        if (method !in methods) throw HttpError(400, "This store does not accept $method")
        if (card != null && card.str("nonce").isNullOrBlank()) throw HttpError(400, "Card nonce is required")
        if (card == null && u.accounts.isEmpty()) throw HttpError(400, "Link a bank account to pay with Purs")
        val promoIds = body.arr("promotion_ids").orEmpty().map { (it as JsonPrimitive).content }
        val promo = discount(u, promoIds, locationId, method, subtotal, itemUnits)
        val redeemed = body.int("reward_points_redeemed") ?: 0
        if (redeemed < 0 || redeemed > u.points) throw HttpError(400, "Not enough reward points")
        val pointsAmount = (redeemed * factor).toInt()
        if (pointsAmount > subtotal + tax - promo) throw HttpError(400, "Too many reward points for this order")
        if (idempotencyKey != null && !idempotencyKeys.add(idempotencyKey)) throw HttpError(409, "Duplicate request: this order is already placed")

        val total = subtotal + tax - promo - pointsAmount + tip
        val earned = if (method == "PURS") (total - tip) * (rewards.int("points_per_dollar") ?: 0) / 100 else 0
        u.points += earned - redeemed
        promoIds.distinct().forEach { id -> u.promoUses.merge(id, -1, Int::plus) }
        val addr = loc["address"] as JsonObject
        val order = buildJsonObject {
            put("order_id", "ord_" + code(12))
            put("status", "PAID")
            put("customer_total", total)
            put("date_time", iso(Instant.now()))
            put("location_name", loc.str("name"))
            put("purs_location_id", locationId)
            put("tax", tax)
            put("tip", tip)
            loc.str("photo")?.let { put("location_image_url", it) }
            put("selection", JsonObject(selection + mapOf("items" to JsonArray(selItems), "tax" to JsonPrimitive(tax), "tip" to JsonPrimitive(tip))))
            put("items", JsonArray(pastItems))
            if (promoIds.isNotEmpty()) put("specialPaymentDetails", buildJsonObject {
                put("promotion", buildJsonObject { put("items", JsonArray(promoIds.distinct().map { promoJson(u, promotions[it]!!) })) })
            })
            put("reward_points_earned", earned)
            put("location_address", "${addr.str("street_address")}, ${addr.str("city")}, ${addr.str("state")}")
            put("purs_promotion_amount", promo)
            put("purs_reward_points_amount", pointsAmount)
            put("reward_points_redeemed", redeemed)
        }
        u.orders.add(order)
        return order
    }

    private fun listOrders(u: User, q: Map<String, String>): JsonElement {
        val newest = u.orders.reversed()
        q["location_id"]?.let { id -> return JsonArray(newest.filter { it.str("purs_location_id") == id }) }
        val limit = (q["limit"]?.toIntOrNull() ?: 10).coerceIn(1, 50)
        val start = q["page_key"]?.let { key -> newest.indexOfFirst { it.str("order_id") == key }.also { if (it < 0) throw HttpError(400, "Invalid page_key") } } ?: 0
        val page = newest.drop(start).take(limit)
        return buildJsonObject {
            newest.getOrNull(start + limit)?.let { put("next_page_key", it.str("order_id")) }
            put("orders", JsonArray(page))
        }
    }

    // ---- transactions (merchant-created, paid by QR code) ----

    private fun txnJson(t: Txn, detail: Boolean): JsonObject {
        val store = stores[t.base.str("location_id")]
        return buildJsonObject {
            put("transaction_id", t.base.str("transaction_id"))
            put("location_id", t.base.str("location_id"))
            put("location_name", store?.location?.str("name") ?: "")
            store?.location?.str("photo")?.let { put("location_photo_url", it) }
            put("date_time", t.base.str("date_time"))
            put("status", t.status)
            put("payment_display_status", if (t.status == "PAID") "Paid" else "Awaiting payment")
            t.base.str("merchant_phone_number")?.let { put("merchant_phone_number", it) }
            put("sale_amount", t.base.int("sale_amount"))
            t.fees?.let { put("fees", it) }
            if (t.status == "PAID") {
                put("customer_fee_amount", t.customerFee)
                put("tip_amount", t.tip)
                put("purs_promotion_amount", t.promoAmount)
            }
            if (detail) store?.location?.get("tipping_options")?.let { put("tipping_options", it) }
        }
    }

    private fun createTransaction(body: JsonObject): JsonObject {
        val locationId = body.str("location_id") ?: throw HttpError(400, "location_id is required")
        if (locationId !in stores) throw HttpError(404, "Unknown location $locationId")
        val amount = body.int("sale_amount") ?: throw HttpError(400, "sale_amount is required")
        if (amount <= 0) throw HttpError(400, "sale_amount must be positive")
        val id = body.str("transaction_id") ?: ("t" + code(15))
        if (id in transactions) throw HttpError(409, "Transaction $id exists")
        val base = JsonObject(body + mapOf("transaction_id" to JsonPrimitive(id), "date_time" to JsonPrimitive(body.str("date_time") ?: iso(Instant.now()))))
        val t = Txn(base)
        transactions[id] = t
        return txnJson(t, true)
    }

    private fun payTransaction(u: User, body: JsonObject): JsonObject {
        val id = body.str("transaction_id") ?: throw HttpError(400, "transaction_id is required")
        val t = transactions[id] ?: throw HttpError(404, "Unknown transaction $id")
        if (t.status != "OPEN") throw HttpError(409, "Transaction $id is already paid")
        val sale = t.base.int("sale_amount")!!
        if (body.int("sale_amount") != sale) throw HttpError(400, "sale_amount does not match the transaction")
        val tip = body.int("tip_amount") ?: 0
        if (tip < 0) throw HttpError(400, "Tip can't be negative")
        if (u.accounts.isEmpty()) throw HttpError(400, "Link a bank account to pay with Purs")
        val promoIds = body.arr("promotion_ids").orEmpty().map { (it as JsonPrimitive).content }
        var customerFee = 0
        val fees = t.fees?.let { fees ->
            JsonArray(fees.map { f ->
                f as JsonObject
                val base = sale + if (f.str("percent_calculation_basis") == "including_tip") tip else 0
                val amount = ((base * (f.dbl("percent") ?: 0.0)).toInt() + (f.int("flat_amount") ?: 0))
                    .takeIf { f.str("payment_method") == "PURS" } ?: 0
                if (f.str("from") == "CUSTOMER") customerFee += amount
                JsonObject(f + ("collected_amount" to JsonPrimitive(amount)))
            })
        }
        // As the app does (QRCodePaymentViewModel.getCustomerPayable), the discount is taken on the sale plus the customer's fees.
        val promo = discount(u, promoIds, t.base.str("location_id")!!, "PURS", sale + customerFee, emptyMap())
        if ((body.int("discount_amount") ?: 0) > promo) throw HttpError(400, "discount_amount is more than the promotions allow")
        t.fees = fees
        promoIds.distinct().forEach { p -> u.promoUses.merge(p, -1, Int::plus) }
        u.points += (sale - promo) * (rewards.int("points_per_dollar") ?: 0) / 100
        t.status = "PAID"
        t.userId = u.id
        t.tip = tip
        t.customerFee = customerFee
        t.promoAmount = promo
        return txnJson(t, true)
    }

    // ---- helpers ----

    private fun money(amount: Int) = buildJsonObject { put("amount", amount); put("currency", "USD") }

    private fun code(n: Int, digits: Boolean = false): String {
        val chars = if (digits) "0123456789" else "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"
        return (1..n).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    /** A 32x32 PNG of one colour derived from the file name. */
    private fun png(name: String): ByteArray {
        val size = 32
        val rgb = name.hashCode()
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val idat = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf))
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun int(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())
        fun chunk(type: String, bytes: ByteArray) {
            out.write(int(bytes.size))
            val crc = CRC32()
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            out.write(typeBytes); out.write(bytes)
            crc.update(typeBytes); crc.update(bytes)
            out.write(int(crc.value.toInt()))
        }
        chunk("IHDR", int(size) + int(size) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", idat.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    companion object {
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        private fun iso(i: Instant) = ISO.format(i)

        private fun JsonObject.str(vararg keys: String): String? =
            keys.firstNotNullOfOrNull { (this[it] as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content }
        private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.content?.toDoubleOrNull()?.toInt()
        private fun JsonObject.dbl(key: String): Double? = (this[key] as? JsonPrimitive)?.content?.toDoubleOrNull()
        private fun JsonObject.bool(key: String): Boolean = (this[key] as? JsonPrimitive)?.content == "true"
        private fun JsonObject.arr(key: String): JsonArray? = this[key] as? JsonArray

        /** Default data file: system property `backend.data`, else `stubs/backend/data.json` from the working directory. */
        fun defaultDataFile(): File = File(System.getProperty("backend.data") ?: "stubs/backend/data.json")

        /** Starts the server on 127.0.0.1 ([port] 0 = any free port) with state seeded from [dataFile]. */
        @JvmStatic
        @JvmOverloads
        fun start(dataFile: File = defaultDataFile(), port: Int = 0): LocalBackend {
            val text = if (dataFile.isFile) dataFile.readText()
            else LocalBackend::class.java.classLoader.getResource("stubs/backend/data.json")?.readText()
                ?: throw IllegalStateException("backend data not found at ${dataFile.absolutePath}")
            return LocalBackend(Json.parseToJsonElement(text) as JsonObject).listen(port)
        }
    }
}

/** Runs the back end alone: `java -cp ... stubs.backend.LocalBackendKt [port] [data.json]`. */
fun main(args: Array<String>) {
    val backend = LocalBackend.start(args.getOrNull(1)?.let { File(it) } ?: LocalBackend.defaultDataFile(), args.getOrNull(0)?.toInt() ?: 0)
    println("[backend] listening on ${backend.url}")
    CountDownLatch(1).await()
}
