package com.lorderio.doctor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorderio.doctor.start.liveViewModels
import com.lorderio.doctor.stubs.BackendStub
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Base of the job tests: each test gets its own backend stand-in, and the app is started the way a
 * user starts it, through MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class AppTest {
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()

    lateinit var server: HttpServer
    val baseUrl get() = apiUrl(server)
    private var scenario: ActivityScenario<MainActivity>? = null
    private val http = OkHttpClient()
    private var proxy: HttpServer? = null
    @Volatile private var gate = CountDownLatch(0)

    @Before
    fun startBackend() {
        server = BackendStub.start(0)
        System.setProperty("tizi.baseUrl", baseUrl)
    }

    @After
    fun stopBackend() {
        gate.countDown()
        proxy?.stop(0)
        scenario?.close()
        server.stop(0)
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        settle()
    }

    /**
     * Starts the app with its requests going through a gate in front of the stand-in: [hold] closes
     * the gate, and [release] lets the requests that wait there through.
     */
    fun launchGated() {
        val backend = baseUrl.substringBefore("/api/")
        proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                gate.await()
                val body = ex.requestBody.readBytes()
                val request = Request.Builder().url(backend + ex.requestURI).method(ex.requestMethod,
                    if (ex.requestMethod == "GET") null
                    else body.toRequestBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaType()))
                ex.requestHeaders.getFirst("Authorization")?.let { request.header("Authorization", it) }
                http.newCall(request.build()).execute().use { response ->
                    val bytes = response.body!!.bytes()
                    response.header("Content-Type")?.let { ex.responseHeaders.set("Content-Type", it) }
                    ex.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                    ex.responseBody.use { it.write(bytes) }
                }
            }
            start()
        }
        System.setProperty("tizi.baseUrl", apiUrl(proxy!!))
        launch()
    }

    private fun apiUrl(server: HttpServer) = "http://127.0.0.1:${server.address.port}/api/v1/"

    fun hold() { gate = CountDownLatch(1) }

    fun release() { gate.countDown(); settle() }

    /** Whether a loading indicator shows. */
    fun loading() = compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate), useUnmergedTree = true)
        .fetchSemanticsNodes().isNotEmpty()

    /** Lets the app's network calls finish and the UI settle. */
    fun settle(rounds: Int = 10) {
        repeat(rounds) {
            Thread.sleep(60)
            compose.waitForIdle()
        }
    }

    /** Calls the stand-in directly, as another client would; returns the parsed JSON. */
    fun api(method: String, path: String, body: String? = null, token: String? = null): JsonObject {
        val request = Request.Builder().url(baseUrl + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use { response ->
            val text = response.body!!.string()
            val json = JsonParser.parseString(text.ifBlank { "{}" }) // a list comes back as its "data"
            return if (json.isJsonObject) json.asJsonObject else JsonObject().apply { add("data", json) }
        }
    }

    /** Registers a new doctor on the stand-in and saves its login as the app would. */
    fun signedIn(phone: String = "0555123456"): String {
        val auth = api(
            "POST", "auth/register",
            """{"role":"doctor","name":"Karim Haddad","name_fr":"Karim Haddad","name_ar":"","name_en":"Karim Haddad",
               "phone":"$phone","password":"password123","password_confirmation":"password123",
               "specialty_id":1,"wilaya_code":"16"}"""
        )
        val token = auth["token"].asString
        prefs().edit()
            .putString("auth_token", token).putInt("user_id", auth["user"].asJsonObject["id"].asInt).apply()
        return token
    }

    /** Signs in, starts the app and opens the screen that the text leads to (read once the app has set its language). */
    fun signedInOn(textId: Int): String = signedIn().also { launch(); click(string(textId)) }

    /** The doctor's appointments with the given status, as the stand-in holds them. */
    fun appointments(token: String, status: String) =
        api("GET", "doctor/appointments?status=$status", token = token)["data"].asJsonArray.map { it.asJsonObject }

    fun click(text: String) {
        val node = compose.onAllNodesWithText(text, substring = true)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
        settle()
    }

    /** Replaces the text of the field at that index. */
    fun type(fieldIndex: Int, text: String) {
        compose.onAllNodes(hasSetTextAction())[fieldIndex].performTextReplacement(text)
    }

    fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun prefs() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("tizi_doctor_prefs", Context.MODE_PRIVATE)

    fun activity(block: (MainActivity) -> Unit) = scenario!!.onActivity(block)

    fun string(id: Int): String = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /**
     * The live view model of a shown screen, found in the navigation entries' stores; for input that
     * Robolectric cannot give, such as a tap on the Google map.
     */
    inline fun <reified T : ViewModel> viewModel(): T {
        var found: T? = null
        activity { found = liveViewModels(it.viewModelStore).filterIsInstance<T>().first() }
        return found!!
    }
}
