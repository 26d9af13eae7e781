/*
 * Gives a RecyclerView one full-size image page for each string in the list. Each string is split
 * on ";" when its page is bound. The first part is the address handed to Glide, and the second
 * part, read as a boolean, chooses GIF decoding. The holder keeps only the ImageView, so every
 * bind reads the list again.
 */
package app.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-screen page per "address;isGif" entry; a GIF entry is loaded as a GIF.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.PageHolder> {
    public Context context;
    public List<String> urls;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pages are built in code rather than inflated. MATCH_PARENT makes each page fill its
        // parent, and CENTER_CROP fills it by cropping the picture instead of letting it box.
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // String.split drops trailing empty parts, so "a.jpg" and "a.jpg;" both give one part and
        // load as a static image.
        String[] entry = urls.get(position).split(";");
        // "a.gif;true" and "a.gif;TRUE" load as GIFs, because parseBoolean ignores case. Any other
        // second part, such as "1" or "yes", loads as a static image.
        if (entry.length > 1 && Boolean.parseBoolean(entry[1])) {
            Glide.with(context).asGif().load(entry[0]).into(holder.image);
        } else {
            Glide.with(context).load(entry[0]).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows it only after the adapter has been
        // notified of a change.
        return urls.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PageHolder(@NonNull ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
