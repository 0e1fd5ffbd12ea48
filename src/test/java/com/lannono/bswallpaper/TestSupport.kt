package com.lannono.bswallpaper

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/**
 * The stand-in server (stubs/server), started once per test run on a free port of 127.0.0.1 over a
 * copy of its data, with the app pointed at it through the "bswallpaper.server" property.
 */
object StubServer {
    val dataDir: File = File(System.getProperty("java.io.tmpdir"), "bswallpaper-server-data")
    val base: String get() = start().let { System.getProperty("bswallpaper.server") }
    private val log = File(dataDir, "server.log")

    /** The requests the server has logged that contain the given text, such as "latest?page=2". */
    fun requests(text: String) = log.readLines().count { it.contains(text) }

    fun start() {
        if (System.getProperty("bswallpaper.server") != null) return
        dataDir.mkdirs()
        for (name in listOf("settings.properties", "wallpapers.tsv", "sample.mp4"))
            File("stubs/server", name).copyTo(File(dataDir, name), overwrite = true)
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/WallpaperServer.java", "$port", dataDir.path)
            .redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val url = "http://127.0.0.1:$port/bswall"
        val end = System.currentTimeMillis() + 60_000
        while (runCatching { (URL("$url/settings").openConnection() as HttpURLConnection).responseCode }.getOrNull() != 200) {
            check(System.currentTimeMillis() < end && process.isAlive) { "the stand-in server did not start" }
            Thread.sleep(200)
        }
        System.setProperty("bswallpaper.server", url)
    }

    /** Changes one server setting (the server reads them on every request). */
    fun setting(key: String, value: String) {
        val file = File(dataDir, "settings.properties")
        file.writeText(file.readLines().joinToString("\n") { if (it.startsWith("$key=")) "$key=$value" else it })
    }

    fun get(path: String): String = URL("$base/$path").readText()

    /** Runs the block while the server drops every API request, as a server that is down does (without its settings file it cannot answer). */
    fun <T> down(block: () -> T): T {
        val settings = File(dataDir, "settings.properties")
        val away = File(dataDir, "settings.away")
        check(settings.renameTo(away))
        try {
            return block()
        } finally {
            away.renameTo(settings)
        }
    }
}

/** What every test needs: the server, TedPermission's provider (the system would create it) and a granted storage permission. */
fun prepareApp(grantStorage: Boolean = true): Application {
    StubServer.start()
    Robolectric.setupContentProvider(TedPermissionProvider::class.java)
    val app = RuntimeEnvironment.getApplication()
    if (grantStorage) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    return app
}

/** Runs the main looper, and the clock with it, until the condition holds. */
fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** The activity that the given one started last, created and resumed. */
fun <T : Activity> startedActivity(from: Activity, type: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing was started")
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup()
}

/** Answers the consent dialog of the GDPR stand-in with the given button. */
fun answerConsent(button: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .last { shadowOf(it).title == "Your data" }
    dialog.getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The main screen as a user reaches it: storage allowed, consent given, tabs built. */
fun openMain(): ActivityController<com.lannono.bswallpaper.activity.MainActivity> {
    prepareApp()
    val controller = Robolectric.buildActivity(com.lannono.bswallpaper.activity.MainActivity::class.java).setup()
    answerConsent(android.content.DialogInterface.BUTTON_POSITIVE)
    idleUntil { controller.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter != null }
    return controller
}

/** Selects the main screen's tab and returns its fragment once its view exists. */
fun com.lannono.bswallpaper.activity.MainActivity.tab(index: Int): androidx.fragment.app.Fragment {
    val pager = findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
    pager.currentItem = index
    val adapter = pager.adapter as com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
    idleUntil { adapter.getPage(index)?.view != null }
    return adapter.getPage(index)
}

/** Pulls the list down, as a user does to refresh it. */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.pull() {
    val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    listener.isAccessible = true
    isRefreshing = true
    (listener.get(this) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Ids in the given server answer, in order. */
fun serverIds(path: String) = Regex("\"id\":\"(w\\d+)\"").findAll(StubServer.get(path)).map { it.groupValues[1] }.toList()
