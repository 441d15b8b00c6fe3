/*
 * Robolectric tests of BaseHttpManager and BaseViewModel.launch against a JDK HttpServer on a free
 * local port. Before each test, three canned routes are set up, a coroutine Retrofit is built on
 * TestHttpManager's client, and an Api proxy is created. launch takes the request, an error
 * callback and an optional success callback, and awaitMain pumps the main looper until a callback
 * has run. The tests fix three rules: body code 200 passes data to success, another code passes
 * message and bean to error, and an HTTP error passes a status text with no bean.
 */
package com.weldatro.framework

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.weldatro.framework.manager.BaseHttpManager
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class BaseHttpManagerTest {

    data class Item(val name: String?, val count: Int)

    interface Api {
        @GET("/item")
        suspend fun item(): Response<BaseResponseBean<Item>>

        @GET("/refused")
        suspend fun refused(): Response<BaseResponseBean<Item>>

        @GET("/broken")
        suspend fun broken(): Response<BaseResponseBean<Item>?>
    }

    /**
     * An object on BaseHttpManager, used only to reach createCoroutineRetrofit, httpClient and
     * createService.
     */
    object TestHttpManager : BaseHttpManager()

    class TestViewModel : BaseViewModel()

    private lateinit var server: HttpServer
    private lateinit var api: Api

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        reply("/item", 200, """{"code":200,"message":"ok","data":{"name":"drill","count":2}}""")
        // HTTP 200 with a body code of 2013, so the failure can only be seen in the body.
        reply("/refused", 200, """{"code":2013,"message":"余额不足","data":null}""")
        // A non-JSON body with status 500, so the error has to come from the status, not a parsed
        // bean.
        reply("/broken", 500, "oops")
        server.start()
        val retrofit = TestHttpManager.createCoroutineRetrofit(
            "http://127.0.0.1:${server.address.port}/", TestHttpManager.httpClient
        )
        api = TestHttpManager.createService(retrofit, Api::class.java)
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun reply(path: String, status: Int, body: String) {
        // Every request to the path gets the same bytes.
        server.createContext(path) { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // The length is the UTF-8 byte count, not the character count; the Chinese message has
            // more bytes than characters.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** Runs the main looper until the callbacks have run (at most five seconds). */
    private fun awaitMain(done: () -> Boolean) {
        // Stops when done() holds or five seconds pass; the assert fails if it still doesn't hold.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run when it is idled here, and the sleep gives
            // the request thread time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("callback did not run", done())
    }

    @Test
    fun bodyBecomesBeanAndSuccessGetsData() {
        var data: Item? = null
        // Arguments are request, error, success; a call to the error callback throws
        // AssertionError.
        TestViewModel().launch({ api.item() }, { throw AssertionError("no error expected") }, { data = it })
        awaitMain { data != null }
        assertEquals(Item("drill", 2), data)
    }

    @Test
    fun otherCodeGoesToErrorWithMessageAndBean() {
        var error: Pair<String?, BaseResponseBean<Item>?>? = null
        TestViewModel().launch({ api.refused() }, { error = it }, { throw AssertionError("no success expected") })
        awaitMain { error != null }
        assertEquals("余额不足", error!!.first)
        // The error gets the parsed bean, so its body code 2013 is readable.
        assertEquals(2013, error!!.second!!.code)
    }

    @Test
    fun httpFailureGoesToErrorWithStatusAndNoBean() {
        var error: Pair<String?, BaseResponseBean<Item>?>? = null
        // No success callback is given, since launch works without one.
        TestViewModel().launch({ api.broken() }, { error = it })
        awaitMain { error != null }
        // The HTTP status is put into the message, here 500.
        assertEquals("请求失败(500)", error!!.first)
        assertNull(error!!.second)
    }
}
