/*
 * Holds one news item that Gson fills from the server's JSON. The news_item binding reads its
 * text, its image visibility and its click handler.
 */
package material.com.news.model;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * One news item as the server sends it.
 */
public class NewsItem {

    private String desc;
    private String who;
    private String url;
    private String[] images;

    public String getDesc() {
        return desc;
    }

    public String getWho() {
        return who;
    }

    public String[] getImages() {
        return images;
    }

    /**
     * A View visibility: the image shows only when there is one.
     */
    public int getHasImage() {
        // Null or empty images both give GONE, so the row hides its image slot.
        return images != null && images.length > 0 ? View.VISIBLE : View.GONE;
    }

    public void clickToWeb(View view) {
        ARouter.getInstance().build("/gank_web/1").withString("url", url).navigation(view.getContext());
    }
}
