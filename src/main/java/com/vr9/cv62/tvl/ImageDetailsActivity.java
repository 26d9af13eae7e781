/*
 * Shows a swipeable full-screen pager of wallpaper URLs and lets the user download, favourite,
 * preview or set the current one as a live wallpaper. Each URL ends in a ";true" or ";false" part:
 * "true" switches the action button from download to setting a live wallpaper. initView reads the
 * starting URL and its source from the intent, setupPager builds the URL list from repository and
 * stored user data and moves the pager to that URL, and updateCollectIcon syncs the favourite
 * icon. Every click action then reads imageUrls at the pager's current position, so the list index
 * and the pager position must stay in step.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.home.adapter.ImagePagerAdapter;
import app.user.db.UserRepository;
import app.user.db.User;
import app.util.WallpaperUtils;
import app.util.CommonUtils;
import app.util.WallpaperRepository;
import app.util.ImageListUtils;
import app.util.NetworkChecker;
import app.util.PermissionRequester;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ImageDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

    @BindView(R.id.iv_collect)
    public ImageView iv_collect;

    @BindView(R.id.iv_preview)
    public ImageView iv_preview;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_collect)
    public TextView tv_collect;

    @BindView(R.id.con_show_time)
    public ConstraintLayout con_show_time;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_day)
    public TextView tv_day;

    /**
     * Starting URL from the "imageurl" extra; it must contain a ';' followed by a flag, because
     * setupPager reads split(";")[1] and would throw otherwise.
     */
    public String imageUrl;

    /**
     * Value of the "where" extra; setupPager compares it against "首页", "收藏", "分类" and "最新" to pick
     * how the URL list is built.
     */
    public String source;

    /**
     * The same list instance is handed to ImagePagerAdapter, so list index i is pager page i, and
     * getCurrentItem() is used as an index into it throughout.
     */
    public List<String> imageUrls;
    /**
     * Filled just before the storage permission request in onViewClicked.
     */
    public String[] permissions;


    @Override
    public int getLayout() {
        return R.layout.activity_image_details;
    }

    /**
     * Builds imageUrls for the current source, attaches the adapter, jumps to the starting URL and
     * keeps the button label in sync on swipes. It must run after imageUrl and source are read, as
     * initView does.
     */
    public final void setupPager() {

        // Strips "_small" so the start URL can match full-size entries. The flag after ';' picks
        // the label, e.g. "a.GIF;true" gives "true" and the "设置壁纸" (set wallpaper) label.
        String url = imageUrl.replace("_small", "");
        if (Boolean.parseBoolean(url.split(";")[1])) {
            tv_download.setText("设置壁纸");
        } else {
            tv_download.setText("下载");
        }

        Log.i("阿昆达索拉卡大手大脚",url);
        if (source.equals("首页")) {
            imageUrls = new ArrayList<>();
            // Copies into a fresh list, so later changes to the repository's list do not alter the
            // pager's pages.
            imageUrls.addAll(WallpaperRepository.getInstance().getHomeImageUrls());
        } else if (source.equals("收藏")) {
            imageUrls = new ArrayList<>();
            // Favourites are stored in their "_small" form, so each is stripped before being
            // added, and the list is reversed so pages run opposite to the stored order.
            List<String> urls = UserRepository.loadUser(this).getCollectImageUrls();

            for (String url2 : urls) {
                String s = url2.replace("_small", "");
                imageUrls.add(s);
            }
            Collections.reverse(imageUrls);
        } else if (source.equals("分类")) {
            imageUrls = new ArrayList<>();

            // "sort" names a top-level category and "smallsort" the subcategory the user came
            // from.
            String sort = getIntent().getStringExtra("sort");
            String smallsort = getIntent().getStringExtra("smallsort");

            List<WallpaperRepository.WallpaperItem> smallSortList = new ArrayList<>();
            // A null sort falls back to the landscape list, and since "动态壁纸".equals(null) is false
            // it takes the static branch below. An unrecognised sort leaves the list empty, giving
            // no pages.
            if (sort != null) {
                if (sort.equals("风景")) {
                    smallSortList = WallpaperRepository.getInstance().getLandscapeList();
                } else if (sort.equals("动物萌宠")) {
                    smallSortList = WallpaperRepository.getInstance().getPetList();
                }else if (sort.equals("穿搭风格")) {
                    smallSortList = WallpaperRepository.getInstance().getOutfitList();
                }else if (sort.equals("国风古风")) {
                    smallSortList = WallpaperRepository.getInstance().getChineseStyleList();
                }else if (sort.equals("赛博朋克")) {
                    smallSortList = WallpaperRepository.getInstance().getCyberpunkList();
                }else if (sort.equals("风格型男")) {
                    smallSortList = WallpaperRepository.getInstance().getStylishMenList();
                }else if (sort.equals("性感尤物")) {
                    smallSortList = WallpaperRepository.getInstance().getSexyList();
                }else if (sort.equals("动态壁纸")) {
                    smallSortList = WallpaperRepository.getInstance().getDynamicList();
                }
            } else {
                smallSortList = WallpaperRepository.getInstance().getLandscapeList();
            }

            if (!"动态壁纸".equals(sort)){
                for (WallpaperRepository.WallpaperItem item : smallSortList) {
                    List<String> list = new ArrayList<>();
                    // The tapped subcategory reuses the repository's already loaded URL list (with
                    // "_small" removed). Every other subcategory is rebuilt from number 1 to its
                    // count.
                    if (item.getName().equals(smallsort)) {
                        for (String url1 : WallpaperRepository.getInstance().getSmallSortImageUrls()) {
                            list.add(url1.replace("_small", ""));
                        }
                        imageUrls.addAll(list);
                    } else {
                        list = ImageListUtils.buildFullUrls(1, item.getCount(), item.getCategory(), item.getName(), "false");
                        // Only when the user has a viewing history are already seen URLs moved to
                        // the end of that subcategory's block.
                        if (UserRepository.loadUser(this).getLookImageUrls().size() > 0) {
                            ImageListUtils.moveSmallToEnd(list, UserRepository.loadUser(this).getLookImageUrls());
                        }
                        imageUrls.addAll(list);
                    }
                }
            }else {
                for (WallpaperRepository.WallpaperItem item : smallSortList) {
                    if (item.getName().equals(smallsort)){
                        imageUrls.addAll(WallpaperRepository.getInstance().getSmallSortImageUrls());
                    }else {
                        List<String> dtList = new ArrayList<>();
                        List<String> dtImageNameList = ImageListUtils.formatRange(1,item.getCount());
                        for (String imageName:dtImageNameList){
                            // GIF URLs are built from the subcategory name and the formatted
                            // number, with ";true" so their pages show the set-wallpaper label.
                            dtList.add("http://images.example/gif/" + item.getName() + "/" + imageName + ".GIF;true");
                        }
                        // Reversed relative to the order formatRange returns.
                        Collections.reverse(dtList);
                        if (UserRepository.loadUser(this).getLookImageUrls().size() > 0) {
                            ImageListUtils.moveSmallToEnd(dtList, UserRepository.loadUser(this).getLookImageUrls());
                        }
                        imageUrls.addAll(dtList);
                    }
                }
            }


        } else if (source.equals("最新")) {
            imageUrls = new ArrayList<>();
            User user = UserRepository.loadUser(this);
            String title = getIntent().getStringExtra("title");
            // A "title" of "最新" shows only the most recent images; any other title falls to the
            // else branch, which shows everything.
            if ("最新".equals(title)) {
                // Static history wins: because of the else-if, stored dynamic history is used only
                // when the static history is empty.
                if (user.getLastTimeImageUrls().size() > 0 || user.getDtlastTimeImageUrls().size() > 0) {
                    if (user.getLastTimeImageUrls().size() > 0) {
                        List<WallpaperRepository.WallpaperItem> lastTimeList = user.getLastTimeImageUrls();
                        for (WallpaperRepository.WallpaperItem item : lastTimeList) {
                            for (WallpaperRepository.WallpaperItem randomItem : WallpaperRepository.getInstance().getStaticSortList()) {
                                if (item.getCategory().equals(randomItem.getCategory()) && item.getName().equals(randomItem.getName())) {
                                    // The stored item's count is how many of the newest images to
                                    // show. E.g. repository count 50 and stored count 5 give
                                    // numbers 46 to 50. Only stored items whose category and name
                                    // both match a repository item contribute.
                                    imageUrls.addAll(ImageListUtils.buildFullUrls(randomItem.getCount() - item.getCount() + 1, randomItem.getCount(), item.getCategory(), item.getName(), "false"));
                                }
                            }
                        }
                    } else if (user.getDtlastTimeImageUrls().size() > 0) {
                        List<WallpaperRepository.WallpaperItem> dtlastTimeList = user.getDtlastTimeImageUrls();
                        for (WallpaperRepository.WallpaperItem item : dtlastTimeList) {
                            for (WallpaperRepository.WallpaperItem randomItem : WallpaperRepository.getInstance().getDynamicList()) {
                                if (item.getName().equals(randomItem.getName())) {
                                    List<String> dtList = new ArrayList<>();
                                    // Same newest-N range for GIFs, matched by name only; e.g.
                                    // repository count 12 and stored count 3 give 10 to 12, then
                                    // reversed.
                                    List<String> dtImageNameList = ImageListUtils.formatRange(randomItem.getCount() - item.getCount() + 1, randomItem.getCount());
                                    for (String imageName : dtImageNameList) {
                                        dtList.add("http://images.example/gif/" + item.getName() + "/" + imageName + ".GIF;true");
                                    }
                                    Collections.reverse(dtList);
                                    imageUrls.addAll(dtList);
                                }
                            }
                        }
                    }
                } else {
                    // With no history, each GIF subcategory contributes its top few numbers, e.g.
                    // count 20 gives 17 to 20, reversed so the highest comes first.
                    List<WallpaperRepository.WallpaperItem> dtList = WallpaperRepository.getInstance().getDynamicList();
                    for (WallpaperRepository.WallpaperItem item : dtList) {
                        List<String> list = new ArrayList<>();
                        List<String> dtImageNameList = ImageListUtils.formatRange(item.getCount() - 3, item.getCount());
                        for (String imageName : dtImageNameList) {
                            list.add("http://images.example/gif/" + item.getName() + "/" + imageName + ".GIF;true");
                        }
                        Collections.reverse(list);
                        imageUrls.addAll(list);
                    }
                    for (int i = 0; i < WallpaperRepository.getInstance().getStaticSortList().size(); i++) {
                        WallpaperRepository.WallpaperItem item = WallpaperRepository.getInstance().getStaticSortList().get(i);
                        // Each static subcategory contributes numbers from count-9 to count, e.g.
                        // count 30 gives 21 to 30. All GIFs are added before any static image.
                        imageUrls.addAll(ImageListUtils.buildFullUrls(item.getCount() - 9, item.getCount(), item.getCategory(), item.getName(), "false"));
                    }
                }
            } else {
                // Without the "最新" title, every GIF and then every static image is listed in full,
                // starting from 1.
                List<WallpaperRepository.WallpaperItem> dtList = WallpaperRepository.getInstance().getDynamicList();
                for (WallpaperRepository.WallpaperItem item : dtList) {
                    List<String> list = new ArrayList<>();
                    List<String> dtImageNameList = ImageListUtils.formatRange(1, item.getCount());
                    for (String imageName : dtImageNameList) {
                        list.add("http://images.example/gif/" + item.getName() + "/" + imageName + ".GIF;true");
                    }
                    Collections.reverse(list);
                    imageUrls.addAll(list);
                }
                for (int i = 0; i < WallpaperRepository.getInstance().getStaticSortList().size(); i++) {
                    WallpaperRepository.WallpaperItem item = WallpaperRepository.getInstance().getStaticSortList().get(i);
                    imageUrls.addAll(ImageListUtils.buildFullUrls(1, item.getCount(), item.getCategory(), item.getName(), "false"));
                }
            }
        }

        // Exact string match against the stripped start URL; it finds the page only if the list
        // holds that URL in exactly the same form.
        int currentIndex = imageUrls.indexOf(url);

        for (String url33:imageUrls){
            Log.i("sadsadasdsafdff",url33);

        }


        Log.i("sadsadasdsafdffurl",url);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,imageUrls);
        viewPager.setAdapter(adapter);
        // No smooth scroll, so the pager opens directly on the start page. The callback below is
        // registered only after this jump, so the starting label is set at the top of this method
        // and the starting icon by initView.
        viewPager.setCurrentItem(currentIndex, false);

        // Notify data change
        adapter.notifyDataSetChanged();

        // Update collect icon and download label on page change
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateCollectIcon();
                // position indexes imageUrls directly, and the flag after ';' re-decides the label
                // for every page the user lands on.
                if (Boolean.parseBoolean(imageUrls.get(position).split(";")[1])) {
                    tv_download.setText("设置壁纸");
                } else {
                    tv_download.setText("下载");
                }
            }

        });
    }

    /**
     * Checks the current page against the stored favourites and shows the filled or empty icon.
     * With no favourites or no pages it returns without touching the icon, so the layout's own
     * icon stays.
     */
    public final void updateCollectIcon() {
        User user = UserRepository.loadUser(this);
        if (user.getCollectImageUrls().size() > 0) {
            if (imageUrls.size() > 0) {
                // Both forms are checked because favourites are saved with ".jpg" turned into
                // "_small.jpg", while URLs without ".jpg", such as GIFs, are unchanged by that
                // replace.
                if (user.getCollectImageUrls().contains(imageUrls.get(viewPager.getCurrentItem()).replace(".jpg", "_small.jpg")) || user.getCollectImageUrls().contains(imageUrls.get(viewPager.getCurrentItem()))) {
                    iv_collect.setImageResource(R.mipmap.icon_detail_collect2);
                } else {
                    iv_collect.setImageResource(R.mipmap.icon_detail_collect);
                }
            }
        }
    }

    @Override
    public void initView(Bundle viewBundle) {
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageurl");
            Log.i("sdhsadsdsdsadsa", imageUrl);
            source = getIntent().getStringExtra("where");
        }

        setupPager();
        updateCollectIcon();
    }


    /**
     * Only forwards to super; the result of the live wallpaper chooser started with
     * REQUEST_CODE_PREVIEW_WALLPAPER is not examined here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code passed when launching the live wallpaper chooser.
     */
    public static final int REQUEST_CODE_PREVIEW_WALLPAPER = 100;

    /**
     * Icon and text views share handlers in pairs; download, favourite and preview all act on the
     * page at viewPager.getCurrentItem().
     */
    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_download, R.id.tv_collect, R.id.tv_download, R.id.tv_preview, R.id.iv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_download:
            case R.id.tv_download:
                // Both the download and the wallpaper paths need the network, so the check wraps
                // both.
                if (NetworkChecker.isNetworkAvailable(this)) {
                    // The label text, set from the URL flag, chooses between saving to the gallery
                    // and setting a live wallpaper.
                    if (tv_download.getText().equals("下载")) {
                        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionRequester.requestPermissions(this, "storage", 0x409,
                                "相册权限 : 申请相册读写权限，将图片保存到本地相册。", permissions,
                                new PermissionRequester.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean granted) {
                                        // Only on a granted result is the progress bar shown and
                                        // saveImage started; saveImage itself hides it again on
                                        // success or failure.
                                        if (granted) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            saveImage();
                                        } else {
                                            CommonUtils.showToast(ImageDetailsActivity.this, "请到设置-应用-权限管理中开启相册读写权限");
                                        }
                                    }
                                });
                    } else {
                        // 设置动态壁纸
                        WallpaperRepository.getInstance().setWallpaperFlag(false);
                        // Keeps the part before ';' and stores it in the shared repository; the
                        // chooser intent itself carries only the service component, not the URL.
                        String url = imageUrls.get(viewPager.getCurrentItem()).split(";")[0];
                        WallpaperRepository.getInstance().setGifUrl(url);

                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        ComponentName componentName = new ComponentName(this, GifWallpaperService.class);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_WALLPAPER);
                        // When a live wallpaper is not already active the same toast appears
                        // either way; the first time it also sets the "show_message" preference to
                        // false.
                        if (!WallpaperUtils.isLiveWallpaperActive(this)) {
                            if (isShowMessageEnabled()) {
                                CommonUtils.showToast(this, "加载新动态壁纸需几秒钟，请耐心等候~");
                                setShowMessage(false);
                            } else {
                                CommonUtils.showToast(this, "加载新动态壁纸需几秒钟，请耐心等候~");
                            }
                        }

                    }
                } else {
                    CommonUtils.showToast(this, "当前无网络，请稍后再试");
                }
                break;
            case R.id.tv_collect:
            case R.id.iv_collect:
                if (NetworkChecker.isNetworkAvailable(this)) {
                    User user = UserRepository.loadUser(ImageDetailsActivity.this);
                    // The current state is read from the icon itself by comparing drawable
                    // constant states. If the icon matches neither drawable, nothing changes but
                    // the user is still saved below.
                    if (iv_collect.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_detail_collect).getConstantState())) {
                        iv_collect.setImageResource(R.mipmap.icon_detail_collect2);
                        if (user.getCollectImageUrls().size() > 0) {
                            // The favourite is stored in "_small.jpg" form and only if not already
                            // present, which prevents duplicates.
                            if (!user.getCollectImageUrls().contains(imageUrls.get(viewPager.getCurrentItem()).replace(".jpg", "_small.jpg"))) {
                                user.addCollectImageUrl(imageUrls.get(viewPager.getCurrentItem()).replace(".jpg", "_small.jpg"));
                            }
                        } else {
                            // An empty favourites list is replaced by a new one-element list
                            // rather than appended to.
                            List<String> images = new ArrayList<>();
                            images.add(imageUrls.get(viewPager.getCurrentItem()).replace(".jpg", "_small.jpg"));
                            user.setCollectImageUrls(images);
                        }
                    } else if (iv_collect.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_detail_collect2).getConstantState())) {
                        iv_collect.setImageResource(R.mipmap.icon_detail_collect);
                        List<String> list = user.getCollectImageUrls();
                        Iterator<String> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            String image = iterator.next();
                            String imageReplace = imageUrls.get(viewPager.getCurrentItem()).replace(".jpg", "_small.jpg");
                            // Uses contains rather than equals, so any stored entry that contains
                            // the current "_small" form is removed, not just an exact match.
                            // Removal goes through the iterator to avoid a
                            // ConcurrentModificationException.
                            if (image.contains(imageReplace)) {
                                iterator.remove();
                            }
                        }
                        user.setCollectImageUrls(list);
                    }
                    // Runs after either toggle, so the stored favourites always follow the icon
                    // state.
                    UserRepository.saveUser(user, this);
                } else {
                    CommonUtils.showToast(this, "当前无网络，请稍后再试");
                }
                break;

            case R.id.iv_preview:
            case R.id.tv_preview:
                // 获取当前系统时间
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY); // 24小时制
                int minute = calendar.get(Calendar.MINUTE);
                // Zero-padded, e.g. 9 hours 5 minutes becomes "09:05".
                String hr = String.format("%02d", hour); // 小时前补零
                String mi = String.format("%02d", minute); // 分钟前补零

                // 获取当前日期
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                String date = dateFormat.format(new Date());

                // 获取当前星期几
                int dayofweek = calendar.get(Calendar.DAY_OF_WEEK); // 星期日为1，星期一为2，...，星期六为7
                // Index 0 is blank because DAY_OF_WEEK runs from 1 (Sunday) to 7, e.g. Monday is 2
                // and maps to "星期一".
                String[] weekdays = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                String weekday = weekdays[dayofweek];


                tv_time.setText(hr + ":" + mi);
                tv_day.setText(date + " " + weekday);
                // Toggles the clock overlay. INVISIBLE rather than GONE keeps its layout space
                // when hidden.
                if (iv_preview.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_showyl_close).getConstantState())) {
                    iv_preview.setImageResource(R.mipmap.icon_showyl_open);
                    con_show_time.setVisibility(View.VISIBLE);
                } else if (iv_preview.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.icon_showyl_open).getConstantState())) {
                    iv_preview.setImageResource(R.mipmap.icon_showyl_close);
                    con_show_time.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    /**
     * Downloads the current page's image on a new thread and writes it as a PNG to DCIM/Ai壁纸;
     * every outcome is reported back on the UI thread.
     */
    public final void saveImage() {
        new Thread(() -> {
            try {
                // Removes "_small" and ";false", e.g. "x_small.jpg;false" becomes "x.jpg", so the
                // full-size image is fetched.
                URL url = new URL(imageUrls.get(viewPager.getCurrentItem()).replace("_small", "").replace(";false",""));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                Bitmap bitmap;
                try (InputStream inputStream = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // Disconnects as soon as the stream is read, whether decoding succeeded or
                    // threw.
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode; throwing here routes that
                // case to the failure toast.
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }

                // 生成唯一的文件名
                String fileName = "image_" + System.currentTimeMillis() + ".png";

                // 配置文件保存参数
                ContentValues values = new ContentValues();
                // The name is unique per millisecond via System.currentTimeMillis().
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

                Uri uri;
                // From Android 10, scoped storage needs a MediaStore insert with RELATIVE_PATH.
                // Older versions write a file directly into the public DCIM folder, creating it
                // first if missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10及以上版本，使用分区存储
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Ai壁纸/");
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    File picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ai壁纸");
                    if (!picturesDirectory.exists()) {
                        picturesDirectory.mkdirs();
                    }
                    uri = Uri.fromFile(new File(picturesDirectory, fileName));
                }

                // 保存图片到相册
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    // 扫描相册
                    MediaScannerConnection.scanFile(this, new String[]{uri.getPath()}, null,
                            (path, newUri) -> Log.d("ImageDetailsActivity", "文件已扫描: " + path));

                    // 下载成功后的操作
                    runOnUiThread(() -> {
                        // The UI is touched only through runOnUiThread because this code runs on
                        // the worker thread.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ImageDetailsActivity.this, "图片下载成功", Toast.LENGTH_SHORT).show();
                    });
                }

            } catch (IOException e) {
                // Only IOException is caught here, covering network, decode and write failures.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ImageDetailsActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    public final boolean isShowMessageEnabled() {
        // Defaults to true, so the first wallpaper attempt counts as the first time the message is
        // shown.
        SharedPreferences sharedPreferences = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("show_message", true);
    }

    public final void setShowMessage(boolean showMessage) {
        SharedPreferences sharedPreferences = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("show_message", showMessage);
        // apply() writes asynchronously without blocking the click handler.
        editor.apply();
    }


}
