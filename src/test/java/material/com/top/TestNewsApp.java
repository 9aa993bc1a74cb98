/*
 * Application for the tests that readies ARouter and EventBus before NewsApp's own startup runs.
 * It first clears, through reflection, the static state left by a previous test's application. It
 * then writes the list of compiled route classes, with the installed version name and code, into
 * the preferences ARouter reads, and only then calls super.onCreate. Any failure in these steps is
 * rethrown as an IllegalStateException, so the application never starts half set up.
 */
package material.com.top;

import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part that Robolectric lacks: on a phone ARouter finds its route classes by scanning
 * the APK's dex and keeps their names in its cache; here the cache is filled from the compiled
 * route classes before NewsApp runs ARouter.init. ARouter's and EventBus's state is static, so it
 * is reset for each test's application.
 */
public class TestNewsApp extends NewsApp {

    @Override
    public void onCreate() {
        try {
            // Both the public ARouter class and its internal _ARouter hold a static hasInit flag;
            // each is set back to false so the next init is not skipped.
            for (Class<?> type : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = type.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            // Warehouse.clear empties the route tables loaded for the previous application.
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // Nulling defaultInstance makes the next EventBus.getDefault build a new bus, so
            // subscribers registered in an earlier test no longer get events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Set<String> routes = new HashSet<>();
            // The folder is read relative to the working directory; if it is missing, list gives
            // null and the loop throws, which ends up as the IllegalStateException below. Each
            // file name minus .class becomes a fully qualified class name.
            for (String name : new File("target/classes/com/alibaba/android/arouter/routes").list()) {
                routes.add("com.alibaba.android.arouter.routes." + name.replace(".class", ""));
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // commit writes synchronously, so the cache is in place before super.onCreate runs;
            // the version name and code come from the package itself.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
