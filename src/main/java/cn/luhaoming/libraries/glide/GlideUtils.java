package cn.luhaoming.libraries.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide loads of a drawable into an ImageView.
 */
public class GlideUtils {

    public static void loadImage(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }

    /**
     * Loads with rounded corners (radius in dp); the placeholder shows until the drawable is in,
     * and stays when the drawable is null.
     */
    public static void loadRoundedImage(Context context, Drawable drawable, ImageView imageView,
                                        float radiusDp, int placeholderResId) {
        int radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        Glide.with(context)
                .load(drawable)
                .placeholder(placeholderResId)
                .transform(new RoundedCorners(radius))
                .into(imageView);
    }
}
