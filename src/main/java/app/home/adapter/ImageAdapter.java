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

import f.c.a.b;
import f.c.a.h_2;
import f.c.a.m.a;
import f.c.a.m.o.j_2;
import f.c.a.m.o.q;
import f.c.a.m.q.h.c_2;
import f.c.a.q.e_2;
import f.c.a.q.f_2;

import java.util.List;

/**
 * Each entry in urls has the form "address;isGif". The list is held by reference, not copied.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    public List<String> urls;
    public ImageAdapter.OnImageClickListener listener;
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

    public ImageAdapter(Context context, List<String> urls, OnImageClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;

        // Iterating here throws NullPointerException when urls is null.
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
    public ImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // 条目格式: 图片地址;是否为GIF
        String url = this.urls.get(position).split(";")[0];

        // Only "true" in any letter case marks a GIF. Other flag text falls back to the
        // static-image path.
        boolean gif = Boolean.parseBoolean(this.urls.get(position).split(";")[1]);
        if (gif){
            holder.playIcon.setVisibility(View.VISIBLE);
            f_2 options = new f_2().a(j_2.a_4).a(f.c.a.f_2.HIGH);
            holder.progress.setVisibility(View.VISIBLE);
            h_2<c_2> requestBuilder = ((b) null).d(this.context).d();
            requestBuilder.a(url);
            // Loads a thumbnail at 10% of the full size first, shown until the full image arrives.
            requestBuilder.b(0.1f);
            requestBuilder.a(new e_2<c_2>() {
                @Override
                public boolean a(@Nullable q e, Object model, f.c.a.q.j.h_2<c_2> target, boolean isFirstResource) {
                    // Failure hides the spinner and shows the overlay container. Success hides
                    // both.
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.VISIBLE);

                    return false;
                }

                @Override
                public boolean a(c_2 resource, Object model, f.c.a.q.j.h_2<c_2> target, a dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);

                    return false;
                }
            });
            requestBuilder.a(holder.image);

        }else {
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            h_2<Drawable> requestBuilder = ((b) null).d(this.context).a(url);
            requestBuilder.b(0.1f);
            requestBuilder.a(new e_2<Drawable>() {
                @Override
                public boolean a(@Nullable q e, Object model, f.c.a.q.j.h_2<Drawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.VISIBLE);

                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model, f.c.a.q.j.h_2<Drawable> target, a dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);

                    return false;
                }
            });
            requestBuilder.a(holder.image);
        }

        // Both flags apply to every row alike. Changing them affects rows only as they are bound.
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

        // Passes the full "address;flag" entry, not the stripped address. The position is the one
        // captured when this row was bound.
        holder.itemView.setOnClickListener(v -> listener.onImageClick(urls.get(position)));
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView image;
        public ProgressBar progress;
        public ConstraintLayout container;
        public ImageView newBadge, playIcon;
        public TextView bigText;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image id comes from the banner library's R class, not from the app's own R.
            image = itemView.findViewById(com.ms.banner.R.id.image);
            progress = itemView.findViewById(R.id.progressBar);
            container = itemView.findViewById(R.id.con_nowl);
            newBadge = itemView.findViewById(R.id.iv_isnew);
            bigText = itemView.findViewById(R.id.tv_bigtu);
            playIcon = itemView.findViewById(R.id.iv_isgif);
        }
    }
}
