/*
 * Loads an image address into an ImageView with Glide, showing placeholder while it loads and
 * error if loading fails.
 */
package material.com.base.img;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImge(ImageView view, String url, Drawable placeholder, Drawable error) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(error).into(view);
    }
}
