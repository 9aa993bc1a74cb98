/*
 * Implements BaseAppInt and the ARouter IProvider interface with no behaviour: init does nothing,
 * and both onInitLow and onInitSpeed return false.
 */
package material.com.news.api;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import material.com.base.BaseAppInt;

public class NewsInit implements BaseAppInt, IProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }

    @Override
    public boolean onInitSpeed(Application application) {
        return false;
    }
}
