/*
 * Shows a two-column grid of image URLs under a title and opens ImageDetailsActivity with the
 * tapped URL, the "最新" tag and the title. newInstance packs the list into the arguments, and
 * onViewCreated reads them back, sets the adapter's display flags and attaches it.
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

import java.util.ArrayList;
import java.util.List;

public class LatestImageFragment extends Fragment {

    public RecyclerView imageList;
    public ImageAdapter adapter;
    public List<String> urls;

    public String title;
    /**
     * The first entry is the title and the rest are the URLs, so ["T","u1"] gives urls [u1]; an
     * empty list throws. The subList view is copied into an ArrayList because the Bundle takes an
     * ArrayList.
     */
    public static LatestImageFragment newInstance(List<String> list) {
        List<String> alllist=list.subList(1,list.size());
        Bundle args = new Bundle();
        args.putStringArrayList("urls", new ArrayList<>(alllist));
        args.putString("title", list.get(0));
        LatestImageFragment fragment = new LatestImageFragment();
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
        title = getArguments().getString("title");

        adapter = new ImageAdapter(requireActivity(), urls, url -> {

            //跳转到图片详情页并将imageurl和where传递过去
            Intent intent = new Intent(requireActivity(), ImageDetailsActivity.class);
            intent.putExtra("imageurl", url);
            intent.putExtra("where", "最新");
            intent.putExtra("title", title);
            requireActivity().startActivity(intent);
        });
        // The new-marker is on only when the title is exactly "最新". Calling equals on the literal
        // sends a null title to the false branch instead of throwing.
        if ("最新".equals(title)) {
            adapter.setShowNew(true);
        } else {
            adapter.setShowNew(false);
        }
        // Big text is turned on for every instance, whatever the title.
        adapter.setShowBigText(true);
        imageList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        imageList.setAdapter(adapter);
    }

}
