/*
 * Drives SubmitActivity against a local news server. A complete submit shows the server's answer
 * and puts the item on the first Android page, while a form with a blank field is refused without
 * sending.
 */
package material.com.submit.ui;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import material.com.top.R;
import server.NewsServer;

import static material.com.top.TestSupport.server;
import static material.com.top.TestSupport.until;
import static material.com.top.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubmitFragmentTest {

    /**
     * The server starts as the test instance is built, hence the constructor that declares
     * Exception.
     */
    private final NewsServer server = server("Android", 1);

    public SubmitFragmentTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Fills the fields and presses the action bar's submit action; answers what the screen shows. */
    private TextView submit(String url, String desc, String who) throws Exception {
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        // Waits until a view with the text Submit is shown, then fills the fields and clicks that
        // view.
        until(() -> withText(activity.getWindow().getDecorView(), "Submit") != null);
        ((EditText) activity.findViewById(R.id.submit_url)).setText(url);
        ((EditText) activity.findViewById(R.id.submit_desc)).setText(desc);
        ((EditText) activity.findViewById(R.id.submit_who)).setText(who);
        withText(activity.getWindow().getDecorView(), "Submit").performClick();
        return activity.findViewById(R.id.submit_result);
    }

    private String firstPage() throws Exception {
        // Reads the whole first page of ten Android items; the \A delimiter makes next return the
        // full body.
        return new Scanner(new URL(server.url() + "api/data/Android/10/1").openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void theSubmitActionSendsTheItemAndShowsTheAnswer() throws Exception {
        TextView result = submit("https://example.com/new", "A new item", "me");
        until(() -> result.getText().length() > 0);
        assertEquals("Stored: A new item", result.getText().toString());
        String page = firstPage();
        assertTrue(page.startsWith("{\"error\":false,\"results\":[{\"_id\""));
        // The stored item is expected first, ahead of the server's own items.
        assertTrue(page.indexOf("A new item") < page.indexOf("Android 1"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
        TextView result = submit("https://example.com/new", "A new item", " ");
        // The pause leaves time for a send to reach the server, so checking the page afterwards
        // shows that none was made.
        Thread.sleep(300);
        until(() -> true);
        assertEquals("Fill in every field", result.getText().toString());
        assertFalse(firstPage().contains("A new item"));
    }
}
