/*
 * Shows one category's news as a RecyclerView that ends in a footer row. load fetches a page of
 * COUNT items on a worker thread, parses it with Gson and posts the result to onLoaded on the main
 * thread, which replaces or extends items and refreshes the adapter. loading, page and footerText
 * are the state the footer reads. Page 1 is loaded on create and again whenever a
 * NewsItemChangeEvent arrives.
 */
package material.com.news.ui;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import material.com.base.event.NewsItemChangeEvent;
import material.com.base.utils.ShareDataUtil;
import material.com.news.R;
import material.com.news.databinding.NewsItemBinding;
import material.com.news.holder.FooterHolder;
import material.com.news.model.NewsItem;

/**
 * The news of one category, a page at a time; the footer row loads the next page.
 */
public class NewFragment extends Fragment {

    /**
     * Argument key for the category. NewFragmentProvider sets it, and load sends it as a part of
     * the request path.
     */
    public static final String TYPE = "type";
    /**
     * Page size in the request path, so page 2 of Android asks for api/data/Android/10/2 under the
     * server address.
     */
    private static final int COUNT = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Changed only in onLoaded, which runs on the main thread, so the adapter never sees it
     * modified from the worker.
     */
    private final List<NewsItem> items = new ArrayList<>();
    /**
     * Kept for the fragment's whole life, so a result that arrives while no view exists still
     * lands in it.
     */
    private final NewsAdapter adapter = new NewsAdapter();
    /**
     * Last page that loaded. The footer asks for page + 1, and a failed load leaves this value as
     * it is, so a retry repeats the same page.
     */
    private int page;
    /**
     * While true, the footer ignores taps.
     */
    private boolean loading;
    private int footerText = R.string.load_more;

    /** The server's answer to a page request. */
    static class Page {
        boolean error;
        List<NewsItem> results;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        load(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsItemChange(NewsItemChangeEvent event) {
        load(1);
    }

    private void load(final int next) {
        loading = true;
        footerText = R.string.loading;
        adapter.notifyDataSetChanged();
        final String url = ShareDataUtil.getServer(getContext()) + "api/data/"
                + Uri.encode(getArguments().getString(TYPE)) + "/" + COUNT + "/" + next;
        new Thread(() -> {
            List<NewsItem> result = null;
            try (InputStreamReader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                Page answer = new Gson().fromJson(reader, Page.class);
                // An error flag of true, a thrown exception or a failed read all leave result
                // null, which onLoaded reports as a failure.
                if (!answer.error) {
                    result = answer.results;
                }
            } catch (Exception ignore) {
            }
            final List<NewsItem> loaded = result;
            main.post(() -> onLoaded(next, loaded));
        }).start();
    }

    private void onLoaded(int next, List<NewsItem> loaded) {
        loading = false;
        if (loaded == null) {
            footerText = R.string.load_failed;
        } else {
            // Page 1 is a refresh, so the old items go. Later pages append, so 10 items plus a
            // page of 2 gives 12.
            if (next == 1) {
                items.clear();
            }
            items.addAll(loaded);
            page = next;
            footerText = R.string.load_more;
        }
        adapter.notifyDataSetChanged();
    }

    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra row for the footer: 10 items give 11 rows, with the footer at position 10.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < items.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                View footer = inflater.inflate(R.layout.news_footer, parent, false);
                footer.setOnClickListener(v -> {
                    if (!loading) {
                        load(page + 1);
                    }
                });
                return new FooterHolder(footer);
            }
            // The binding stays attached to its root view, where onBindViewHolder finds it again.
            // ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(NewsItemBinding.inflate(inflater, parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                ((TextView) holder.itemView).setText(footerText);
                return;
            }
            NewsItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
            binding.setNews(items.get(position));
            // Applies the new item now rather than on the next frame, so the row has its content
            // when it is laid out.
            binding.executePendingBindings();
        }
    }
}
