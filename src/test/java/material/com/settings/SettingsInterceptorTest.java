/*
 * Checks that navigating to the setting route reaches SettingActivity through ARouter, and that
 * SettingsInterceptor is the first registered interceptor.
 */
package material.com.settings;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static material.com.top.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsInterceptorTest {

    @Test
    public void anActivityNavigationPassesTheInterceptorAndArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Postcard> arrived = new java.util.ArrayList<>();
        // The navigation callback records the arrival, so the test waits until the postcard has
        // arrived before it checks the started activity.
        ARouter.getInstance().build("/gank_setting/1").navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                arrived.add(postcard);
            }
        });
        until(() -> !arrived.isEmpty());
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // ARouter keeps its interceptors in a non-public static field of Warehouse, so the test
        // reads it by reflection. get(null) works because the field is static.
        Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        assertTrue(((List<?>) interceptors.get(null)).get(0) instanceof SettingsInterceptor);
    }
}
