package app.imagetext;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Tells the tile's presenter how a Glide load ended. Returns false so that Glide still sets the
 * image or the error drawable.
 */
public class DrawableTarget implements RequestListener<Drawable>
{
    public final ImageTextView view;

    public DrawableTarget(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().playAnimation(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().playAnimation(true);
        return false;
    }
}
