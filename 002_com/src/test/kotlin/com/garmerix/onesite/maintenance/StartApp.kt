package com.garmerix.onesite.maintenance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (mvn -B verify -Pstart), not a test: it does the host's part only.
 * Starts the stand-in server on this machine, opens the app as a person does (the manifest's launcher
 * intent, with Robolectric as the host), and leaves start/screen.png and start/texts.txt in the build
 * directory (target/, or <build.root>/maintenance-app).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // Started outside the try, so a failed start leaves nothing to stop.
        val server = StandInServer.start(80)
        try {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
            val app = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // Fails the run at once if the manifest declares no launcher activity for the package.
            val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
            // Makes the intent explicit, so the built activity receives the intent that names it.
            launcher.setClassName(app, info.name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
            // Runs posted work so the window is laid out before it is drawn.
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            // the build directory (target/, or <build.root>/maintenance-app) holds test-classes/
            val buildDir = File(ClassLoader.getSystemResource("robolectric.properties").toURI()).parentFile.parentFile
            val out = File(buildDir, "start").apply { mkdirs() }
            // `createBitmap` throws on a zero width or height, so an unlaid-out window still
            // yields a 1×1 image.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless and ignores the quality value.
            FileOutputStream(File(out, "screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val texts = mutableListOf<String>()
            collectTexts(root, texts)
            File(out, "texts.txt").writeText("${info.name}\n" + texts.joinToString("\n") + "\n")
            println("start: ${info.name} shown; ${out}/screen.png, ${out}/texts.txt")
        } finally {
            server.stop()
        }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // `isShown` also checks ancestors, so a hidden group skips its whole subtree.
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val hint = if (view is EditText) view.hint?.toString().orEmpty() else ""
            // Text wins over hint; an empty EditText whose hint is "Password" adds "[Password]",
            // and a blank TextView adds nothing.
            if (text.isNotBlank()) texts.add(text) else if (hint.isNotBlank()) texts.add("[$hint]")
        }
        // Children are visited in order, depth-first, so lines follow the view tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
