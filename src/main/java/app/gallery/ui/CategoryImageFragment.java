/*
 * Shows a two-column grid of image URLs for one category and opens a detail screen when an image
 * is tapped. newInstance packs a list into the arguments, and onViewCreated unpacks it and builds
 * the adapter. A tap first puts the URL at the end of the stored user's lookImageUrls and saves
 * the user. It then passes the URL, the "分类" tag and both labels to ImageDetailsActivity, and
 * hands the full URL list to WallpaperRepository.
 */
package app.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.ImageDetailsActivity;
import com.vr9.cv62.tvl.R;

import app.home.adapter.ImageAdapter;
import app.user.db.User;
import app.user.db.UserRepository;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.List;

public class CategoryImageFragment extends Fragment {

    public RecyclerView imageList;
    public ImageAdapter adapter;
    public List<String> urls;

    public String sort;
    public String smallSort;
    /**
     * The first entry becomes the title, the second the small-sort label and the rest the URLs, so
     * ["T","S","u1","u2"] gives urls [u1,u2]; a list with fewer than two entries throws. The
     * subList view is copied into an ArrayList because the Bundle takes an ArrayList.
     */
    public static CategoryImageFragment newInstance(List<String> list) {
        Bundle args = new Bundle();
        List<String> alllist=list.subList(2,list.size());
        args.putStringArrayList("urls", new ArrayList<>(alllist));
        args.putString("title", list.get(0));
        args.putString("findsmallsort", list.get(1));
        CategoryImageFragment fragment = new CategoryImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image, container, false);
        imageList = v.findViewById(R.id.recyclerView);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        urls = getArguments().getStringArrayList("urls");
        sort = getArguments().getString("title");
        smallSort = getArguments().getString("findsmallsort");
        // The lambda runs later, on each tap, so requireActivity is resolved at tap time.
        adapter = new ImageAdapter(requireActivity(), urls, url -> {

            User user = UserRepository.loadUser(requireActivity());
            // A URL already in the list is moved to the end instead of being added twice, so
            // tapping "a" with [a,b,c] gives [b,c,a]; in every branch the tapped URL ends up last.
            if (user.getLookImageUrls().size() > 0) {
                if (!user.getLookImageUrls().contains(url)) {
                    user.addLookImageUrl(url);
                } else {
                    List<String> list = user.getLookImageUrls();
                    list.remove(url);
                    list.add(url);
                    user.setLookImageUrls(list);
                }
            } else {
                List<String> list = new ArrayList<>();
                list.add(url);
                user.setLookImageUrls(list);
            }
            // The save finishes before the activity starts, because loadUser and saveUser each
            // wait on the repository's worker thread.
            UserRepository.saveUser(user, requireActivity());
            Intent intent = new Intent(requireActivity(), ImageDetailsActivity.class);
            intent.putExtra("imageurl", url);
            intent.putExtra("where", "分类");
            intent.putExtra("sort", sort);
            intent.putExtra("smallsort", smallSort);
            WallpaperRepository.getInstance().setSmallSortImageUrls(urls);
            requireActivity().startActivity(intent);
        });
        imageList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        imageList.setAdapter(adapter);
    }

}
