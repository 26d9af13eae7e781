/*
 * The adapter keeps one string list per page and, for each position, hands that list to
 * CategoryImageFragment.newInstance. addPage does not notify the adapter, so pages are added
 * before it is attached, or the caller notifies it.
 */
package app.wallpaper.core.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.gallery.ui.CategoryImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One CategoryImageFragment grid page per sub-category; each page is "sort, sub-category,
 * entries...".
 */
public class SortPagerAdapter extends FragmentStateAdapter {
    public final List<List<String>> pages = new ArrayList<>();

    public SortPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void addPage(List<String> page) {
        pages.add(page);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Passes the stored list by reference. The position must lie within 0 to getItemCount()
        // minus one.
        return CategoryImageFragment.newInstance(pages.get(position));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
