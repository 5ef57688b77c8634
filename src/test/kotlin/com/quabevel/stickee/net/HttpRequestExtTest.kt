/*
 * Checks handleThrowableMessage's text for each failure kind; the expected list and the throwable
 * list match index by index.
 */
package com.quabevel.stickee.net

import androidx.test.core.app.ApplicationProvider
import com.dortarix.basejetpack.net.ApiException
import com.google.gson.JsonParseException
import com.quabevel.stickee.R
import com.quabevel.stickee.im.YxException
import com.quabevel.stickee.net.exception.OssException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class HttpRequestExtTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun eachFailureKindGetsItsMessage() {
        val http = HttpException(Response.error<Any>(500, "".toResponseBody()))
        // YxException code 20004 gives the blocked tip and code 1 a line with code and message;
        // OssException shows its code, ApiException the server's message; parse, HTTP, timeout,
        // IllegalStateException and plain exceptions fall back to string resources.
        assertEquals(
            listOf(
                "你已被该用户屏蔽", "云信错误，code=1 msg=x", "Oss上传报错，code=7", "服务器说的话",
                context.getString(R.string.error_data_parse), context.getString(R.string.error_http),
                context.getString(R.string.error_network), context.getString(R.string.error_running),
                context.getString(R.string.error_unknown)
            ),
            listOf(
                YxException(20004, ""), YxException(1, "x"), OssException(7, ""), ApiException(10100, "服务器说的话"),
                JsonParseException("x"), http, SocketTimeoutException(), IllegalStateException(), Exception()
            ).map { context.handleThrowableMessage(it) }
        )
    }
}
