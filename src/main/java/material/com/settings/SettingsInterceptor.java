/*
 * Routed navigation interceptor that passes every postcard on unchanged. init does nothing.
 */
package material.com.settings;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * Sits in every activity navigation and hands it on.
 */
public class SettingsInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Navigation goes on only once this callback is called, so every route passes through
        // untouched.
        callback.onContinue(postcard);
    }
}
