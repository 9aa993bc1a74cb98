/*
 * Collects a link, a description, an author and a category. On a SubmitStartEvent it posts them as
 * a form to the server's api/add2gank on a worker thread, then shows the server's msg or a failure
 * text in the result view. The event subscription lasts from view creation to view destruction,
 * since the handler reads and writes the views.
 */
package material.com.submit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import material.com.base.event.SubmitStartEvent;
import material.com.base.utils.ShareDataUtil;
import material.com.top.R;

/**
 * Sends url, desc, who and type to the server on SubmitStartEvent and shows its answer.
 */
public class SubmitFragment extends Fragment {

    /**
     * Form field names, matched by index to the fields array, so both must keep the same order.
     */
    private static final String[] FIELDS = {"url", "desc", "who"};

    private EditText[] fields;
    private Spinner type;
    private TextView result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit, container, false);
        fields = new EditText[]{view.findViewById(R.id.submit_url), view.findViewById(R.id.submit_desc),
                view.findViewById(R.id.submit_who)};
        type = view.findViewById(R.id.submit_type);
        type.setAdapter(ArrayAdapter.createFromResource(inflater.getContext(), R.array.categories,
                android.R.layout.simple_spinner_item));
        result = view.findViewById(R.id.submit_result);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitStart(SubmitStartEvent event) {
        // The form starts with the selected category and then adds each field, for example
        // type=Android&url=https%3A%2F%2Fexample.com%2Fnew&desc=A%20new%20item&who=me.
        StringBuilder form = new StringBuilder("type=").append(Uri.encode(type.getSelectedItem().toString()));
        for (int i = 0; i < FIELDS.length; i++) {
            String value = fields[i].getText().toString().trim();
            // Values are trimmed first, so a field of only spaces counts as empty and stops the
            // submit before anything is sent.
            if (value.isEmpty()) {
                result.setText(R.string.submit_empty);
                return;
            }
            form.append('&').append(FIELDS[i]).append('=').append(Uri.encode(value));
        }
        final String url = ShareDataUtil.getServer(getContext()) + "api/add2gank";
        // The failure text is read on the main thread, while the fragment is attached, before the
        // worker uses it.
        final String failed = getString(R.string.submit_failed);
        new Thread(() -> {
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Writing a body makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    answer = json.get("msg").getAsString();
                }
            } catch (Exception e) {
                answer = failed;
            }
            final String shown = answer;
            // The answer is set through the view's own post, so the text change happens on the
            // main thread.
            result.post(() -> result.setText(shown));
        }).start();
    }
}
