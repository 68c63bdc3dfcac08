/*
 * Runs the start screen's related-apps list against a catalog server started as a separate process
 * on this machine. The tests check the rows, a tap's intent, a list rebuilt mid-request, and the
 * messages shown for an empty answer and for a refused connection. Each test that needs the server
 * starts it itself and keeps it in server. The @After hook stops it and undoes the proxy settings,
 * so no test leaks its network setup into the next.
 */
package com.draronor.dilphotoframes.vq1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronor.dilphotoframes.vq1.activity.MainActivity;
import com.draronor.dilphotoframes.vq1.fragment.AppListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/**
 * The start screen's related-apps drawer against the catalog server stand-in on this machine: the
 * apps with their banner rows, the list made again, a tap on an app, and the messages for an empty
 * list and no server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RelatedAppsTest {
    private Process server;

    @Before
    public void freshGlide() throws Exception {
        Screens.freshGlide();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
        // Only refusedConnectionShowsCheckConnection sets these; clearing them here restores
        // direct connections even when that test fails.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static RecyclerView listOnceLoaded(Activity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits for both the adapter and at least one laid-out row, so the view holders asked for
        // next exist.
        Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String messageOnceShown(Activity activity) throws Exception {
        TextView message = (TextView) activity.findViewById(R.id.txtconnection);
        Screens.waitFor(() -> message.getVisibility() == View.VISIBLE);
        return message.getText().toString();
    }

    @Test
    public void sevenAppsGiveNineRowsWithBannersAfterEachThird() throws Exception {
        server = Screens.startCatalogServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOnceLoaded(activity);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i));
        }
        // One digit per row: type 1 rows are apps and type 2 rows are banners, one after each
        // third app, so seven apps give 3 + 1 + 3 + 1 + 1 = 9 rows.
        assertEquals("111211121", types.toString());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Garden Frames", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        // The logo arrives through Glide from the server's uploads/.
        Screens.waitFor(() -> ((ImageView) first.findViewById(R.id.appLogo)).getDrawable() != null);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        Screens.waitFor(() -> true);
        Screens.drawToPng(activity, "related_apps_drawer.png");
    }

    @Test
    public void tapOnAppRowOpensItsUrl() throws Exception {
        server = Screens.startCatalogServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 1 is the second app row; the click is expected to send an ACTION_VIEW intent
        // for that app's store page.
        listOnceLoaded(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.frames.birthday",
                opened.getDataString());
    }

    @Test
    public void listMadeAgainLoadsTheSameAppsAlsoWhenLeftBeforeTheAnswer() throws Exception {
        server = Screens.startCatalogServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listOnceLoaded(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment apps = fm.findFragmentById(R.id.drawer_container);
        // Detaching and attaching the fragment rebuilds its view and sends a fresh request; list
        // is looked up after that, so it is the rebuilt view's list.
        fm.beginTransaction().detach(apps).commitNow();
        fm.beginTransaction().attach(apps).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The request goes out, and the user leaves before its answer is handed over.
        Thread.sleep(500);
        // Removes the fragment before the answer arrives; the assertion then requires the late
        // answer still to fill that list with all nine rows.
        fm.beginTransaction().remove(apps).commitNow();
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyResultShowsItsMessage() throws Exception {
        server = Screens.startCatalogServer();
        // A bare FragmentActivity hosts the list fragment alone, with a type argument for which
        // the server returns no entries.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("type", "wallpapers");
        AppListFragment fragment = new AppListFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("No Releted App Found .", messageOnceShown(host));
    }

    @Test
    public void refusedConnectionShowsCheckConnection() throws Exception {
        int closed;
        // Port 0 asks the system for a free port, and closing the socket at once leaves that port
        // with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Sending HTTP through a proxy at that port makes every request fail with a refused
        // connection.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Check Your Internet Connection.", messageOnceShown(activity));
    }
}
