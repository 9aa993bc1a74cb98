/*
 * Runs the app's main screen once against a local news server read from a JSON file and reports
 * what it shows. The server's address is written into the app's server setting before the activity
 * is built and set up. The test then polls the main looper until the first page's list exists and
 * its footer no longer reads "Loading…". It prints the server address, the page titles and the
 * visible rows, draws the whole window into a PNG, and stops the server at the end.
 */
package material.com.top;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import material.com.base.utils.ShareDataUtil;
import server.NewsServer;

import static material.com.top.TestSupport.list;
import static material.com.top.TestSupport.until;

/**
 * The start, not part of the test run: the launcher under Robolectric against the server
 * stand-in with stubs/sample-news.json (or the file of -Dnews.file); prints what the screen shows
 * and saves it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -Dnews.file the JSON path is stubs/sample-news.json, resolved against the
        // working directory of the run.
        NewsServer server = new NewsServer(Paths.get(System.getProperty("news.file", "stubs/sample-news.json")));
        ShareDataUtil.setServer(RuntimeEnvironment.getApplication(), server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.news_pager);
        // Only the first page's title is used to find its list, so the other pages are never
        // waited for.
        String page = pager.getAdapter().getPageTitle(0).toString();
        // footer gives null when the last child is not a TextView, so the wait also ends once the
        // list's last child is a row rather than the loading footer.
        until(() -> list(activity, page) != null && !"Loading…".equals(footer(list(activity, page))));
        System.out.println("Server: " + server.url());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Page: " + pager.getAdapter().getPageTitle(i));
        }
        RecyclerView list = list(activity, page);
        // Only the children the RecyclerView has laid out are printed, not every item of its
        // adapter. A child that is itself a TextView is taken as the footer, and any other row is
        // read through its title and subtitle views.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(row instanceof TextView ? "Footer: " + ((TextView) row).getText()
                    : "Row: " + ((TextView) row.findViewById(R.id.news_recyle_title)).getText()
                    + " / " + ((TextView) row.findViewById(R.id.news_recyle_sub_title)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with the w360dp and xhdpi qualifiers,
        // at two pixels per dp, that is about 720 pixels across.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws before anything is
        // written.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static String footer(RecyclerView list) {
        // With no children getChildAt(-1) gives null, so an empty list also yields null here.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }
}
