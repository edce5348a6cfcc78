package com.org.AmarUjala.news.nineapp;

import static org.junit.Assert.assertTrue;

import com.org.AmarUjala.news.nineapp.Fragment.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsHomePage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Controller);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomePage);
    }
}
