/*
 * Opens the routed all-news fragment as the screen's content. The menu's submit and setting
 * actions go to their routed activities.
 */
package material.com.top;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;

import material.com.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it itself.
        if (savedInstanceState == null) {
            Fragment news = (Fragment) ARouter.getInstance().build("/gank_news/all_news").navigation();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            // Navigating with this activity as the context starts the target from it rather than
            // from the application.
            ARouter.getInstance().build("/gank_submit/1").navigation(this);
            return true;
        }
        if (item.getItemId() == R.id.action_setting) {
            ARouter.getInstance().build("/gank_setting/1").navigation(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
