/*
 * Initialises ARouter when the application starts, before any screen builds a route.
 */
package material.com.top;

import com.alibaba.android.arouter.launcher.ARouter;

import material.com.base.BaseApp;

public class NewsApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
