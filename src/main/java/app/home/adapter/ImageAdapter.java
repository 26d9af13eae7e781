/*
 * Shows image entries in "url;isGif" form, inflating item_image for each row. onBindViewHolder
 * splits the entry, loads the URL with Glide as a GIF or a static drawable with a tenth-size
 * thumbnail first, keeps a progress bar up until the load ends, and shows con_nowl if it fails.
 * showNew and showBigText switch a badge and a text view on every row and are read at bind time,
 * so a change reaches only rows bound later. A tap passes the whole entry string to the listener.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.round.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    public List<String> urls;
    public OnImageClickListener listener;
    public boolean showNew;
    public boolean showBigText;

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setShowBigText(boolean showBigText) {
        this.showBigText = showBigText;
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl);
    }

    /**
     * Stores the caller's list reference and reads it on every bind and count; each entry is
     * logged once here.
     */
    public ImageAdapter(Context context, List<String> urls, OnImageClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;

        for (String url : urls) {
            Log.i("ImageAdapter", url + "");
        }
    }

    @Override
    public int getItemCount() {
        return this.urls.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // 条目格式: 图片地址;是否为GIF
        String url = this.urls.get(position).split(";")[0];

        // Entries with no ";" throw ArrayIndexOutOfBoundsException; any flag other than "true" in
        // any case is treated as not a GIF.
        boolean gif = Boolean.parseBoolean(this.urls.get(position).split(";")[1]);
        if (gif){
            holder.playIcon.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            // The progress bar is shown before the request starts, and both listener callbacks
            // hide it, so it stays up only while loading.
            holder.progress.setVisibility(View.VISIBLE);
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(this.context).asGif();
            requestBuilder.load(url);
            // Loads a version at a tenth of the size first, so something appears before the full
            // image.
            requestBuilder.thumbnail(0.1f);
            requestBuilder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.VISIBLE);

                    // Returning false lets Glide still hand the error or resource to the ImageView
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);

                    return false;
                }
            });
            requestBuilder.into(holder.image);

        }else {
            // INVISIBLE keeps the icon's space in the layout, while GONE would remove it.
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(url);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.VISIBLE);

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);

                    return false;
                }
            });
            requestBuilder.into(holder.image);
        }

        // Applies to every row alike, not per entry.
        if (this.showNew) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        if (this.showBigText) {
            holder.bigText.setVisibility(View.VISIBLE);
        } else {
            holder.bigText.setVisibility(View.GONE);
        }

        // Passes the full "url;isGif" string, not only the URL, for the position captured when the
        // row was bound.
        holder.itemView.setOnClickListener(v -> listener.onImageClick(urls.get(position)));
    }


    /**
     * Looks up the item_image child views by id once, so binding does no further findViewById
     * calls.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView image;
        public ProgressBar progress;
        public ConstraintLayout container;
        public ImageView newBadge, playIcon;
        public TextView bigText;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            progress = itemView.findViewById(R.id.progressBar);
            container = itemView.findViewById(R.id.con_nowl);
            newBadge = itemView.findViewById(R.id.iv_isnew);
            bigText = itemView.findViewById(R.id.tv_bigtu);
            playIcon = itemView.findViewById(R.id.iv_isgif);
        }
    }
}
