package material.com.top;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import material.com.settings.SettingActivity;
import material.com.submit.ui.SubmitActivity;
import server.NewsServer;

import static material.com.top.TestSupport.list;
import static material.com.top.TestSupport.until;
import static material.com.top.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, whose items read
     * "Android 1" to "Android 3".
     */
    private final NewsServer server = TestSupport.server("Android", 3);

    /**
     * Declared only so the field's initializer may throw the checked exception of
     * TestSupport.server; Java requires every constructor to declare it.
     */
    public MainActivityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startShowsTheNewsAndOffersSubmitAndSettings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        until(() -> withText(screen, "Android 1") != null);

        withText(screen, "Submit").performClick();
        // peek leaves the started intent queued and get removes it, so the check after the
        // Settings click sees only that click's intent.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SubmitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        withText(screen, "Settings").performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCategoryHasItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.news_pager);
        String[] categories = activity.getResources().getStringArray(R.array.categories);
        assertEquals(categories.length, pager.getAdapter().getCount());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], pager.getAdapter().getPageTitle(i));
            pager.setCurrentItem(i);
            // The element is copied into a local so the lambda can capture it; i is changed by the
            // loop and can't be captured.
            String category = categories[i];
            until(() -> list(activity, category) != null);
        }
    }
}
