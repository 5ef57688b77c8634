package com.quabevel.stickee

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCropActivity
import com.quabevel.stickee.backend.BackendServer
import com.quabevel.stickee.backend.Gateways
import androidx.datastore.preferences.core.edit
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.cache.GlobalCache.dataStore
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in on a free port of this machine, points the app at it and stops it after
 * the test; helpers to let the app's threads and main looper settle and to read the windows.
 */
class AppRule : ExternalResource() {

    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(port)
        port = java.net.URI(server.url()).port
        ApiClient.baseUrl = server.url()
        // the object store by a host name (the OSS SDK refuses https to an IP); the app reads back from stickee.localhost
        System.setProperty("stickee.oss.endpoint", "localhost:$port")
        // the app's store outlives a test too: each test starts as a new install
        GlobalCache.logout()
        runBlocking { ApplicationProvider.getApplicationContext<android.app.Application>().dataStore.edit { it.clear() } }
    }

    companion object {
        /** The app builds its Retrofit once per JVM: every test's backend takes the port of the first. */
        private var port = 0

        init {
            // The stand-in speaks HTTPS, as the object store's https:// URLs need: a key store made for this JVM
            // (names of the hosts file in surefire's argLine) is its key and the JVM's trust store.
            val store = java.io.File.createTempFile("stickee-tls", ".p12").apply { delete(); deleteOnExit() }
            val keytool = java.io.File(System.getProperty("java.home"), "bin/keytool").path
            ProcessBuilder(keytool, "-genkeypair", "-keystore", store.path, "-storetype", "PKCS12", "-storepass", "stickee",
                "-alias", "backend", "-keyalg", "EC", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost,dns:stickee.localhost").inheritIO().start().waitFor()
            System.setProperty("stickee.backend.keystore", store.path)
            System.setProperty("stickee.backend.keystore.password", "stickee")
            System.setProperty("javax.net.ssl.trustStore", store.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "stickee")
        }
    }

    override fun after() {
        server.stop()
    }

    /** Logs [mobile] in through the backend as the login screen does (SMS code) and saves the login. */
    fun loginAs(mobileCode: String, mobile: String) = runBlocking {
        val api = ApiClient.apiService
        api.getCode(hashMapOf<String, Any>("mobileCode" to mobileCode, "mobile" to mobile, "type" to 1))
        val code = Gateways.smsCode(mobileCode + mobile, 1)
        val login = api.login(hashMapOf<String, Any>("mobileCode" to mobileCode, "mobile" to mobile, "type" to 1, "authCode" to code)).data
        ApiClient.setToken(login.token)
        GlobalCache.saveLogin(api.getUserInfo().data)
        login
    }

    /** Runs the main looper until the app is idle, giving background requests time to answer. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A JPEG photo of [width]×[height] in a new temporary file, as a camera leaves in the album. */
    fun photo(width: Int = 800, height: Int = 600): java.io.File = java.io.File.createTempFile("photo", ".jpg").apply {
        deleteOnExit()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", this)
    }

    /**
     * Plays PictureSelector's gallery, whose own screens need a media store Robolectric lacks: [open] makes [host]'s
     * screen open it (camera and album allowed), [photos] are picked, the screen's crop engine (confirmed in the uCrop
     * stand-in) or compress engine runs on them as the gallery runs it, and the screen's result listener gets them.
     */
    fun pick(host: Fragment, vararg photos: java.io.File, open: () -> Unit) {
        shadowOf(host.requireActivity().application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // PictureSelector drops an open within 600 ms of the last by SystemClock, whose Robolectric clock restarts per test
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        open()
        settle(300)
        val config = SelectorProviders.getInstance().selectorConfig
        val media = photos.map { f -> LocalMedia().apply { path = Uri.fromFile(f).toString(); realPath = f.path; fileName = f.name; mimeType = "image/jpeg" } }
        config.cropFileEngine?.let { crop ->
            val m = media.single()
            crop.onStartCrop(host, Uri.parse(m.path), Uri.fromFile(java.io.File(host.requireContext().cacheDir, "crop_" + m.fileName)), arrayListOf(m.path), 69)
            val started = generateSequence { shadowOf(host.requireActivity()).nextStartedActivity }.first { it.component?.className == UCropActivity::class.java.name }
            val ucrop = Robolectric.buildActivity(UCropActivity::class.java, started).setup().visible()
            settle()
            viewWithText("✓")!!.performClick()
            val result = shadowOf(ucrop.get()).resultIntent
            m.cutPath = checkNotNull(result?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")) { "crop: " + result?.extras?.get("com.yalantis.ucrop.Error") }.path
            m.isCut = true
            ucrop.pause().stop().destroy()
        }
        config.compressFileEngine?.onStartCompress(host.requireContext(), ArrayList(media.map { Uri.parse(it.path) })) { key, path ->
            media.first { it.realPath == key }.run { compressPath = path; isCompressed = true }
        }
        // the compress engine answers from the IO dispatcher: wait for every photo
        val end = System.currentTimeMillis() + 20000
        do settle(500) while (config.compressFileEngine != null && media.any { !it.isCompressed } && System.currentTimeMillis() < end)
        config.onResultCallListener.onResult(ArrayList(media))
        settle()
    }

    /** The root views of all windows, bottom first (the activity, then dialogs and popups). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).toList()
    }

    /** The texts shown on screen, in window and tree order. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view with this text, in the top window that has one. */
    fun viewWithText(text: String): View? = windows().reversed().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text?.toString() == text } }

    /** The shown view with this id name, in the top window that has one. */
    fun viewWithId(name: String): View? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return windows().reversed().firstNotNullOfOrNull { find(it) { v -> v.id == id } }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}

