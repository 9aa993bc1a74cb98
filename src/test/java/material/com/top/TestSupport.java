/*
 * Helpers shared by the Robolectric tests. One builds a JSON file of sample items, starts a
 * NewsServer on it and points the app at its address; the others drive and search the UI. until
 * alternates running the main looper with short real sleeps, so work from the server and
 * background threads can reach the main thread. list, row and withText return null while what they
 * look for isn't there yet, which lets them serve as until conditions.
 */
package material.com.top;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import material.com.base.utils.ShareDataUtil;
import material.com.news.ui.NewFragment;
import server.NewsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /**
     * Starts the server stand-in with count Android items, newest first ("name 1" first), the first
     * with an image, and points the app's server setting at it.
     */
    public static NewsServer server(String name, int count) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            // For server("Android", 3) this writes ids Android1 to Android3 and descs "Android 1"
            // to "Android 3", with an image only on the first; %1$d is i, %2$s the name and %3$s
            // the image list. The type field is always Android, whatever name is given.
            json.append(i > 1 ? "," : "").append(String.format("{\"_id\":\"%2$s%1$d\",\"desc\":\"%2$s %1$d\",\"who\":\"who %1$d\","
                    + "\"url\":\"http://localhost/%1$d\",\"type\":\"Android\",\"images\":[%3$s]}", i, name, i == 1 ? "\"http://localhost/1.png\"" : ""));
        }
        Path file = Files.createTempFile("news", ".json");
        Files.write(file, json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        NewsServer server = new NewsServer(file);
        // This needs the Robolectric application, so it can only be called while a Robolectric
        // test is running.
        ShareDataUtil.setServer(RuntimeEnvironment.getApplication(), server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Each of the 500 rounds idles the main looper for 20 ms of its clock, checks the
        // condition, then sleeps 20 ms of real time, giving roughly 10 s before the failure. The
        // condition is first checked only after one idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The list of the news page of the type, once the main screen shows it. */
    public static RecyclerView list(MainActivity activity, String type) {
        // The pages are looked for among the child fragments of the activity's first fragment, so
        // that fragment must already exist when this is called.
        for (Fragment page : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof NewFragment && type.equals(page.getArguments().getString(NewFragment.TYPE))) {
                // The page fragment's own view is the list, so it is cast directly.
                return (RecyclerView) page.getView();
            }
        }
        return null;
    }

    /** The list's row at the position, scrolled to; null until it is laid out. */
    public static View row(RecyclerView list, int position) {
        // Scrolling only asks for a layout; until one happens the holder for the position is null,
        // so callers poll this with until.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first view under root that shows the text. */
    public static View withText(View root, String text) {
        // The search is depth-first in child order and compares the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
