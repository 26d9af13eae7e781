/*
 * Binds a staggered-grid home list with three row kinds: a full-span header, image rows, and a
 * bottom row for which convert binds nothing. The header wires buttons that start other activities
 * with string extras, loads four category icons chosen through DailyRandomPicker, loops a height
 * animation over three small bars, and fills a banner from WallpaperRepository whose page changes
 * widen one of four indicator views. Image rows load a "url;isGif" entry with Glide, show a
 * placeholder layout when loading fails, and toggle a collect flag that is written to the user
 * kept by UserRepository. barAnimator and bannerCallback live on the adapter so the next header
 * bind can cancel or unregister the previous ones.
 */
package app.home.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.ImageCollectActivity;
import com.vr9.cv62.tvl.ImageManufactureActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SortActivity;
import com.vr9.cv62.tvl.bean.Advertisement;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.user.db.User;
import app.user.db.UserRepository;
import app.util.ClickUtils;
import app.util.DailyRandomPicker;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 首页适配器
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeAdapter.HomeItem, BaseViewHolder> {
    /**
     * Used as the Context for intents and resources, and cast to LifecycleOwner when the banner is
     * set up, so it must be an activity that implements LifecycleOwner or that cast throws
     * ClassCastException.
     */
    public Activity activity;

    /**
     * The three view types registered here must match the values HomeItem.getItemType() returns, otherwise
     * rows of that type have no layout to inflate.
     */
    public HomeAdapter(Activity activity, List<HomeItem> data) {
        super(data);
        addItemType(HomeItem.TYPE_TOP, R.layout.item_home_top); // 顶部布局
        addItemType(HomeItem.TYPE_item, R.layout.item_home);
        addItemType(HomeItem.TYPE_bottom, R.layout.item_home_bottom);
        this.activity = activity;
    }

    /**
     * Never null-checked before use, so it must be set through setListener before the header's
     * iv_dtbz or any image row body is tapped, otherwise the tap throws NullPointerException.
     */
    public OnHomeClickListener listener;

    /**
     * The header's running bar animator and banner page callback, replaced when the header is
     * bound again.
     */
    public ValueAnimator barAnimator;
    public ViewPager2.OnPageChangeCallback bannerCallback;

    /**
     * onMoreClick is fired by the header's iv_dtbz view; onItemClick is fired by the body of an
     * image row and receives that row's HomeItem.
     */
    public interface OnHomeClickListener {
        void onMoreClick();
        void onItemClick(HomeItem item);
    }

    public void setListener(OnHomeClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeItem item) {
        // The view type comes from HomeItem.getItemType through the base adapter, so istop and id
        // decide which branch binds a row.
        switch (holder.getItemViewType()) {
            case HomeItem.TYPE_TOP:
                // The cast needs the RecyclerView to use StaggeredGridLayoutManager; full span
                // makes the header cover every column.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.getView(R.id.itemView).getLayoutParams();
                layoutParams.setFullSpan(true);

                holder.getView(R.id.iv_home_collect).setOnClickListener(view -> {
                    // Taps are throttled per view id through ClickUtils.isFastClick; a true result
                    // drops the tap before any activity starts.
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, ImageCollectActivity.class));
                });

                ImageView ltbj = holder.getView(R.id.iv_ltbj);
                ImageView tx = holder.getView(R.id.iv_tx);
                ImageView pyqfm = holder.getView(R.id.iv_pyqfm);


                ltbj.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, ImageManufactureActivity.class);
                    // The three header buttons differ only in the "uponelevel" string passed to
                    // ImageManufactureActivity.
                    intent.putExtra("uponelevel","聊天背景");
                    activity.startActivity(intent);
                });

                tx.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, ImageManufactureActivity.class);
                    intent.putExtra("uponelevel","头像");
                    activity.startActivity(intent);
                });

                pyqfm.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, ImageManufactureActivity.class);
                    intent.putExtra("uponelevel","朋友圈封面");
                    activity.startActivity(intent);
                });

                // A fresh list is built on each header bind and captured by the banner adapter and
                // the page callback below, so both work from this bind's data.
                List<Advertisement> advertisements = new ArrayList<>();
                Banner banner = holder.getView(R.id.banner);
                ImageView iv_dtbz = holder.getView(R.id.iv_dtbz);
                ImageView iv_homefl1 = holder.getView(R.id.iv_homefl1);
                ImageView iv_homefl2 = holder.getView(R.id.iv_homefl2);
                ImageView iv_homefl3 = holder.getView(R.id.iv_homefl3);
                ImageView iv_homefl4 = holder.getView(R.id.iv_homefl4);

                // Icons are picked again on every header bind.
                loadFlagIcons(iv_homefl1, iv_homefl2, iv_homefl3, iv_homefl4);

                View dtview1 = holder.getView(R.id.dtview1);
                View dtview2 = holder.getView(R.id.dtview2);
                View dtview3 = holder.getView(R.id.dtview3);

                // Each bind of the header replaces the infinite animator of the bind before.
                animateHeights( dtview1,  dtview2,  dtview3);

                // Goes straight to the listener, without the fast-click check the other header
                // buttons use.
                iv_dtbz.setOnClickListener(view -> {
                    listener.onMoreClick();
                });
                iv_homefl1.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    // Each category icon starts SortActivity with a fixed label in the "sort"
                    // extra; banner clicks use the same extra with an ad's content link.
                    Intent intent = new Intent(activity, SortActivity.class);
                    intent.putExtra("sort", "穿搭风格");
                    activity.startActivity(intent);
                });

                iv_homefl2.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, SortActivity.class);
                    intent.putExtra("sort", "国风古风");
                    activity.startActivity(intent);
                });

                iv_homefl3.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, SortActivity.class);
                    intent.putExtra("sort", "动物萌宠");
                    activity.startActivity(intent);
                });

                iv_homefl4.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    Intent intent = new Intent(activity, SortActivity.class);
                    intent.putExtra("sort", "风景");
                    activity.startActivity(intent);
                });

                View view1 = holder.getView(R.id.view1);
                View view2 = holder.getView(R.id.view2);
                View view3 = holder.getView(R.id.view3);
                View view4 = holder.getView(R.id.view4);

                // A null result leaves the list empty, giving the banner no pages and leaving all
                // four indicator views as they are.
                if (WallpaperRepository.getInstance().getBannerItems() != null){
                    for (WallpaperRepository.AdItem ad : WallpaperRepository.getInstance().getBannerItems()) {
                        Advertisement advertisement = new Advertisement();
                        advertisement.setImgLink(ad.getImgLink());
                        advertisement.setContentLink(ad.getContentLink());
                        advertisements.add(advertisement);
                    }
                }

                // Example: two ads hide view3 and view4; three hide only view4; any other count
                // hides nothing.
                hideExtraAds(advertisements.size(), view1, view2, view3, view4);

                // Moves the pager to page 0 without animation before the new adapter is attached.
                banner.getViewPager2().setCurrentItem(0, false);

                // Each page loads imgLink into the banner's ImageView with 30-pixel rounded
                // corners; the banner is then tied to the activity's lifecycle, set with intercept
                // off and rounded by 10.
                banner.setAdapter(new BannerImageAdapter<Advertisement>(advertisements) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Advertisement advertisement, int position, int size) {
                        String headUrl = advertisement.getImgLink();

                        Glide.with(holder.imageView)
                                .load(headUrl)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver((LifecycleOwner) activity).setIntercept(false).setBannerRound(10);

                banner.setOnBannerListener((data, position) -> {
                    // The clicked item is turned back into an Advertisement by stripping the word
                    // "Advertisement" from its toString and parsing the rest with Gson, so this
                    // works only while that string is valid JSON; otherwise fromJson throws.
                    Advertisement advertisement = new Gson().fromJson(data.toString().replace("Advertisement", ""), Advertisement.class);
                    Intent intent = new Intent(activity, SortActivity.class);
                    intent.putExtra("sort", advertisement.getContentLink());
                    activity.startActivity(intent);
                });

                // Without this the same ViewPager2 would gain one more callback on every header
                // bind, and older callbacks would keep driving the indicators.
                if (bannerCallback != null) {
                    banner.getViewPager2().unregisterOnPageChangeCallback(bannerCallback);
                }
                bannerCallback = new ViewPager2.OnPageChangeCallback() {
                    // Keeps a repeated selection of the same page from restyling the indicators
                    // again.
                    public int lastPosition = -1;

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Positions from 0 through the ad count pass; with three ads, 0 to 3 pass
                        // and 4 is dropped, and position 0 matches no branch below, so the
                        // indicators stay as they were.
                        if (position < 0 || position >= advertisements.size() + 1 || position == lastPosition) {
                            return;
                        }
                        Log.i("iasdasd", position + "");
                        lastPosition = position;
                        // Page n widens view n by passing it first. Example: position 3 calls
                        // setTabWeights(view3, view1, view2, view4), giving view3 weight 2 and the
                        // others weight 1.
                        if (position == 1){
                            setTabWeights(view1, view2, view3, view4);
                        }else if (position == 2){
                            setTabWeights(view2, view1, view3, view4);
                        }else if (position == 3){
                            setTabWeights(view3, view1, view2, view4);
                        }else if (position == 4){
                            setTabWeights(view4, view1, view2, view3);
                        }
                    }
                };
                banner.getViewPager2().registerOnPageChangeCallback(bannerCallback);

                break;
            case HomeItem.TYPE_item:
                ImageView image = holder.getView(R.id.image);
                ConstraintLayout con_nowl = holder.getView(R.id.con_nowl);
                ConstraintLayout cl_item = holder.getView(R.id.item);
                // 条目格式: 图片地址;是否为GIF
                boolean gif = Boolean.parseBoolean(item.getImageUrl().split(";")[1]);
                // The flag after ";" is parsed with parseBoolean, so only "true" in any case
                // counts as a GIF; an entry with no ";" throws ArrayIndexOutOfBoundsException at
                // index 1. Example: "a.gif;true" takes the GIF path.
                if (gif){
                    holder.setVisible(R.id.iv_isgif, true);
                    // Both load paths show con_nowl when loading fails and hide it once an image
                    // is ready; the listeners return false, so Glide still delivers the result or
                    // error to the ImageView itself.
                    RequestBuilder<GifDrawable> requestBuilder = Glide.with(getContext()).asGif();
                    requestBuilder.load(item.getImageUrl().split(";")[0]);
                    requestBuilder.listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            con_nowl.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            con_nowl.setVisibility(View.GONE);
                            return false;
                        }
                    });
                    requestBuilder.into(image);
                }else {
                    holder.setVisible(R.id.iv_isgif, false);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(item.getImageUrl().split(";")[0]);
                    requestBuilder.addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            con_nowl.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            con_nowl.setVisibility(View.GONE);
                            return false;
                        }

                    });
                    requestBuilder.into(image);
                }

                // Shows the row's dzcount string as is.
                holder.setVisible(R.id.tv_dz,true);
                holder.setText(R.id.tv_dz, item.getDzCount());
                ImageView iv_collect = holder.getView(R.id.iv_collect);
                iv_collect.setVisibility(View.VISIBLE);
                // At bind time the icon follows item.isCollect; after that the click handler reads
                // the icon to decide the toggle direction.
                if (item.isCollect()){
                    iv_collect.setImageResource(R.mipmap.icon_colloct);
                }else {
                    iv_collect.setImageResource(R.mipmap.icon_nocolloct);
                }
                // Taps on the row body go to the listener, which must already be set.
                cl_item.setOnClickListener(view -> {
                    listener.onItemClick(item);
                });
                iv_collect.setOnClickListener(view -> {
                    // The user is loaded again on every tap and saved at the end, so each toggle
                    // is written out at once.
                    User user = UserRepository.loadUser(activity);
                    // The current state is taken from the drawable on screen, so the icon is the
                    // source of truth for the toggle. item.iscollect follows it for the next bind.
                    if (iv_collect.getDrawable().getConstantState().equals(activity.getResources().getDrawable(R.mipmap.icon_colloct).getConstantState())) {
                        // Un-collecting removes the full "url;isGif" string, matched by equals,
                        // from the user's list.
                        iv_collect.setImageResource(R.mipmap.icon_nocolloct);
                        item.setCollect(false);
                        List<String> collectImageUrls = user.getCollectImageUrls();
                        collectImageUrls.remove(item.getImageUrl());
                        user.setCollectImageUrls(collectImageUrls);
                    } else {
                        iv_collect.setImageResource(R.mipmap.icon_colloct);
                        item.setCollect(true);
                        // Needs getCollectImageUrls to be non-null. A non-empty list gets the
                        // entry only if it is absent, so duplicates are skipped; an empty list is
                        // replaced by a new one-entry list.
                        if (user.getCollectImageUrls().size() > 0) {
                            if (!user.getCollectImageUrls().contains(item.getImageUrl())) {
                                user.addCollectImageUrl(item.getImageUrl());
                            }
                        } else {
                            List<String> urls = new ArrayList<>();
                            urls.add(item.getImageUrl());
                            user.setCollectImageUrls(urls);
                        }
                    }
                    // Saved after either branch.
                    UserRepository.saveUser(user, activity);
                });
                break;

            // Bottom rows take their layout as inflated and bind nothing.
            case HomeItem.TYPE_bottom:
                break;
        }
    }

    /**
     * Row model; getItemType turns istop and id into one of the three view types registered in the
     * adapter's constructor.
     */
    public static class HomeItem implements MultiItemEntity {
        public static final int TYPE_TOP = 1;
        public static final int TYPE_item = 2;
        public static final int TYPE_bottom = 3;

        public int id;
        public boolean istop;
        /**
         * Holds "url;isGif"; both the loader and the collect list use this whole string.
         */
        public String imgaeurl;
        /**
         * Changed in place by the collect toggle so a later bind shows the current state.
         */
        public boolean iscollect;
        /**
         * Shown as text in tv_dz.
         */
        public String dzcount;

        public String getDzCount() {
            return dzcount;
        }

        public String getImageUrl() {
            return imgaeurl;
        }

        public boolean isCollect() {
            return iscollect;
        }

        public HomeItem(int id, boolean istop, String imgaeurl,boolean iscollect,String dzcount) {
            this.id = id;
            this.istop = istop;
            this.imgaeurl = imgaeurl;
            this.iscollect = iscollect;
            this.dzcount = dzcount;
        }

        /**
         * The label reads "HomeImage" and lists every field; used only for display.
         */
        @Override
        public String toString() {
            return "HomeImage{" +
                    "istop=" + istop +
                    ", imgaeurl='" + imgaeurl + '\'' +
                    ", iscollect=" + iscollect +
                    ", dzcount='" + dzcount + '\'' +
                    ", id=" + id +
                    '}';
        }

        public void setCollect(boolean iscollect) {
            this.iscollect = iscollect;
        }

        /**
         * istop wins over id. Example: istop false with id 4 gives TYPE_bottom, istop true with id
         * 4 gives TYPE_TOP, and istop false with id 7 gives TYPE_item.
         */
        @Override
        public int getItemType() {
            if (this.istop) {
                return TYPE_TOP;
            }else if (this.id == 4) {
                return TYPE_bottom;
            }
            return TYPE_item;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds half up. Example: at density 2.75, 6 dp gives 16.5 +
     * 0.5 = 17 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The view must already have layout params; the height is set in pixels converted from dp.
     */
    public final void setViewHeight(View view, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dpToPx(heightDp);
        view.setLayoutParams(params);
    }

    /**
     * Cancels the previous animator before starting a new one. Values 0 to 3 run over 500 ms, and
     * each frame maps the current value to three bar heights.
     */
    public final void animateHeights(View view1, View view2, View view3) {
        if (barAnimator != null) {
            barAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, 1, 2, 3);
        barAnimator = animator;
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();

            // 每一帧让其中一个视图变矮
            int h1 = 6, h2 = 10, h3;
            // Traced per value: 1 gives 6, 10, 10; 2 gives 10, 6, 10; 0 and 3 give 10, 10, 6. One
            // bar is always 6 dp and the other two 10 dp.
            if (value == 1) {
                h3 = 10;
            } else if (value == 2) {
                h3 = 10;
                h1 = 10;
                h2 = 6;
            } else {
                h3 = 6;
                h1 = 10;
            }

            setViewHeight(view1, h1);
            setViewHeight(view2, h2);
            setViewHeight(view3, h3);
        });
        // Repeats until cancelled, which happens only when the header is bound again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Only hides views and never sets them visible again, so views hidden on an earlier bind of
     * the same header stay gone.
     */
    public final void hideExtraAds(int adsSize, View view1, View view2, View view3, View view4) {
        if (adsSize == 3) {
            view4.setVisibility(View.GONE);
        } else if (adsSize == 2) {
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        }
    }

    /**
     * The first argument is the selected indicator: weight 2 and background bg_ffffff_1; the other
     * three get weight 1 and bg_e4e4e4_1. All four must sit in a LinearLayout for the casts to
     * hold.
     */
    public final void setTabWeights(View view1, View view2, View view3, View view4) {
        LinearLayout.LayoutParams params;

        params = (LinearLayout.LayoutParams) view1.getLayoutParams();
        params.weight = 2;
        view1.setLayoutParams(params);
        view1.setBackgroundResource(R.drawable.bg_ffffff_1);

        params = (LinearLayout.LayoutParams) view2.getLayoutParams();
        params.weight = 1;
        view2.setLayoutParams(params);
        view2.setBackgroundResource(R.drawable.bg_e4e4e4_1);

        params = (LinearLayout.LayoutParams) view3.getLayoutParams();
        params.weight = 1;
        view3.setLayoutParams(params);
        view3.setBackgroundResource(R.drawable.bg_e4e4e4_1);

        params = (LinearLayout.LayoutParams) view4.getLayoutParams();
        params.weight = 1;
        view4.setLayoutParams(params);
        view4.setBackgroundResource(R.drawable.bg_e4e4e4_1);
    }

    /**
     * Each array holds seven drawables for one of the four category icons, and pickDaily(n) is
     * called with n = 1 to 4 in the same order as the arrays. A result of -1 leaves that icon as
     * the layout set it.
     */
    public final void loadFlagIcons(ImageView iv_homefl1, ImageView iv_homefl2, ImageView iv_homefl3, ImageView iv_homefl4) {
        int[] list1 = new int[]{
                R.mipmap.icon_home_fl1,
                R.mipmap.icon_home_fl1_2,
                R.mipmap.icon_home_fl1_3,
                R.mipmap.icon_home_fl1_4,
                R.mipmap.icon_home_fl1_5,
                R.mipmap.icon_home_fl1_6,
                R.mipmap.icon_home_fl1_7
        };

        int[] list2 = new int[]{
                R.mipmap.icon_home_fl2,
                R.mipmap.icon_home_fl2_2,
                R.mipmap.icon_home_fl2_3,
                R.mipmap.icon_home_fl2_4,
                R.mipmap.icon_home_fl2_5,
                R.mipmap.icon_home_fl2_6,
                R.mipmap.icon_home_fl2_7
        };

        //萌宠
        int[] list3 = new int[]{
                R.mipmap.icon_home_fl3,
                R.mipmap.icon_home_fl3_2,
                R.mipmap.icon_home_fl3_3,
                R.mipmap.icon_home_fl3_4,
                R.mipmap.icon_home_fl3_5,
                R.mipmap.icon_home_fl3_6,
                R.mipmap.icon_home_fl3_7
        };

        //风景
        int[] list4 = new int[]{
                R.mipmap.icon_home_fl4,
                R.mipmap.icon_home_fl4_2,
                R.mipmap.icon_home_fl4_3,
                R.mipmap.icon_home_fl4_4,
                R.mipmap.icon_home_fl4_5,
                R.mipmap.icon_home_fl4_6,
                R.mipmap.icon_home_fl4_7
        };

        DailyRandomPicker picker = new DailyRandomPicker(activity, list1, list2, list3, list4);

        int image1 = picker.pickDaily(1);
        int image2 = picker.pickDaily(2);
        int image3 = picker.pickDaily(3);
        int image4 = picker.pickDaily(4);

        if (image1 != -1) iv_homefl1.setImageResource(image1);
        if (image2 != -1) iv_homefl2.setImageResource(image2);
        if (image3 != -1) iv_homefl3.setImageResource(image3);
        if (image4 != -1) iv_homefl4.setImageResource(image4);

    }
}
