/*
 * Shows the stored server address for editing. Saving stores the new address, posts
 * NewsItemChangeEvent so that open news lists reload page 1, and closes the screen.
 */
package material.com.settings;

import android.os.Bundle;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import material.com.base.BaseActivity;
import material.com.base.event.NewsItemChangeEvent;
import material.com.base.utils.ShareDataUtil;
import material.com.top.R;

/**
 * Edits the server address; saving it tells the news lists to reload.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final EditText server = findViewById(R.id.setting_server);
        server.setText(ShareDataUtil.getServer(this));
        findViewById(R.id.setting_save).setOnClickListener(v -> {
            // The address is stored before the event goes out, because each reload reads it back
            // when it builds its request.
            ShareDataUtil.setServer(this, server.getText().toString());
            EventBus.getDefault().post(new NewsItemChangeEvent());
            finish();
        });
    }
}
