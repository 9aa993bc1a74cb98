/*
 * Maps layouts to their binding classes for data binding. Only news_item has one, found by its
 * layout id or by the tag layout/news_item_0, and variable ids map to names through BR_NAMES.
 */
package android.databinding;

import android.view.View;

import material.com.news.databinding.NewsItemBinding;
import material.com.top.R;

/**
 * What the data binding compiler makes for an app: it maps each bound layout to its binding class.
 */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    private static final String[] BR_NAMES = {"_all", "handler", "news"};

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return layoutId == R.layout.news_item ? NewsItemBinding.bind(view, bindingComponent) : null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return "layout/news_item_0".equals(tag) ? R.layout.news_item : 0;
    }

    String convertBrIdToString(int id) {
        // Ids index BR_NAMES, so 2 gives news, and a negative or too-large id gives null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
