/*
 * Runs the app's start-up under Robolectric and records what ends up on screen, without asserting
 * anything. A local ApiServer is started once, and the app's API base is pointed at it. The test
 * resolves the launcher activity from the package manager and builds it. For twenty rounds it
 * sleeps, idles the looper and builds the activity the app started next, if any, keeping the last
 * one as the front. It then renders that activity and any showing alert dialog to PNG files, and
 * writes the texts of their visible views to target/screen.txt and standard output.
 */
package com.network.mrcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.network.mrcat.data.MrCatSp;

import mrcatserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app in Robolectric, its host here, the way a phone does. It starts the API
 * and geoip stand-in, opens the manifest's launcher activity, runs the main looper through the
 * start-up (following each activity that is started), then writes a PNG of the screen in front
 * (and of a dialog over it) and its visible texts under target/. No taps of its own.
 * -Dmrcat.agreed=true starts from an install whose user agreed to the privacy policy before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The actual port is read back through port() for pointApiAt; the server writes its log to
        // target/reports.log.
        server = new ApiServer(0, Paths.get("target/reports.log"), ApiServer.DEFAULT_TABLE);
        AppTest.pointApiAt("http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        MrCatApplicationForJava app = (MrCatApplicationForJava) RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the system property is the string "true". The flag
        // is stored before the launcher activity is built.
        if (Boolean.getBoolean("mrcat.agreed")) {
            MrCatSp.putBoolean("MR_CAT", "AGREE", true);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match; if no activity handles the launcher intent, the empty list
        // throws IndexOutOfBoundsException here.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity front = start(launch);
        // Each round sleeps 50 ms so background threads can post their results, then runs the
        // looper. getNextStartedActivity consumes one started intent per round, so at most twenty
        // follow-on activities are built.
        for (int second = 0; second < 20; second++) {
            Thread.sleep(50);
            AppTest.idle(1000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                front = start(next);
            }
        }
        StringBuilder texts = new StringBuilder(front.getClass().getSimpleName()).append('\n');
        View screen = front.getWindow().getDecorView();
        snap(screen, "target/screen.png", texts);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("-- dialog --\n");
            snap(dialog.getWindow().getDecorView(), "target/screen-dialog.png", texts);
        }
        Files.writeString(Paths.get("target/screen.txt"), texts);
        System.out.print(texts);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void snap(View view, String png, StringBuilder texts) throws Exception {
        // A view that has not been laid out has a width or height of 0, which createBitmap
        // rejects, so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        collect(view, texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's whole subtree is skipped, so only texts a user could see are collected,
        // in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
