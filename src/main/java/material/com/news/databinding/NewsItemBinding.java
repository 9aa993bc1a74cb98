/*
 * Binds one NewsItem to a row made of a relative layout, an image and two text views. Setting the
 * item marks a dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under a lock, reads the item's fields and pushes them into the views. Static inflate and bind
 * factories create the binding, and bind rejects any view whose tag is not the expected layout
 * tag.
 */
package material.com.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import material.com.base.img.ImageLoader;
import material.com.news.BR;
import material.com.news.R;
import material.com.news.handler.NewsEventHandler;
import material.com.news.model.NewsItem;

public class NewsItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout itemLayout;
    public final ImageView newsRecyleImg;
    public final TextView newsRecyleSubTitle;
    public final TextView newsRecyleTitle;
    // variables
    private NewsItem mNews;
    private NewsEventHandler mHandler;
    private OnClickListenerImpl mNewsClickToWebAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 marks a new news item and 0x4 a full invalidation. The constructor's invalidateAll
     * call replaces this all-ones start value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's four views into an array indexed by layout position, so index 2 is
        // the title and 3 the subtitle, unlike the field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.newsRecyleImg = (ImageView) bindings[1];
        this.newsRecyleImg.setTag(null);
        this.newsRecyleSubTitle = (TextView) bindings[3];
        this.newsRecyleSubTitle.setTag(null);
        this.newsRecyleTitle = (TextView) bindings[2];
        this.newsRecyleTitle.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass, so the views are written even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x4 lies inside the 0x5 mask in executeBindings, so
                // a full invalidation rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than news or handler returns false, telling the caller the variable was not
        // taken.
        boolean variableSet = true;
        if (BR.news == variableId) {
            setNews((NewsItem) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((NewsEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the bit is set, so the scheduled pass reads the new item.
     * Listeners are then notified of BR.news and a rebind is requested.
     */
    public void setNews(NewsItem News) {
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }
    public NewsItem getNews() {
        return mNews;
    }
    /**
     * Unlike setNews, only stores the field: no dirty bit is set and no rebind is requested.
     */
    public void setHandler(NewsEventHandler Handler) {
        this.mHandler = Handler;
    }
    public NewsEventHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so there is no id to handle and the
        // result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single item even if setNews runs meanwhile.
        NewsItem news = mNews;

        View.OnClickListener newsClickToWebAndroidViewViewOnClickListener = null;
        String newsWho = null;
        String stringArrayImageArrayInt0 = null;
        int newsHasImage = 0;
        String[] newsImages = null;
        String newsDesc = null;

        // Mask 0x5 covers the news bit 0x1 and the invalidate bit 0x4. After the constructor the
        // flags are 0x4, and 0x4 & 0x5 = 4, so the views get written.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the locals keep their defaults: null listener, texts and image
                // URL, and visibility 0.
                if (news != null) {
                    // read news.clickToWeb(android.view.View)
                        if (mNewsClickToWebAndroidViewViewOnClickListener == null) {
                            mNewsClickToWebAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // One listener object is reused across items. Inside this check setValue
                        // receives a non-null item, so it returns the listener itself.
                        newsClickToWebAndroidViewViewOnClickListener = mNewsClickToWebAndroidViewViewOnClickListener.setValue(news);
                    // read news.who
                    newsWho = news.getWho();
                    // read news.hasImage
                    newsHasImage = news.getHasImage();
                    // read news.images
                    newsImages = news.getImages();
                    // read news.desc
                    newsDesc = news.getDesc();
                }


                if (newsImages != null) {
                    // read news.images[0]
                    stringArrayImageArrayInt0 = getFromArray(newsImages, 0);
                }


        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.itemLayout.setOnClickListener(newsClickToWebAndroidViewViewOnClickListener);
            this.newsRecyleImg.setVisibility(newsHasImage);
            // Loads the first image URL, passing the launcher icon for both drawable arguments.
            ImageLoader.loadImge(this.newsRecyleImg, stringArrayImageArrayInt0, getDrawableFromResource(newsRecyleImg, R.drawable.ic_launcher), getDrawableFromResource(newsRecyleImg, R.drawable.ic_launcher));
            // The subtitle shows the who field and the title shows desc.
            TextViewBindingAdapter.setText(this.newsRecyleSubTitle, newsWho);
            TextViewBindingAdapter.setText(this.newsRecyleTitle, newsDesc);
        }
        // batch finished
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, material.com.top.R.layout.news_item, root, attachToRoot, bindingComponent);
    }

    public static NewsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root's tag.
        return bind(inflater.inflate(material.com.top.R.layout.news_item, null, false), bindingComponent);
    }

    public static NewsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NewsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag also fails, and the thrown message shows
        // the tag actually found.
        if (!"layout/news_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsItemBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private NewsItem value;
        public OnClickListenerImpl setValue(NewsItem value) {
            this.value = value;
            // Returns null for a null item, so the caller installs no click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click, with the clicked view, to the item given by the most recent
            // setValue.
            this.value.clickToWeb(arg0); 
        }
    }
}
