/*
 * Pages through animated wallpapers in a ViewPager2 and lets the user collect or uncollect the one
 * on screen. initView fills wallpaperIds with GIF resource ids from the WallpaperRepository
 * singleton, hands that list to a GifAdapter in setupPager, then jumps to the start page. The
 * collect toggle reads which of two mipmap icons iv_collect shows, edits the stored User's collect
 * list with a "<id>;true" entry for the current page, and writes the User back through
 * UserRepository.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.home.adapter.GifAdapter;
import app.user.db.UserRepository;
import app.user.db.User;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.List;

public class DynamicWallpaperActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;


    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

    @BindView(R.id.iv_collect)
    public ImageView iv_collect;

    @Override
    public int getLayout() {
        return R.layout.activity_dynamic_wallpaper;
    }
    /**
     * Page N of the pager shows wallpaperIds.get(N), so the collect handler finds the current
     * wallpaper with viewPager.getCurrentItem().
     */
    public List<Integer> wallpaperIds = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        int initialPosition = 0;


        // Both branches fill wallpaperIds the same way from the repository; only the branch with
        // the "gifurls" extra also changes initialPosition, which otherwise stays 0.
        if (getIntent() != null &&getIntent().getStringExtra("gifurls") != null){
            String gifurls = getIntent().getStringExtra("gifurls");
            List<WallpaperRepository.WallpaperItem> wallpaperItems = WallpaperRepository.getInstance().getWallpaperItems();
            initialPosition = wallpaperItems.indexOf(gifurls);//初始是来自哪里的哪一张壁纸
            for (WallpaperRepository.WallpaperItem item : wallpaperItems) {
                wallpaperIds.add(item.getGifResId());
            }
        }else{
            loadWallpaperItems();
        }



        // 设置 ViewPager2
        setupPager();

        // 定位到初始壁纸索引
        viewPager.setCurrentItem(initialPosition, false);



    }


    public final void loadWallpaperItems() {
        // 获取壁纸仓库中的壁纸条目
        WallpaperRepository repository = WallpaperRepository.getInstance();
        List<WallpaperRepository.WallpaperItem> wallpaperItems = repository.getWallpaperItems();
        for (WallpaperRepository.WallpaperItem item : wallpaperItems) {
            // 加载每个壁纸条目
            wallpaperIds.add(item.getGifResId());
        }
    }

    public final void setupPager() {
        // Must run after wallpaperIds is filled, since the adapter is built from that list, and
        // before setCurrentItem so the pager has pages to move to.
        GifAdapter gifAdapter = new GifAdapter(this, wallpaperIds);
        // 设置 ViewPager2 的适配器
        viewPager.setAdapter(gifAdapter);
        gifAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back,R.id.iv_download,R.id.tv_download,R.id.iv_collect,R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

                case R.id.iv_collect:
                case R.id.tv_collect:
                    User user = UserRepository.loadUser(this);
                    // The icon on screen is the collect state, compared by ConstantState:
                    // icon_detail_collect means not collected, so a tap adds the entry, while
                    // icon_detail_collect2 means collected, so a tap removes it.
                    if (iv_collect.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_detail_collect).getConstantState())) {
                        iv_collect.setImageResource(R.mipmap.icon_detail_collect2);

                        //收藏时在 id 后面加上 ;true 作为动态壁纸的标记
                        if (user.getCollectImageUrls().size() > 0) {
                            /**
                             * 收藏列表中还没有当前正在查看的壁纸时，才把它加入收藏列表。
                             */
                            if (!user.getCollectImageUrls().contains(wallpaperIds.get(viewPager.getCurrentItem())+";true")) {
                                user.addCollectImageUrl(wallpaperIds.get(viewPager.getCurrentItem())+";true");
                            }
                        } else {
                            // An empty list gets a new one stored through setCollectImageUrls; for
                            // example resource id 7 on the current page is saved as "7;true".
                            List<String> collects = new ArrayList<>();
                            collects.add(wallpaperIds.get(viewPager.getCurrentItem())+";true");
                            user.setCollectImageUrls(collects);
                        }

                    } else if (iv_collect.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_detail_collect2).getConstantState())) {
                        iv_collect.setImageResource(R.mipmap.icon_detail_collect);

                        /**
                         * 取消收藏：从用户的收藏列表中移除当前正在查看的壁纸，再把修改后的列表设置回去。
                         */
                        List<String> collectImageUrls2 = user.getCollectImageUrls();
                        // Removes one entry equal to the same "<id>;true" string; when none
                        // matches, the list is stored back unchanged.
                        collectImageUrls2.remove(wallpaperIds.get(viewPager.getCurrentItem())+";true");
                        user.setCollectImageUrls(collectImageUrls2);
                    }
                    // Runs after either branch, so the User is written even when the icon matched
                    // neither mipmap and nothing changed.
                    UserRepository.saveUser(user, this);

                    break;

        }
    }

}
