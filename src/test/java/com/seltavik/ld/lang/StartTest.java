/*
 * Drives the app's first start under Robolectric with native graphics: the host is started, the
 * launcher is built and its looper drained, then the home screen is built from the intent the
 * launcher started. Each screen's window text and PNG go to numbered files in target/start, and
 * the assertions check the unpacked database file, the class the home intent names, the Categories
 * text and the native-language dialog.
 */
package com.seltavik.ld.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import java.io.File;
import java.io.FileWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher unpacks the bundled databases and opens the phone home screen. Each
 * screen's texts and picture are written to target/start/ (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherUnpacksDataAndOpensHome() throws Exception {
        // Must run before any activity is built: it clears static database handles and routes
        // WorkManager and AsyncTask work onto the calling thread, so the launcher's unpacking
        // finishes inside the idle calls.
        AppHost.start(RuntimeEnvironment.getApplication());
        File out = new File("target/start");
        out.mkdirs();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle();
        show(splash, out, 1);
        assertTrue(new File(splash.getFilesDir(), "pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db").exists());

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePhoneActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomePhoneActivity.class, next).setup().get();
        AppHost.idle();
        String shown = show(home, out, 2);
        assertTrue(shown, shown.contains("Categories"));
        // On a first start the home screen asks for the native language over the categories.
        String dialog = show(ShadowDialog.getLatestDialog().getWindow(), "3-NativeLanguageDialog", out);
        assertTrue(dialog, dialog.contains("Select Your Native Language") && dialog.contains("Swedish"));
    }

    /**
     * The name is the number and the simple class name, so 2 and the home screen give
     * 2-HomePhoneActivity.png and 2-HomePhoneActivity.txt.
     */
    private static String show(Activity activity, File out, int n) throws Exception {
        return show(activity.getWindow(), n + "-" + activity.getClass().getSimpleName(), out);
    }

    private static String show(Window window, String name, File out) throws Exception {
        // dump skips the picture when the window has no width, but the text is still written and
        // returned.
        String text = AppHost.dump(window, new File(out, name + ".png").getPath());
        try (FileWriter writer = new FileWriter(new File(out, name + ".txt"))) {
            writer.write(text);
        }
        return text;
    }
}
