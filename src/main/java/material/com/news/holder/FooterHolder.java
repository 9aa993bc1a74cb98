/*
 * ViewHolder that wraps the given view and adds no fields or behaviour.
 */
package material.com.news.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(View converView) {
        super(converView);
    }
}
