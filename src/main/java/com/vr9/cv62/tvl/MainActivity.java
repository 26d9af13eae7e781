/*
 * Builds the main screen from the WallpaperRepository singleton and the stored user, both of which
 * SplashActivity prepares before it starts this screen. The home page is a two-column staggered
 * grid whose items open DynamicWallpaperActivity or ImageDetailsActivity. Two LatestImageFragment
 * pages receive the URL lists made by latestUrls, and three tabs switch between the three pages by
 * changing their visibility. At the end of setup, a remote latest_version value is compared with
 * the installed version name to decide whether to show the update dialog.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.gallery.ui.LatestImageFragment;
import app.home.adapter.HomeAdapter;
import app.user.db.User;
import app.user.db.UserRepository;
import app.util.ImageListUtils;
import app.util.UpdateDialog;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main screen: the home list, and the latest grids (最新, 全部) under their tabs.
 */
public class MainActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    /**
     * The index order is the tab order: 0 is the home list, 1 the latest page, 2 the all page.
     */
    public View[] pages;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns stacked vertically, with each column keeping its items' own heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new HomeAdapter(this, homeItems());
        adapter.setListener(new HomeAdapter.OnHomeClickListener() {
            @Override
            public void onMoreClick() {
                startActivity(new Intent(MainActivity.this, DynamicWallpaperActivity.class));
            }

            @Override
            public void onItemClick(HomeAdapter.HomeItem item) {
                Intent intent = new Intent(MainActivity.this, ImageDetailsActivity.class);
                // The "where" extra tells the details screen that the image was opened from the
                // home page.
                intent.putExtra("imageurl", item.getImageUrl());
                intent.putExtra("where", "首页");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // On recreation the FragmentManager restores the fragments it already holds, so adding
        // them again would put a duplicate into each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_latest, LatestImageFragment.newInstance(latestUrls("最新")))
                    .add(R.id.fl_all, LatestImageFragment.newInstance(latestUrls("全部")))
                    .commit();
        }
        // This array must be in the same order as tabs below, because the tab index is passed
        // straight to showPage.
        pages = new View[]{recyclerView, findViewById(R.id.fl_latest), findViewById(R.id.fl_all)};
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_latest, R.id.tv_tab_all};
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop index into a per-iteration local so each lambda captures its own
            // page number.
            int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> showPage(page));
        }
        // The screen always opens on the home page, with the other two pages hidden.
        showPage(0);
        // With the default "" every part of latest reads as 0, so no dialog appears; with "2.1"
        // and an installed "2.0.5", 1 > 0 at the second part and the dialog is shown.
        if (isNewerVersion(BFYConfig.getOtherParamsForKey("latest_version", ""), versionName())) {
            UpdateDialog.showUpdateDialog(this);
        }
    }

    /**
     * Shows exactly the page at the given index and hides the rest; an index outside 0..2 hides
     * all three.
     */
    public void showPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The top item, one row per home feed entry and the bottom item (id 4).
     */
    public List<HomeAdapter.HomeItem> homeItems() {
        // The collected flag of each item comes from whether the user's collected URLs contain
        // that item's URL.
        User user = UserRepository.loadUser(this);
        List<String> urls = WallpaperRepository.getInstance().getHomeImageUrls();
        List<String> likes = WallpaperRepository.getInstance().getHomeLikes();
        List<HomeAdapter.HomeItem> items = new ArrayList<>();
        items.add(new HomeAdapter.HomeItem(HomeAdapter.HomeItem.TYPE_TOP, true, null, false, null));
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            items.add(new HomeAdapter.HomeItem(HomeAdapter.HomeItem.TYPE_item, false, url,
                    user.getCollectImageUrls().contains(url), i < likes.size() ? likes.get(i) : "0"));
        }
        // Type 4 is passed as a bare number for the bottom item.
        items.add(new HomeAdapter.HomeItem(4, false, null, false, null));
        return items;
    }

    /**
     * The title, then the entries that ImageDetailsActivity builds for that title with no stored
     * history: 最新 takes the newest few of each sub-category, 全部 takes all of them. Static
     * entries are listed in their small form.
     */
    public static List<String> latestUrls(String title) {
        // Any title other than 最新 is handled like 全部, starting at 1.
        boolean latest = "最新".equals(title);
        List<String> list = new ArrayList<>();
        list.add(title);
        for (WallpaperRepository.WallpaperItem item : WallpaperRepository.getInstance().getDynamicList()) {
            List<String> gifs = new ArrayList<>();
            // With 最新 the range starts three below the count, so a sub-category with count 20 is
            // asked for names from 17 up to 20 rather than from 1; each entry ends with the
            // ";true" flag.
            for (String imageName : ImageListUtils.formatRange(latest ? item.getCount() - 3 : 1, item.getCount())) {
                gifs.add("http://images.example/gif/" + item.getName() + "/" + imageName + ".GIF;true");
            }
            // Reverses each sub-category on its own, so within it the last name from formatRange
            // comes first, while the sub-categories stay in repository order.
            Collections.reverse(gifs);
            list.addAll(gifs);
        }
        for (WallpaperRepository.WallpaperItem item : WallpaperRepository.getInstance().getStaticSortList()) {
            // Static entries reach nine below the count for 最新, and are passed "false" where the
            // dynamic entries carry true.
            list.addAll(ImageListUtils.buildSmallUrls(latest ? item.getCount() - 9 : 1, item.getCount(),
                    item.getCategory(), item.getName(), "false"));
        }
        return list;
    }

    public String versionName() {
        // An empty result from the catch below reads as version 0 in isNewerVersion.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the dotted version "latest" is above "current".
     */
    public static boolean isNewerVersion(String latest, String current) {
        // Splits on literal dots; the parts are compared as integers from left to right, with
        // missing or empty parts counting as 0, so every non-empty part must be a plain integer.
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            // "1.10" against "1.9" differs at the second part, and 10 > 9 gives true; "1.2"
            // against "1.2.0" never differs and ends in false.
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
