/*
 * Plays one cold start on Robolectric's paused main looper and prints the activity then on screen
 * and the labels of its shortcut rows. It asserts nothing, so it passes whenever no step throws.
 * Each step needs the one before it: the provider runs first, then the splash is launched, and its
 * timer must expire before the next intent is recorded.
 */
package com.welrolor.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric hosts the app and this does the platform's part. It runs
 * the startup provider, launches SplashActivity as the launcher intent does, lets the splash timer
 * run out, starts what the app asked for, and prints the screen then shown with its shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welrolor.browser.androidx-startup");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.welrolor.browser", SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // idleFor moves the main looper's clock on by five seconds and runs whatever was posted to
        // be due by then; a splash delay longer than that leaves no started intent, and the next
        // step then fails on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The shadow application only recorded the intent, so the activity it names is built and
        // set up here by hand.
        Activity shown = Robolectric.buildActivity(started, next).setup().get();
        System.out.println("On screen: " + shown.getClass().getSimpleName());
        RecyclerView shortcuts = shown.findViewById(R.id.recycler);
        shortcuts.measure(0, 0);
        // A RecyclerView creates row views only during layout: measuring with spec 0 (unspecified)
        // and then a 2000 by 1000 frame binds the rows, and only rows that fit that frame are
        // counted.
        shortcuts.layout(0, 0, 2000, 1000);
        StringBuilder labels = new StringBuilder("Shortcuts:");
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            labels.append(' ').append(((TextView) shortcuts.getChildAt(i).findViewById(R.id.label)).getText());
        }
        System.out.println(labels);
    }
}
