/*
 * Shows a list of strings as selectable tabs where at most one position, selectedIndex, is drawn
 * as chosen, with a visible icon and 18sp bold dark text; every other item gets a hidden icon and
 * 14sp regular, lighter text. A click stores the clicked position, redraws every item through
 * notifyDataSetChanged and then reports the name and index to the SortListener. setListener has to
 * be called before the first click, because onClick calls the listener without a null check.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public int selectedIndex = 0; // 记录当前选中项的索引
    public SortListener listener;

    /**
     * selectedIndex is not range-checked; a value outside 0..size-1, such as -1, leaves every item
     * drawn as unselected.
     */
    public SortAdapter(Context context, ArrayList<String> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_big_sort, parent, false);
        return new SortViewHolder(view);
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String item = items.get(position);
        holder.title.setText(item);

        // 根据是否选中设置字体样式和可见性
        if (position == selectedIndex) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setTextSize(18); // 设置字体大小为18sp
            holder.title.setTypeface(null, Typeface.BOLD); // 设置字体为粗体
            holder.title.setTextColor(Color.parseColor("#333333")); // 选中时文字颜色为 #333333
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not an item is selected.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.title.setTextSize(14); // 设置字体大小为14sp
            holder.title.setTypeface(null, Typeface.NORMAL); // 设置字体为常规
            holder.title.setTextColor(Color.parseColor("#666666")); // 未选中时文字颜色为 #666666
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this holder was bound; the full rebind that
                // follows refreshes it, and selectedIndex is then read back for the listener call.
                selectedIndex = position;
                notifyDataSetChanged(); // 更新所有项的选中状态
                listener.onSelect(items.get(selectedIndex), selectedIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_big_sort);
            icon = itemView.findViewById(R.id.iv_big_sort);
        }
    }

    public interface SortListener {
        void onSelect(String name, int index);
    }
}
