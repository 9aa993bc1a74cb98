/*
 * Checks that saving another server address in SettingActivity makes an open news list reload from
 * that server.
 */
package material.com.settings;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import material.com.top.MainActivity;
import material.com.top.R;
import server.NewsServer;

import static material.com.top.TestSupport.server;
import static material.com.top.TestSupport.until;
import static material.com.top.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savingAnotherAddressReloadsTheOpenListFromIt() throws Exception {
        // Two servers whose items are named Other and First. The main list is expected to load
        // from first, and the settings field must show first's address.
        NewsServer other = server("Other", 2);
        NewsServer first = server("First", 2);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            until(() -> withText(main.getWindow().getDecorView(), "First 1") != null);

            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            EditText address = setting.findViewById(R.id.setting_server);
            assertEquals(first.url(), address.getText().toString());
            address.setText(other.url());
            setting.findViewById(R.id.setting_save).performClick();
            // Saving finishes the screen at once, while the main list reloads later, so the test
            // waits for the reload.
            assertTrue(setting.isFinishing());
            until(() -> withText(main.getWindow().getDecorView(), "Other 1") != null);
        } finally {
            other.stop();
            first.stop();
        }
    }
}
