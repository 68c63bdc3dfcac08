/*
 * Launches the app's launcher activity under Robolectric with the catalog server process running,
 * waits until the drawer list has an adapter, and saves the rendered screen as an image.
 */
package com.draronor.dilphotoframes.vq1;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Starts the app as its launcher would, with the catalog server stand-in beside it, and writes the
 * start screen to a PNG. Run it with `mvn -q test -Dtest=AppStart` (surefire's default includes
 * leave it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Process server = Screens.startCatalogServer();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // Resolves the activity class from the manifest's launch intent, so the test follows
            // whichever activity the manifest marks as the launcher.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // The related apps arrive in the drawer from the catalog server.
            Screens.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null);
            File png = Screens.drawToPng(activity, "start.png");
            System.out.println("The start screen is drawn in " + png);
        } finally {
            // Placed in finally, so the server process ends even when the start or the wait fails.
            server.destroy();
        }
    }
}
