package com.renleno.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renleno.org.network.URLS;
import com.renleno.org.recycler.PullRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app from its manifest under Robolectric, talking to the stand-in
 * server started in-process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    private HttpServer other;
    /** answerLate's answers wait on this until settle(). */
    private CountDownLatch held = new CountDownLatch(0);

    /** A refusal as the server gives it: a message and no data. */
    static final String REFUSED = "{\"result\":{\"code\":\"1\",\"msg\":\"拒绝\"}}";

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        URLS.url = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        held.countDown();
        if (other != null) other.stop(0);
    }

    /** Points the app at a server that answers every call with this status and body. */
    protected void answerAll(int status, String body) throws IOException {
        if (other != null) other.stop(0);
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final CountDownLatch gate = held;
        other.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        other.setExecutor(Executors.newCachedThreadPool());
        other.start();
        URLS.url = "http://127.0.0.1:" + other.getAddress().getPort() + "/app/";
    }

    /** Like answerAll(200, body), but the answers come only at settle(), after the screen is gone. */
    protected void answerLate(String body) throws IOException {
        held = new CountDownLatch(1);
        answerAll(200, body);
    }

    /** Lets held answers go, then runs the main looper once they have come. */
    protected void settle() {
        held.countDown();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a pull-to-refresh gesture ends in. */
    public static void refresh(PullRecyclerView pull) throws Exception {
        java.lang.reflect.Field f = PullRecyclerView.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((PullRecyclerView.OnRefreshAndLoadListener) f.get(pull)).onRefresh();
    }

    /** Runs the main looper until cond holds: answers come back from okhttp's threads. */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The next screen the app started, waiting for it, and started in its turn. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] it = new Intent[1];
        waitFor(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!it[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + it[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, it[0]);
    }

    /** Starts the launcher activity the manifest names, as Android does. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Logs in through the login screen and returns the screen it leads to. */
    public static Activity login(String mobile, Class<? extends Activity> then) {
        Activity login = start(com.renleno.org.activity.LoginActivity.class);
        type(login, R.id.mobile, mobile);
        type(login, R.id.pwd, "123456");
        click(login, R.id.btn_login);
        return next(then);
    }

    /** Every text a screen shows, in order, joined by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(sb.length() > 0 ? " | " : "").append(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
