/*
 * Binds a list of integer resource ids to a RecyclerView, loading each one into its item's
 * ImageView as an animated GIF through Glide with center cropping. onCreateViewHolder inflates
 * item_gif and caches its image view in GifViewHolder, and onBindViewHolder reads the id at the
 * bound position. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package app.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder>  {
    public Context context;
    public List<Integer> images;

    public GifAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        // Logs the resource id being bound, printed as a decimal number.
        Log.i("ImageViewHolder" , ""+images.get(position));
        Glide.with(context)
                .asGif()
                .load(images.get(position))
                .apply(new RequestOptions().centerCrop())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_gif ,parent , false);
        return new GifViewHolder(view);
    }

    public class GifViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;

        public GifViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
