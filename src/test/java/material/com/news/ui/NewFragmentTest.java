/*
 * Runs MainActivity against a local news server and checks the Android list. Rows show the items,
 * the footer loads the next page, a failed load shows the retry text, and tapping a row opens its
 * page in WebActivity. Each test starts its own server, and stopServer stops it afterwards.
 */
package material.com.news.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import material.com.news.databinding.NewsItemBinding;
import material.com.top.MainActivity;
import material.com.web.WebActivity;
import server.NewsServer;

import static material.com.top.TestSupport.list;
import static material.com.top.TestSupport.row;
import static material.com.top.TestSupport.server;
import static material.com.top.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFragmentTest {

    private NewsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Row counts include the footer, so 10 items make 11 rows.
     */
    private RecyclerView loadedList(int rows) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> list(activity, "Android") != null && list(activity, "Android").getAdapter().getItemCount() == rows);
        return list(activity, "Android");
    }

    /**
     * Waits for the row to exist before asking for the binding attached to it.
     */
    private static NewsItemBinding binding(RecyclerView list, int position) throws Exception {
        until(() -> row(list, position) != null);
        return DataBindingUtil.getBinding(row(list, position));
    }

    @Test
    public void rowsShowTheItemsAndTheFooterLoadsTheNextPage() throws Exception {
        // Twelve items make a first page of 10 plus the footer, 11 rows. The footer at position 10
        // loads page 2 with the last 2 items, giving 13 rows.
        server = server("Android", 12);
        RecyclerView list = loadedList(11);
        NewsItemBinding first = binding(list, 0);
        assertEquals("Android 1", first.newsRecyleTitle.getText().toString());
        assertEquals("who 1", first.newsRecyleSubTitle.getText().toString());
        // The test expects the first item to have images and the second none, so only the first
        // image shows.
        assertEquals(View.VISIBLE, first.newsRecyleImg.getVisibility());
        assertEquals(View.GONE, binding(list, 1).newsRecyleImg.getVisibility());

        until(() -> row(list, 10) != null);
        row(list, 10).performClick();
        until(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Android 12", binding(list, 11).newsRecyleTitle.getText().toString());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        server = server("Android", 1);
        // Stopping the server before the activity starts makes the first load fail, which leaves
        // only the footer row.
        server.stop();
        RecyclerView list = loadedList(1);
        until(() -> row(list, 0) != null && "Load failed, tap to retry".equals(((TextView) row(list, 0)).getText().toString()));
    }

    @Test
    public void clickingARowOpensItsPage() throws Exception {
        server = server("Android", 1);
        RecyclerView list = loadedList(2);
        binding(list, 0).getRoot().performClick();
        MainActivity activity = (MainActivity) list.getContext();
        // The click goes through the router, so the test waits for the started activity rather
        // than reading it at once.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/1", shadowOf(page).getLastLoadedUrl());
    }
}
