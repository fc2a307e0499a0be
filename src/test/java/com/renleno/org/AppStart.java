package com.renleno.org;

import android.app.Activity;
import android.content.Intent;

import com.renleno.org.network.URLS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app as Android starts it (the Application from the manifest,
 * then the launcher activity and the screens it opens), with URLS.url taken from -Dapp.url, and
 * the screen that shows printed with its texts. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        URLS.url = System.getProperty("app.url", URLS.url);
        Activity shown = AppTestCase.launch();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            shown = AppTestCase.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Texts: " + AppTestCase.texts(shown.getWindow().getDecorView()));
    }
}
