/*
 * Wraps the backend's REST endpoints in functions that build OkHttp requests, run them through the
 * shared httpClient and report the outcome through callbacks or return values. Most calls first
 * get an ID token from the Amplify session through fetchAuthToken and send it as a bearer header.
 * The backend address comes from baseUrl, which is picked from the app environment once when the
 * object is first used. Every call uses the blocking execute(), so the calling thread waits for
 * the response or a timeout, and most calls pass the response to logNon200 before branching on the
 * status. Three observable flags mark order, draft-order and payment posts in progress, and
 * errorBodyIfServerError decides which error bodies reach failure callbacks.
 */
package app.signin

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.checkout.OrderPostError
import config.AppConfig
import config.Environment
import app.core.MockResponse
import app.core.MockResponseType
import app.core.MockResponses
import app.http.NetworkInterceptor
import app.network.ConnectivityEventListener
import app.util2.CrashLogger
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import digital.purs.androidpurs.screens.locations.NotificationMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * HTTP layer that talks to the backend: user, account, order, transaction, alert, promotion and
 * Plaid endpoints, plus the EULA fetch. Every call runs the blocking OkHttp request on the
 * caller's thread and reports the outcome through the passed callbacks.
 */
object PursApiClient {

    /**
     * Applies separately to the connect, write and read timeouts of the shared client and of the
     * per-call client in postOrder. A slow call can therefore wait up to 30 seconds to connect and
     * then up to 30 more on a read.
     */
    private const val TIMEOUT_SECONDS = 30L

    /**
     * Set to true by postOrder before it sends and cleared on the main dispatcher after the
     * callbacks run or when execute throws an IOException. While it is true, another postOrder
     * call returns at once and runs no callback.
     */
    val isPostingOrder: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Only postDraftOrder writes this flag. It is set before the request and cleared on the main
     * dispatcher afterwards, and postDraftOrder itself never reads it to refuse a call.
     */
    val isPostingDraftOrder: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Guards postPaymentRequest against a second concurrent post. Unlike the order flags, it is
     * set and cleared on whatever thread runs that method, not on the main dispatcher.
     */
    val isPostingPayment: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Canned responses keyed by test-gateway URL; the map is built but not used.
        mapOf(
            "https://supported-versions-test.example/supported-versions.json" to MockResponse(
                JSONObject()
                    .put("android", JSONArray(listOf("156")))
                    .toString(),
                MockResponseType.STANDARD
            ),
            "https://gateway-test.example/test/accounts" to MockResponse(MockResponses.accounts, MockResponseType.STANDARD),
            "https://gateway-test.example/test/location/list" to MockResponse(MockResponses.locationList, MockResponseType.STANDARD),
            "https://gateway-test.example/test/promotion" to MockResponse(MockResponses.promotion, MockResponseType.STANDARD),
            "https://gateway-test.example/test/transactions" to MockResponse(MockResponses.transactions, MockResponseType.STANDARD),
            "https://gateway-test.example/test/order/list" to MockResponse(MockResponses.orderList, MockResponseType.STANDARD),
            "https://prototype-files.example/eula.json" to MockResponse(MockResponses.eula, MockResponseType.STANDARD),
            "https://gateway-test.example/test/location?purs_location_id=a0LwlXZrIl2wUIgh" to MockResponse(
                """{
  "name": "Sample Cafe",
  "id": "a0LwlXZrIl2wUIgh",
  "periods": [
    {
      "day_of_week": "MON",
      "end_local_time": "09:00:00",
      "start_local_time": "08:00:00"
    },
    {
      "day_of_week": "MON",
      "end_local_time": "17:00:00",
      "start_local_time": "10:00:00"
    },
    {
      "day_of_week": "MON",
      "end_local_time": "21:00:00",
      "start_local_time": "20:00:00"
    },
    {
      "day_of_week": "THU",
      "end_local_time": "19:00:00",
      "start_local_time": "08:00:00"
    },
    {
      "day_of_week": "TUE",
      "end_local_time": "17:00:00",
      "start_local_time": "08:00:00"
    },
    {
      "day_of_week": "WED",
      "end_local_time": "17:00:00",
      "start_local_time": "08:00:00"
    }
  ],
  "address": {
    "street_address": "100 Sample Street",
    "city": "Sampletown",
    "state": "XX"
  },
  "photo": "https://location-photos-test.example/1d6be550c08c4837b58c0829f97aa7d3-5355806.jpg",
  "prep_time": 20,
  "service_zones": [
    "Table-1",
    "Table-2",
    "Table-3",
    "Takeout"
  ],
  "menu": {
    "modifiers": [
      {
        "name": "SUGAR",
        "price": 20,
        "id": "QQVETMYCSPYGOM74RO3IGX4P"
      }
    ],
    "variations": [
      {
        "name": "REGULAR",
        "price": 100,
        "id": "DMNHX2UDJKHXI6LQ7YFW5NIC"
      },
      {
        "name": "REGULAR",
        "price": 500,
        "id": "EQ7T5POF6BIKMWSJHMXH5E7E"
      },
      {
        "name": "REGULAR",
        "price": 575,
        "id": "HQM6ZA24EQ7Z4GJKDONYMN6W"
      },
      {
        "name": "REGULAR",
        "price": 500,
        "id": "G6JP4FKNFTBHW432UOA3A6EY"
      },
      {
        "name": "REGULAR",
        "price": 600,
        "id": "56JDD5FGVWCKHMHRUYR6AQTY"
      },
      {
        "name": "REGULAR",
        "price": 650,
        "id": "EUUU4UBLFPRQRPO36XGCXRHZ"
      },
      {
        "name": "REGULAR",
        "price": 475,
        "id": "QWPAJO5MO2YAXGXJTG6PIP3G"
      }
    ],
    "categories": [
      {
        "name": "Food",
        "items": [
          {
            "name": "BREADS",
            "description": "Bread description",
            "id": "F5BT67I7KPFI7B7DEN6OSZTH",
            "variations": [
              "DMNHX2UDJKHXI6LQ7YFW5NIC"
            ],
            "modifer_objects": [],
            "status": 0
          }
        ]
      },
      {
        "name": "Coffee",
        "items": [
          {
            "name": "COCONUT COFFEE FRAPPE",
            "id": "ZNKEWVKEO4KJBW6G5VE6MACZ",
            "variations": [
              "EUUU4UBLFPRQRPO36XGCXRHZ"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/e27bed858cc77ea0661d037969a41515bc9ef2fd/original.jpeg",
            "status": 0
          },
          {
            "variations": [
              "56JDD5FGVWCKHMHRUYR6AQTY"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/aaaac7f56ce0b312e361905405dad7e947a63cf0/original.jpeg",
            "name": "EGG COFFEE",
            "description": "Egg coffee is made by beating an egg yolk with sweetened condensed milk for about 10 minutes until it makes an airy, creamy, meringue-like fluff.",
            "id": "HDZRHZFSP7ZK4A4SDO6F5TUK",
            "status": 0
          },
          {
            "variations": [
              "HQM6ZA24EQ7Z4GJKDONYMN6W"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/fc145cbc5148e1956fbe00347afb4a06855f6526/original.jpeg",
            "name": "ESPRESSO",
            "description": "Espresso Coffee",
            "id": "SZ5SOYFSBZCCZDLOIZD645IE",
            "status": 0
          },
          {
            "name": "MATCHA FRAPPUCCINO",
            "id": "HUMAFEDARPJIX3D5TMPFENAB",
            "variations": [
              "QWPAJO5MO2YAXGXJTG6PIP3G"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/a842b0b53b769a5509510d915f0817c7f0b6cd3b/original.jpeg",
            "status": 0
          },
          {
            "name": "VIETNAMESE ICED COFFEE",
            "id": "BHW7PGZJKZRAJ6GBNWFUGVWI",
            "variations": [
              "G6JP4FKNFTBHW432UOA3A6EY"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/858f3630c354f93be20c86cdb0f00b381bcdb7fc/original.jpeg",
            "status": 0
          },
          {
            "variations": [
              "EQ7T5POF6BIKMWSJHMXH5E7E"
            ],
            "modifer_objects": [
              {
                "name": "SUGAR",
                "min": -1,
                "modifiers": [
                  "QQVETMYCSPYGOM74RO3IGX4P"
                ],
                "max": -1
              }
            ],
            "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/121a18f01e9382f223ce4f81a7c58a622db0ba9a/original.jpeg",
            "name": "AMERICANO",
            "description": "An Americano is simply an espresso that has been poured over, or been diluted with hot water. The cream rises to the top, giving you a longer coffee drink, with the oily richness preserved.",
            "id": "A2LTSSXVXE7KJVXRNGXR6ET2",
            "status": 0
          }
        ]
      }
    ],
    "featured_items": [
      {
        "name": "COCONUT COFFEE FRAPPE",
        "id": "ZNKEWVKEO4KJBW6G5VE6MACZ",
        "variations": [
          "EUUU4UBLFPRQRPO36XGCXRHZ"
        ],
        "modifer_objects": [
          {
            "name": "SUGAR",
            "min": -1,
            "modifiers": [
              "QQVETMYCSPYGOM74RO3IGX4P"
            ],
            "max": -1
          }
        ],
        "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/e27bed858cc77ea0661d037969a41515bc9ef2fd/original.jpeg",
        "status": 0
      },
      {
        "variations": [
          "56JDD5FGVWCKHMHRUYR6AQTY"
        ],
        "modifer_objects": [
          {
            "name": "SUGAR",
            "min": -1,
            "modifiers": [
              "QQVETMYCSPYGOM74RO3IGX4P"
            ],
            "max": -1
          }
        ],
        "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/aaaac7f56ce0b312e361905405dad7e947a63cf0/original.jpeg",
        "name": "EGG COFFEE",
        "description": "Egg coffee is made by beating an egg yolk with sweetened condensed milk for about 10 minutes until it makes an airy, creamy, meringue-like fluff.",
        "id": "HDZRHZFSP7ZK4A4SDO6F5TUK",
        "status": 0
      },
      {
        "variations": [
          "HQM6ZA24EQ7Z4GJKDONYMN6W"
        ],
        "modifer_objects": [
          {
            "name": "SUGAR",
            "min": -1,
            "modifiers": [
              "QQVETMYCSPYGOM74RO3IGX4P"
            ],
            "max": -1
          }
        ],
        "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/fc145cbc5148e1956fbe00347afb4a06855f6526/original.jpeg",
        "name": "ESPRESSO",
        "description": "Espresso Coffee",
        "id": "SZ5SOYFSBZCCZDLOIZD645IE",
        "status": 0
      },
      {
        "name": "MATCHA FRAPPUCCINO",
        "id": "HUMAFEDARPJIX3D5TMPFENAB",
        "variations": [
          "QWPAJO5MO2YAXGXJTG6PIP3G"
        ],
        "modifer_objects": [
          {
            "name": "SUGAR",
            "min": -1,
            "modifiers": [
              "QQVETMYCSPYGOM74RO3IGX4P"
            ],
            "max": -1
          }
        ],
        "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/a842b0b53b769a5509510d915f0817c7f0b6cd3b/original.jpeg",
        "status": 0
      },
      {
        "variations": [
          "EQ7T5POF6BIKMWSJHMXH5E7E"
        ],
        "modifer_objects": [
          {
            "name": "SUGAR",
            "min": -1,
            "modifiers": [
              "QQVETMYCSPYGOM74RO3IGX4P"
            ],
            "max": -1
          }
        ],
        "image_url": "https://square-catalog-sandbox.s3.amazonaws.com/files/121a18f01e9382f223ce4f81a7c58a622db0ba9a/original.jpeg",
        "name": "AMERICANO",
        "description": "An Americano is simply an espresso that has been poured over, or been diluted with hot water. The cream rises to the top, giving you a longer coffee drink, with the oily richness preserved.",
        "id": "A2LTSSXVXE7KJVXRNGXR6ET2",
        "status": 0
      }
    ],
    "purs_location_id": "a0LwlXZrIl2wUIgh"
  }
}""",
                MockResponseType.STANDARD
            ),
            "https://gateway-test.example/test/location?purs_location_id=bSu4XMnMk33wU6SM" to MockResponse(MockResponses.location, MockResponseType.STANDARD),
            "https://gateway-test.example/test/instructions/" to MockResponse(MockResponses.instructions, MockResponseType.STANDARD),
            "https://gateway-test.example/test/plaid-link" to MockResponse(MockResponses.plaidLink, MockResponseType.STANDARD),
            "https://gateway-test.example/test/payment-request/?transaction_id=s2fLdMnMsk33wU6SM" to MockResponse(MockResponses.paymentRequest, MockResponseType.STANDARD)
        )
    }

    /** The backend base URL for the current environment. */
    val baseUrl: String = when (AppConfig.currentEnvironment()) {
        Environment.FED -> "https://gateway-fed.example/fed"
        Environment.TESTING -> "https://gateway-test.example/test"
        Environment.PROD -> "https://api-prod.example"
    }

    /**
     * Fixed at object initialization from resolvePublicBucketUrl, so a later change of environment
     * does not change this value.
     */
    val publicBucketUrl: String = resolvePublicBucketUrl()

    /**
     * Every request here goes through this one client, except postOrder, which derives a copy with
     * an event listener. An OkHttp copy made with newBuilder shares this client's connection pool,
     * so the copy does not open a separate pool.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(NetworkInterceptor(2))
        .build()

    /**
     * Posts the account JSON to `baseUrl/user/accounts` carrying the current user's bearer token.
     * On HTTP 200 → [onSuccess]; any other status → [onFailure] with the error body from
     * [errorBodyIfServerError].
     */
    suspend fun postUserAccount(
        body: JSONObject,
        onFailure: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // The path is fixed, and the whole account JSON from the caller is sent unchanged as the
        // body.
        val url = "$baseUrl/user/accounts"
        val token = fetchAuthToken().getOrNull()
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // No catch here, so an IOException from a failed connection or a timeout leaves the method
        // and neither callback runs.
        val response = httpClient.newCall(request).execute()
        // use closes the response on every branch, including when a callback throws.
        response.use {
            logNon200(response)
            // The body is read once, before branching, because an OkHttp body can be consumed only
            // once and the failure path needs it.
            val responseBody = response.body?.string()
            // isSuccessful accepts any 2xx code, so the extra check narrows success to exactly
            // 200. A 204 reaches onFailure with null, because errorBodyIfServerError returns null
            // for codes outside 4xx and 5xx.
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure(errorBodyIfServerError(response, responseBody))
            }
        }
    }

    /**
     * Deletes the signed-in user: DELETE to `baseUrl/user` with the current user's bearer token.
     * HTTP 200 → [onSuccess], anything else → [onFailure].
     */
    suspend fun deleteUser(
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user"
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .delete()
            .build()
        // The response body is never read, so the outcome rests only on the status code. An
        // IOException propagates to the caller.
        val response = httpClient.newCall(request).execute()
        response.use {
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure()
            }
        }
    }

    /** Fetches the Plaid notice and per-institution instructions from `baseUrl/instructions/`. */
    suspend fun fetchInstructions(
        onFailure: () -> Unit,
        onSuccess: (JSONObject, JSONArray) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/instructions/"
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // The response is closed by use after the callbacks return.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                // A 200 with no body goes to onFailure. A body that is not a JSON object makes the
                // JSONObject constructor throw a JSONException, which leaves the method instead of
                // calling onFailure.
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    // getJSONObject and getJSONArray throw a JSONException when a key is missing
                    // or has the wrong type, so onSuccess runs only when both fields are present.
                    onSuccess(
                        json.getJSONObject("leaving_plaid_notice"),
                        json.getJSONArray("plaid_institution_instructions")
                    )
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /**
     * Blocking fetch of the EULA JSON from the static `eula.json`. The parsed JSON goes to
     * [onSuccess] on HTTP 200 with a body, else [onFailure] is called.
     */
    fun fetchEula(onFailure: () -> Unit, onSuccess: (JSONObject) -> Unit) {
        // The address is fixed. It does not follow baseUrl or the environment, and the request
        // carries no Authorization header.
        val url = "https://prototype-files.example/eula.json"
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .build()
        // This is not a suspend function, but it still blocks its caller until the response
        // arrives or the client times out.
        val response = httpClient.newCall(request).execute()
        response.use {
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val eulaJson = response.body?.string()?.let { JSONObject(it) }
                if (eulaJson != null) {
                    onSuccess(eulaJson)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /**
     * Fetches a location by id. Returns the parsed JSON on HTTP 200 (after [onSuccess]), null
     * otherwise (after [onFailure]), or null without a call when the location URL is invalid.
     */
    suspend fun fetchLocation(
        locationId: String,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ): JSONObject? {
        // toHttpUrlOrNull yields null only when baseUrl plus the path is not a valid HTTP URL. The
        // function then returns null without calling onSuccess or onFailure.
        val url = "$baseUrl/location".toHttpUrlOrNull() ?: return null
        // addQueryParameter percent-encodes locationId, so an id with spaces or an ampersand
        // becomes one parameter value. An id of "a b" becomes purs_location_id=a%20b.
        val request = Request.Builder()
            .url(url.newBuilder().addQueryParameter("purs_location_id", locationId).build())
            .header("Cache-Control", "no-cache")
            .header("Content-Type", "application/json")
            .build()
        // The blocking call runs inside the suspendCoroutine block, and the continuation is
        // resumed before the block returns. The caller therefore gets the value only after the
        // callback has run.
        return suspendCoroutine { continuation ->
            httpClient.newCall(request).execute().use { response ->
                logNon200(response)
                if (response.isSuccessful && response.code == 200) {
                    // A 200 with no body leaves json null, yet onSuccess still runs and the
                    // function returns null, the same value a failure returns. A body that is not
                    // a JSON object throws from inside the block.
                    val json = response.body?.string()?.let { JSONObject(it) }
                    onSuccess()
                    continuation.resume(json)
                } else {
                    onFailure()
                    continuation.resume(null)
                }
            }
        }
    }

    /** Fetches the user's alerts; [onSuccess] gets the `user_alerts` array. */
    suspend fun fetchUserAlerts(
        onFailure: () -> Unit,
        onSuccess: (JSONArray) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/alerts"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .build()
        // The request sets no Content-Type header because it sends no body. It is a plain GET.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    // A response that lacks user_alerts, or has it as something other than an
                    // array, throws a JSONException instead of reaching onFailure.
                    val alerts = json.getJSONArray("user_alerts")
                    onSuccess(alerts)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /** Fetches one order; [onSuccess] gets the raw response body. */
    suspend fun fetchOrder(
        orderId: String,
        onFailure: () -> Unit,
        onSuccess: (String) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        // orderId is inserted into the path as given. A value holding a slash would add another
        // path segment.
        val url = "$baseUrl/user/orders/$orderId"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .build()
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                // The raw text goes to the caller unparsed, so checking its shape is up to
                // onSuccess.
                onSuccess(response.body!!.string())
            } else {
                onFailure()
            }
        }
    }

    /**
     * Fetches the user's orders, filtered by [locationId] when given, else paged by [pageKey].
     * Returns the raw body on HTTP 200, null otherwise.
     */
    suspend fun fetchOrders(locationId: String?, pageKey: String?): String? {
        val token = fetchAuthToken().getOrNull()
        var url = "$baseUrl/user/orders"
        // locationId wins over pageKey, and only one query is ever added. With both null, the
        // plain list URL is fetched with no page size. With locationId null and pageKey "abc", the
        // URL ends in /user/orders?page_key=abc&limit=10.
        if (locationId != null) {
            url = "$url?location_id=$locationId"
        } else if (pageKey != null) {
            url = "$url?page_key=$pageKey&limit=10"
        }
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // Non-200 codes resume with null. A 200 with no body also resumes with null, so callers
        // cannot tell those two cases apart by the return value.
        return suspendCoroutine { continuation ->
            httpClient.newCall(request).execute().use { response ->
                logNon200(response)
                if (response.isSuccessful && response.code == 200) {
                    continuation.resume(response.body?.string())
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    /** Fetches the user's transactions. */
    suspend fun fetchTransactions(
        onFailure: () -> Unit,
        onSuccess: (JSONObject) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/transactions"
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // Same shape as the other JSON fetches: onSuccess gets the whole parsed object, a null
        // body or non-200 gives onFailure, and a body that is not a JSON object throws.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    onSuccess(json)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /** Fetches one transaction; an unparsable URL goes straight to [onFailure]. */
    suspend fun fetchTransaction(
        transactionId: String,
        onFailure: () -> Unit,
        onSuccess: (JSONObject) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        // The empty path segment makes the URL end with a trailing slash.
        val url = "$baseUrl/user/transactions/$transactionId".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("")
            ?.build()
        if (url == null) {
            onFailure()
            return
        }
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // An IOException from execute propagates, and neither callback runs.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    onSuccess(json)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /** Fetches a Plaid link token; failures are also reported to the crash logger. */
    suspend fun fetchPlaidLinkToken(
        onFailure: () -> Unit,
        onSuccess: (JSONObject) -> Unit
    ) {
        val url = "$baseUrl/user/plaid-link"
        val token = fetchAuthToken().getOrNull()
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // Unlike most fetches here, both failure branches also send an informational entry to the
        // crash logger.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    onSuccess(json)
                } else {
                    // Logged before onFailure, so the entry is recorded even if onFailure throws.
                    CrashLogger.log?.info(null, "fetch plaid link token returned 200 but contained a null body $response")
                    onFailure()
                }
            } else {
                // Here onFailure runs before the log line, so a throwing onFailure skips the
                // crash-log entry.
                onFailure()
                CrashLogger.log?.info(null, "error in fetch plaid link token $response")
            }
        }
    }

    /** Fetches the user's promotions. */
    suspend fun fetchPromotions(
        onFailure: () -> Unit,
        onSuccess: (JSONObject) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/promotions"
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // onSuccess gets the whole parsed object. The caller extracts the promotion list from it.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val json = response.body?.string()?.let { JSONObject(it) }
                if (json != null) {
                    onSuccess(json)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /** Fetches the signed-in user; [onSuccess] gets the raw body. */
    suspend fun fetchUser(
        onFailure: () -> Unit,
        onSuccess: (String) -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user"
        val request = Request.Builder()
            .url(url)
            .header("Cache-Control", "no-cache")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // An IOException from execute propagates to the caller without either callback.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (response.isSuccessful && response.code == 200) {
                val responseBody = response.body?.string()
                // Only a null body fails. An empty string still goes to onSuccess as the raw body.
                if (responseBody != null) {
                    onSuccess(responseBody)
                } else {
                    onFailure()
                }
            } else {
                onFailure()
            }
        }
    }

    /**
     * The response is logged (informational) to the crash logger unless it is HTTP 200. HTTP
     * errors don't throw in OkHttp, so this is the 200 check.
     */
    fun logNon200(response: Response) {
        // Any code other than exactly 200 is logged, including successful ones. A 201 is recorded
        // as a non-200 response even though its caller may treat it as success.
        if (response.code == 200) return
        // The safe-call skips logging entirely while CrashLogger.log is null.
        CrashLogger.log?.info(null, "non 200 network response $response")
    }

    /** The public-bucket URL for the current environment. */
    fun resolvePublicBucketUrl(): String = when (AppConfig.currentEnvironment()) {
        // FED shares the production bucket, so only TESTING uses a separate one. The environment
        // is read again on each call, unlike the cached publicBucketUrl.
        Environment.FED, Environment.PROD -> "https://public-prod.example"
        Environment.TESTING -> "https://public-test.example"
    }

    /**
     * Posts an order once at a time (guarded by [isPostingOrder]). A non-2xx outcome is classified
     * as a duplicate (409), lost internet mid-flight, no internet or a standard error.
     */
    suspend fun postOrder(
        body: JsonObject,
        idempotencyKey: String?,
        onError: (OrderPostError, String?) -> Unit,
        onSuccess: (String?) -> Unit
    ) {
        // A second call while one is in flight returns here without calling onError or onSuccess,
        // so the caller gets no signal that it was dropped.
        if (isPostingOrder.value) return
        // Set before the token fetch, so the guard holds from this point through the whole
        // request.
        isPostingOrder.value = true
        JSONObject(body.toString()).toString(4)
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/orders"
        val requestBuilder = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
        // The idempotency-key header is added only when a key is supplied. A null key sends the
        // order without one.
        if (idempotencyKey != null) {
            requestBuilder.addHeader("idempotency-key", idempotencyKey)
        }
        val request = requestBuilder.build()
        // Records how far the call got, to tell a connection failure apart from a server error.
        val connectivityListener = ConnectivityEventListener()
        // The listener is attached to a per-call copy of the client, so only this call's
        // connection events reach connectivityListener and other requests do not change its flags.
        val response = try {
            httpClient.newBuilder()
                .eventListener(connectivityListener)
                .build()
                .newCall(request)
                .execute()
        } catch (e: IOException) {
            // The flag is cleared on the main dispatcher before the exception is rethrown. A
            // transport failure therefore reaches the caller as an IOException, not as an onError
            // call.
            withContext(Dispatchers.Main) {
                isPostingOrder.value = false
            }
            throw e
        }
        response.use {
            logNon200(response)
            val responseBody = response.body?.string()
            // Any 2xx counts as success here, unlike most other calls in this object, which
            // require exactly 200.
            if (response.isSuccessful) {
                onSuccess(responseBody)
            } else if (response.code == 409) {
                onError(OrderPostError.DUPLICATE_REQ_409_IN_PROGRESS, responseBody)
                CrashLogger.log?.info(null, "internet was not connected from start of request $response")
            } else {
                // Classification, traced: connect started, request sent and receivedAt 0 give
                // LOST_INTERNET_MID_FLIGHT. Any nonzero receivedAt gives STANDARD_ERROR. Connect
                // started with nothing sent and receivedAt 0 gives NO_INTERNET.
                val connectStarted = connectivityListener.connectStarted
                val receivedAt = response.receivedResponseAtMillis
                if (connectStarted && connectivityListener.requestSent && receivedAt == 0L) {
                    onError(OrderPostError.LOST_INTERNET_MID_FLIGHT, null)
                    CrashLogger.log?.info(null, "lost internet mid-flight $response")
                } else if (connectStarted && connectivityListener.requestSent || receivedAt != 0L) {
                    onError(OrderPostError.STANDARD_ERROR, responseBody)
                    CrashLogger.log?.info(null, "post customer selection failure $response")
                } else {
                    onError(OrderPostError.NO_INTERNET, null)
                    CrashLogger.log?.info(null, "internet was not connected from start of request $response")
                }
            }
            // The flag is cleared only after the callbacks have returned, and this happens on
            // every non-throwing path.
            withContext(Dispatchers.Main) {
                isPostingOrder.value = false
            }
        }
    }

    /** Posts a draft order when [shouldPost] is set. */
    suspend fun postDraftOrder(
        shouldPost: Boolean,
        body: JsonObject,
        onSuccess: (String?) -> Unit
    ) {
        // With shouldPost false the function returns before touching the flag or the network.
        if (!shouldPost) return
        isPostingDraftOrder.value = true
        JSONObject(body.toString()).toString(4)
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/orders"
        val request = Request.Builder()
            .url(url)
            .header("Cache-Control", "no-cache")
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // On an IOException the flag is cleared on the main dispatcher, then the exception is
        // rethrown.
        val draftResponse = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            withContext(Dispatchers.Main) {
                isPostingDraftOrder.value = false
            }
            throw e
        }
        draftResponse.use { response ->
            logNon200(response)
            val responseBody = response.body?.string()
            // Only success reaches the caller. A non-2xx response is recorded in the crash log and
            // produces no callback.
            if (response.isSuccessful) {
                onSuccess(responseBody)
            } else {
                CrashLogger.log?.info(null, "post draft customer selection failure $response")
            }
            withContext(Dispatchers.Main) {
                isPostingDraftOrder.value = false
            }
        }
    }

    /** Verifies the recovery e-mail with the pass code; [onFailure] gets the response body. */
    suspend fun verifyRecoveryEmail(
        passCode: String,
        onFailure: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // This endpoint is the same one postRecoveryEmail uses. The two differ only in their
        // payload key: pass_code here, recovery_email there.
        val url = "$baseUrl/user/email"
        val token = fetchAuthToken().getOrNull()
        val payload = JSONObject()
            .put("pass_code", passCode)
            .toString()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Content-Type", "application/json")
            .post(payload.toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // This call skips logNon200, and its failure body goes to onFailure unfiltered, including
        // internal-server-error text.
        httpClient.newCall(request).execute().use { response ->
            val responseBody = response.body?.string()
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure(responseBody)
            }
        }
    }

    /**
     * Posts a payment request once at a time (guarded by [isPostingPayment]). A missing
     * transaction id or sale amount fails right away.
     */
    suspend fun postPaymentRequest(
        transactionId: String?,
        saleAmount: Int?,
        tipAmount: Int?,
        promotionIds: List<String>,
        discountAmount: Int,
        onFailure: (String?, String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Checked before the busy flag, so a missing id or sale amount fails at once and leaves
        // isPostingPayment untouched.
        if (transactionId == null || saleAmount == null) {
            onFailure("request or amount null", null)
            return
        }
        // A second call while a payment is in flight returns silently, with no callback.
        if (isPostingPayment.value) return
        isPostingPayment.value = true
        val url = "$baseUrl/user/transactions"
        val token = fetchAuthToken().getOrNull()
        // A null tip is sent as 0, never omitted.
        val tip = tipAmount ?: 0
        // For transaction t1, a sale amount of 500, a null tip, no promotions and a discount of 0,
        // the body holds transaction_id t1, sale_amount 500, tip_amount 0, an empty promotion_ids
        // array and discount_amount 0.
        val payload = JSONObject()
            .put("transaction_id", transactionId)
            .put("sale_amount", saleAmount)
            .put("tip_amount", tip)
            .put("promotion_ids", JSONArray(promotionIds))
            .put("discount_amount", discountAmount)
            .toString()
        val requestBody = payload.toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .post(requestBody)
            .build()
        Log.wtf("postPaymentRequest", requestBody.toString())
        val paymentResponse = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            // The flag is cleared on the current thread, then the exception is rethrown without
            // calling onFailure.
            isPostingPayment.value = false
            throw e
        }
        paymentResponse.use { response ->
            logNon200(response)
            val responseBody = response.body?.string()
            Log.wtf("postPaymentRequest", "$response $responseBody")
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                // The first argument is the filtered error body, which is null for internal server
                // errors and non-error codes. The second is the response's string form, with
                // status and URL.
                onFailure(errorBodyIfServerError(response, responseBody), response.toString())
            }
            // The flag is cleared after the callback returns, so a callback that throws leaves it
            // set.
            isPostingPayment.value = false
        }
    }

    /** Sets the recovery e-mail; [onFailure] gets the response body. */
    suspend fun postRecoveryEmail(
        email: String,
        onFailure: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Posts the recovery address to the same path that verifyRecoveryEmail uses. The server
        // tells the two apart by the recovery_email key.
        val url = "$baseUrl/user/email"
        val token = fetchAuthToken().getOrNull()
        val payload = JSONObject()
            .put("recovery_email", email)
            .toString()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Content-Type", "application/json")
            .post(payload.toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            val responseBody = response.body?.string()
            // Any non-200 code passes the raw body to onFailure. No logNon200 call is made here.
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure(responseBody)
            }
        }
    }

    /**
     * The error body for a 4xx/5xx that isn't an "internal server error", else null.
     */
    fun errorBodyIfServerError(response: Response, responseBody: String?): String? {
        // The check uses the first digit of the status code as text. For example, 404 with body
        // "Not found" returns "Not found", 500 with "Internal Server Error" returns null, and 302
        // returns null.
        val status = response.code.toString()
        val isError = status.startsWith("4") || status.startsWith("5")
        if (!isError) return null
        // The match ignores case, and a null body falls through to return null either way.
        if (responseBody?.lowercase()?.contains("internal server error") == true) return null
        return responseBody
    }

    /** Deletes a linked account by id. */
    suspend fun deleteAccount(
        accountId: String,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) {
        // accountId is placed into the path as given, without encoding.
        val url = "$baseUrl/user/accounts/$accountId"
        val token = fetchAuthToken().getOrNull()
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .delete()
            .build()
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            response.body?.string()
            // The result depends only on the status code, and only exactly 200 counts as success.
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure()
            }
        }
    }

    /** Marks a user alert as read; [onFailure] runs unless HTTP 200 with a body. */
    suspend fun markAlertRead(
        message: NotificationMessage,
        onFailure: () -> Unit
    ) {
        val token = fetchAuthToken().getOrNull()
        val url = "$baseUrl/user/alerts"
        val mediaType = "application/json".toMediaTypeOrNull()
        // putOpt skips a null value, so a message without a user_alert_id sends an empty JSON
        // object instead of throwing.
        val payload = JSONObject().putOpt("user_alert_id", message.user_alert_id).toString()
        val request = Request.Builder()
            .url(url)
            .header("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .put(payload.toRequestBody(mediaType))
            .build()
        // There is no success callback. A 200 with a body finishes silently, and any other outcome
        // calls onFailure.
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            if (!response.isSuccessful || response.code != 200 || response.body == null) {
                onFailure()
            }
        }
    }

    /**
     * The current user's ID token from the Amplify auth session, or a failure when the session
     * can't be fetched.
     */
    suspend fun fetchAuthToken(): Result<String?> = suspendCoroutine { continuation ->
        Amplify.Auth.fetchAuthSession(
            { session ->
                val idToken = (session as? AWSCognitoAuthSession)?.userPoolTokensResult?.value?.idToken
                // A session that is not an AWSCognitoAuthSession, or that has no user-pool tokens,
                // resolves to success with null rather than failure. Callers using getOrNull see
                // null in both cases.
                continuation.resume(Result.success(idToken))
            },
            { error ->
                continuation.resume(Result.failure(error))
            }
        )
    }

    /**
     * Submits the PIN chosen after a bank link, with the web-scraper session it belongs to
     * (POST /user/pin). [onFailure] gets the response body.
     */
    suspend fun submitPin(
        body: JSONObject,
        onFailure: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // The caller's JSON goes out as given. This function does not add the session data itself.
        val url = "$baseUrl/user/pin"
        val token = fetchAuthToken().getOrNull()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Content-Type", "application/json")
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            logNon200(response)
            val responseBody = response.body?.string()
            // Only exactly 200 succeeds. Any other code passes the raw response body, unfiltered,
            // to onFailure.
            if (response.isSuccessful && response.code == 200) {
                onSuccess()
            } else {
                onFailure(responseBody)
            }
        }
    }
}
