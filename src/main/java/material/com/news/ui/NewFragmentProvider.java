/*
 * Routed provider that builds the /gank_news/new fragment with the category stored under
 * NewFragment.TYPE. Navigation returns the fragment itself, which the caller casts.
 */
package material.com.news.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewFragmentProvider implements IProvider {

    @Override
    public void init(Context context) {
    }

    public Fragment newFragment(String type) {
        return (Fragment) ARouter.getInstance().build("/gank_news/new").withString(NewFragment.TYPE, type).navigation();
    }
}
