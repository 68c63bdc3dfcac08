package com.draronor.dilphotoframes.vq1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.draronor.dilphotoframes.vq1.activity.MainActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher's start screen: the slider and its timer, the indicator, the four buttons and More
 * Apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenTest {

    @Test
    public void launcherShowsSliderAndButtonsAndSlides() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((CirclePageIndicator) activity.findViewById(R.id.indicator)).getVisibility());
        int[] ids = {R.id.btnCamera, R.id.btnGallery, R.id.btnWork, R.id.btnMore};
        String[] words = {"Camera", "Gallery", "My Work", "More Apps"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        // The timer moves the slider on every 4 s.
        Screens.waitFor(() -> pager.getCurrentItem() != 0);
    }

    @Test
    public void eachViewHasOneSliderTimerThatStopsWithIt() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment start = fm.findFragmentById(R.id.start_container);
        int timers = timerThreads();
        fm.beginTransaction().detach(start).commitNow();
        Screens.waitFor(() -> timerThreads() == timers - 1);
        fm.beginTransaction().attach(start).commitNow();
        assertEquals(timers, timerThreads());
        c.pause().stop().destroy();
        Screens.waitFor(() -> timerThreads() == timers - 1);
    }

    private static int timerThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void moreAppsOpensTheStoreUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnMore).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.moreapps_url), intent.getDataString());
    }
}
