/*
 * Hosts the routed submit fragment and turns the action bar's send action into a SubmitStartEvent.
 * The fragment handles that event by reading its fields and posting them.
 */
package material.com.submit.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import material.com.base.BaseActivity;
import material.com.base.event.SubmitStartEvent;
import material.com.top.R;

public class SubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on first creation. This avoids a second copy.
        if (savedInstanceState == null) {
            Fragment submit = (Fragment) ARouter.getInstance().build("/gank_submit/submit").navigation();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, submit).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            EventBus.getDefault().post(new SubmitStartEvent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
