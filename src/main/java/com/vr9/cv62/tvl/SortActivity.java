/*
 * Shows one wallpaper category as three parts: a row of top-level categories, a tab strip of
 * subcategories, and a pager with one page of image URLs per wallpaper item. initView reads the
 * category from the intent. loadItems then picks that category's item list from
 * WallpaperRepository, and setupTabs builds the row, tabs and pages from those items and the
 * cached class titles. Selecting a row entry changes sort and runs loadItems and then setupTabs
 * again, so setupTabs must replace everything it added on the previous run. The tab strip and the
 * pager keep each other in step through a pair of listeners.
 */
package com.vr9.cv62.tvl;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.home.adapter.SortAdapter;
import app.wallpaper.core.common.adapter.SortPagerAdapter;
import app.user.db.UserRepository;
import app.util.ImageListUtils;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.sortBigRecyclerView)
    public RecyclerView sortBigRecyclerView;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

        @Override
    public int getLayout() {
        return R.layout.activity_sort;
    }

        @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent; loadItems then falls back to
            // the landscape list.
            sort = getIntent().getStringExtra("sort");
            if ("动态壁纸".equals(sort)) {
                dynamic = true;
            }
        }
        loadItems();
        setupTabs();
    }

    /**
     * Reassigned for every item in setupTabs, so after the loop it holds only the last page's
     * list.
     */
    public List<String> urls;
    /**
     * Replaced on each loadItems call; setupTabs builds one pager page per entry.
     */
    public List<WallpaperRepository.WallpaperItem> items = new ArrayList<>();
        public String sort;
        /**
         * When true, pages get GIF URLs and a 动态壁纸 header entry; setupTabs recomputes it from sort
         * on every run.
         */
        public boolean dynamic = false;
        /**
         * Kept across runs so setupTabs can unregister the callback it registered last time before
         * adding a new one.
         */
        public ViewPager2.OnPageChangeCallback pageCallback;

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void setupTabs() {
        // small collects the subcategory tab labels and big the labels for the top-level category
        // row.
        List<String> small = new ArrayList<>();
        ArrayList<String> big = new ArrayList<>();
        // Class titles are parsed from the classes_title config string, a JSON array of strings,
        // and cached in the repository on first use; with the default "[]" the array is empty and
        // big ends up holding only 动态壁纸.
        if (WallpaperRepository.getInstance().getClassTitles() == null) {
            Gson g = new Gson();
            String json = BFYConfig.getOtherParamsForKey("classes_title", "[]");
            String[] s = g.fromJson(json, String[].class);
            WallpaperRepository.getInstance().setClassTitles(s);
        }
        // For 动态壁纸 the tabs start with the dynamic item names; other categories get tabs only from
        // matching class titles below.
        if (sort.equals("动态壁纸")) {
            dynamic = true;
            for (WallpaperRepository.WallpaperItem item : WallpaperRepository.getInstance().getDynamicList()) {
                small.add(item.getName());
            }
        } else {
            dynamic = false;
        }
        big.add("动态壁纸");
// Each title must contain "-", because index 1 is read: for "A-B", A is the category and B becomes
// a tab when sort equals A.
for(int i = 0; i < WallpaperRepository.getInstance().getClassTitles().length; ++i) {
            String title = WallpaperRepository.getInstance().getClassTitles()[i];
            if (sort.equals(title.split("-")[0])) {
                // Two subcategory names are shown under different labels than the ones in the
                // title.
                if (title.split("-")[1].equals("国风美女"))
                    small.add("古朴典雅");
                else if (title.split("-")[1].equals("多巴胺"))
                    small.add("个性");
                else small.add(title.split("-")[1]);
            }
            // Three categories enter the row under display labels instead of their raw names; the
            // inner contains checks keep each label once even when several titles share a
            // category.
            if (!big.contains(title.split("-")[0])) {
                if (title.split("-")[0].equals("性感尤物")) {
                    if (!big.contains("邻家女孩")) big.add("邻家女孩");
                } else if (title.split("-")[0].equals("国风古风")) {
                    if (!big.contains("古典绝美")) big.add("古典绝美");
                } else if (title.split("-")[0].equals("穿搭风格")) {
                    if (!big.contains("OOTD")) big.add("OOTD");
                } else big.add(title.split("-")[0]);
            }
        }
        // The tab listener maps tab position i to page i, so pages follow the order of items.
        SortPagerAdapter sortPagerAdapter = new SortPagerAdapter(SortActivity.this);

        for (WallpaperRepository.WallpaperItem item : items) {
            Log.i("asdsafdsgfa", item.getName());
            urls = new ArrayList<>();
            // formatRange supplies the image numbers from 1 to count as strings. For a non-dynamic
            // item named N in category C, each number s becomes ".../C/N/s_small.jpg;false"; GIF
            // URLs end in ";true" instead.
            for (String s : ImageListUtils.formatRange(1, item.getCount())) {
                if (dynamic) {
                    urls.add("http://wallpaper-cdn.example/gif/" + item.getName() + "/" + s + ".GIF;true");
                } else {
                    urls.add("http://wallpaper-cdn.example/" + item.getCategory() + "/" + item.getName() + "/" + s + "_small" + ".jpg;false");
                }
            }
            // URLs are reversed so the highest-numbered images come first. Those already looked at
            // are then moved to the end.
            Collections.reverse(urls);
            // The move is skipped when the user has no viewed URLs saved.
            if (UserRepository.loadUser(SortActivity.this).getLookImageUrls().size() > 0) {
                ImageListUtils.moveToEnd(urls, UserRepository.loadUser(SortActivity.this).getLookImageUrls());
            }
            // The headers are inserted after reordering so they stay at the front: each inserts at
            // 0, so the adapter receives [category or 动态壁纸, item name, URLs...].
            if (dynamic) {
                urls.add(0, item.getName());
                urls.add(0, "动态壁纸");
            } else {
                urls.add(0, item.getName());
                urls.add(0, item.getCategory());
            }
            sortPagerAdapter.addPage(urls);
        }
// Removes the existing tabs because setupTabs runs again on every category change. The listeners
// below replace those of the run before.
tabLayout.removeAllTabs();
        // Each tab gets a custom view; only tab 0 starts with the dark background and white text
        // that onTabSelected applies.
        for (int i = 0; i < small.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(SortActivity.this).inflate(R.layout.sort_tab_layout, null);
            // applyDimension converts dp to pixels for the screen density; for example, 80 dp is
            // 240 px at density 3, which makes a tab 80 by 25 dp.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            80,
                            getResources().getDisplayMetrics()
                    ),
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            25,
                            getResources().getDisplayMetrics()
                    )
            );
            view.setLayoutParams(layoutParams);
TextView textView = view.findViewById(R.id.tv_small_sort);
            textView.setText(small.get(i));
            Log.i("sdasjhajslk", small.get(i));
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_000000_1);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                textView.setBackgroundResource(0);
                textView.setTextColor(Color.parseColor("#999999"));
            }
tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
// Drops the listener from the previous run so a tap does not reach several handlers.
tabLayout.clearOnTabSelectedListeners();
tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the matching page, then gives this tab the selected style.
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_small_sort);
                    textView.setBackgroundResource(R.drawable.bg_000000_1);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    view.invalidate(); // 触发视图重绘
                }
            }
@Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style, so the highlight follows whichever tab is
                // selected.
                View selectedView = tab.getCustomView();
                if (selectedView != null) {
                    TextView textView = selectedView.findViewById(R.id.tv_small_sort);
                    textView.setBackgroundResource(0);
                    textView.setTextColor(Color.parseColor("#999999"));
                    selectedView.invalidate(); // 触发视图重绘
                }
            }
@Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
// Without this, callbacks from earlier runs would stay registered on the same ViewPager2.
if (pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 当 ViewPager2 页面切换时，更新 TabLayout 的选中状态
                tabLayout.setScrollPosition(position, 0f, false);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        };
viewPager.registerOnPageChangeCallback(pageCallback);
        viewPager.setAdapter(sortPagerAdapter);
        String sortTitle;
        // Maps the raw category to its row label, the reverse of the mapping in onSelect.
        if (sort.equals("穿搭风格")) {
            sortTitle = "OOTD";
        } else if (sort.equals("国风古风")) {
            sortTitle = "古典绝美";
        } else if (sort.equals("性感尤物")) {
            sortTitle = "邻家女孩";
        } else {
            sortTitle = sort;
        }
        // Stays 0, the 动态壁纸 entry, when no row label matches sortTitle.
        int position = 0;
        // 遍历列表
for (int i = 0; i < big.size(); i++) {
            // 将每个元素与 sortTitle 进行比较
            if (big.get(i).equals(sortTitle)) {
                position = i;
            }
        }
LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sortBigRecyclerView.setLayoutManager(layoutManager);
        SortAdapter sortAdapter = new SortAdapter(this, big, position);
        sortBigRecyclerView.setAdapter(sortAdapter);
        sortBigRecyclerView.scrollToPosition(big.indexOf(sortTitle));
sortAdapter.setListener(new SortAdapter.SortListener() {
            @Override
            public void onSelect(String sortKey, int position) {
                // Converts the row label back to the raw category key that loadItems and the class
                // titles use, then rebuilds the items, tabs, pages and row for it.
                if (sortKey.equals("邻家女孩")) sort = "性感尤物";
                else if (sortKey.equals("古典绝美")) sort = "国风古风";
                else if (sortKey.equals("OOTD")) sort = "穿搭风格";
                else sort = sortKey;
                Log.i("asdsafdsgfasort", sort);
                loadItems();
                setupTabs();
                if (position >= 1) {
                    sortBigRecyclerView.scrollToPosition(position - 1); // 如果所选位置大于0，则滚动到所选位置的前一个位置
                } else {
                    sortBigRecyclerView.scrollToPosition(position);
                }
            }
        });
    }
/**
     * load items by wallpaper category
     * each category is a different list
     */
    public void loadItems() {
Log.i("smallSortAdapterBig", sort);
        // Starts from an empty list, so a non-null sort without a matching case yields no items
        // and no pages.
        items = new ArrayList<>();
        if (sort != null) {
            switch (sort) {
                case "风景":
                    items = WallpaperRepository.getInstance()
                            .getLandscapeList();
                    break;
                case "动物萌宠":
                    items = WallpaperRepository.getInstance()
                            .getPetList();
                    break;
                case "穿搭风格":
                    items = WallpaperRepository.getInstance()
                            .getOutfitList();
                    break;
                case "国风古风":
                    items = WallpaperRepository.getInstance()
                            .getChineseStyleList();
                    break;
                case "赛博朋克":
                    items = WallpaperRepository.getInstance()
                            .getCyberpunkList();
                    break;
                case "风格型男":
                    items = WallpaperRepository.getInstance()
                            .getStylishMenList();
                    break;
                case "性感尤物":
                    items = WallpaperRepository.getInstance()
                            .getSexyList();
                    break;
                // The same list that supplies the tab labels in setupTabs, so for 动态壁纸 the tabs
                // and pages come from one source.
                case "动态壁纸":
                    items = WallpaperRepository.getInstance()
                            .getDynamicList();
                    break;
            }
            for (WallpaperRepository.WallpaperItem category : items) {
                Log.i("asdsafdsgfafindsort", category.getName());
            }
        } else {
            // A null sort shows the landscape list.
            items = WallpaperRepository.getInstance()
                    .getLandscapeList();
        }
}
}
