package com.quabevel.stickee.net

import android.content.pm.PackageManager
import android.os.Build
import com.dortarix.basejetpack.base.BaseAppProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * The backend's address: the manifest's meta-data "api_base_url", unless set before the first
     * request.
     */
    var baseUrl: String? = null

    private var mToken = ""

    @get:JvmName("tokenValue")
    val token: String
        get() = mToken

    val os_info: String = "Android ${Build.VERSION.RELEASE};${Build.MANUFACTURER} ${Build.MODEL}"

    @get:JvmName("apiServiceValue")
    val apiService: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", mToken).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(serverUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService = apiService

    fun setToken(token: String) {
        mToken = token
    }

    fun getToken(): String = mToken

    /** The backend's address in use. */
    fun serverUrl(): String = baseUrl ?: metaBaseUrl()

    private fun metaBaseUrl(): String {
        val app = BaseAppProvider.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getString("api_base_url")!!
    }
}
