/*
 * Shows a swipeable pager of remote images for one of three categories passed in the launching
 * intent, and lets the user save the current image to the gallery, preview it, or download it into
 * an editor. initView reads the category, then loadItems fills imageUrls from filtered wallpaper
 * groups and the user's last viewed URL for that category, and setupPager binds the list to the
 * pager and reopens that position. The page callback tracks currentUrl, and update writes it back
 * to the stored user on every pause, stop and destroy, so the next visit opens on the same image.
 * Saving runs on a worker thread that scales the image to cover the screen and writes a PNG under
 * DCIM.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.home.adapter.ImagePagerAdapter;
import app.user.db.User;
import app.user.db.UserRepository;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.ImageDownloader;
import app.util.ImageListUtils;
import app.util.PermissionRequester;
import app.util.WallpaperRepository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife from the ids below, and click handling is wired through the
 * OnClick annotation on onViewClicked.
 */
public class ImageManufactureActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

    @BindView(R.id.tv_start_make)
    public TextView tv_start_make;

    @BindView(R.id.con_ltbj)
    public ConstraintLayout con_ltbj;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Full list of page URLs in display order. An entry may carry extra text after a semicolon,
     * which is cut off before any download or preview. It is cleared and refilled by loadItems,
     * and the adapter receives this same list instance.
     */
    public List<String> imageUrls = new ArrayList<>();

    /**
     * Set on the first page selection and never reset, so update falls back to reading the pager
     * position only while this is still false.
     */
    public boolean pageChanged = false;
    /**
     * Last URL stored for this category, read in loadItems and used by setupPager to reopen on
     * that page; it stays null when nothing was stored.
     */
    public String savedUrl;
    /**
     * Category string from the intent extra "uponelevel". It chooses which groups loadItems shows,
     * which stored field update writes and which editor the make button opens.
     */
    public String category;
    /**
     * URL of the page on screen, kept by the page callback and persisted by update.
     */
    public String currentUrl;
    /**
     * Storage read and write permissions, rebuilt on each save click.
     */
    public String[] permissions;

    @Override
    public int getLayout() {
        return R.layout.activity_image_manufacture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        if(getIntent()!=null){
            // The category must be read before loadItems, because that method sets the title and
            // picks the image groups from it.
            category = getIntent().getStringExtra("uponelevel");
        }
         Log.i("uponelevel",category);
        // loadItems runs before setupPager so that imageUrls and savedUrl are filled when the
        // adapter is built and the position restored.
        loadItems(); // 加载对应条目
        setupPager();
    }

    public final void setupPager() {
        ImagePagerAdapter adapter;
        if (imageUrls == null) {
            loadItems();
        }

        adapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);

        // Restores the last viewed image by looking the stored URL up with an exact string match
        // in the freshly built list, then jumping to it without animation.
        if (savedUrl != null) {
            int pos = imageUrls.indexOf(savedUrl);

            viewPager.setCurrentItem(pos, false);
            adapter.notifyDataSetChanged();
        }

        // Each selection records the URL at that position and marks pageChanged, so update uses
        // this value instead of re-reading the pager.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentUrl = imageUrls.get(position);
                pageChanged = true;
                Log.i("uponelevel1", currentUrl);
                Log.i("uponelevel2", position + "");
            }
        });
    }

    public final void loadItems() {
        // Clearing first keeps a repeated call from appending a second copy of every URL.
        imageUrls.clear(); // 清空旧数据

        // The stored user supplies the last viewed URL for each category.
        User user = UserRepository.loadUser(this);


        Log.i("uponelevel",category);
        tv_title.setText(category);

        // Each branch gathers wallpaper groups by exact name from several repository lists and
        // appends them in loop order, so for "聊天背景" the pages show the "纯欲写真" group first, then
        // the matching cyberpunk groups, then the landscape ones. A name missing from a list adds
        // nothing, and a category matching no branch leaves imageUrls empty.
        if ("聊天背景".equals(category)) {
            // savedUrl is only overwritten when a value was stored, so a null stored field leaves
            // it unchanged.
            if (user.getLastImageUrlsLTBJ() != null) {
                savedUrl = user.getLastImageUrlsLTBJ();
            }

            // 调用 getter 获取内容
            List<WallpaperRepository.WallpaperItem> beauties = WallpaperRepository.getInstance().getSexyList();
            List<WallpaperRepository.WallpaperItem> tech = WallpaperRepository.getInstance().getCyberpunkList();
            List<WallpaperRepository.WallpaperItem> scenery = WallpaperRepository.getInstance().getLandscapeList();

            List<WallpaperRepository.WallpaperItem> wallpaperItemList = new ArrayList<>();


            for(WallpaperRepository.WallpaperItem wallpaperItem:beauties){
                if(wallpaperItem.getName().equals("纯欲写真")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:tech){
                if(wallpaperItem.getName().equals("科技都市")||wallpaperItem.getName().equals("科技感")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:scenery){
                if(wallpaperItem.getName().equals("天空之境")||wallpaperItem.getName().equals("山光水色")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }

            // Each kept group expands into its own URLs through ImageListUtils.buildFullUrls,
            // using its count, category and name, and these are appended group by group.
            for (WallpaperRepository.WallpaperItem item : wallpaperItemList) {
                List<String> urls = ImageListUtils.buildFullUrls(
                        1,
                        item.getCount(),
                        item.getCategory(),
                        item.getName(),
                        "false"
                );
                imageUrls.addAll(urls);
            }

            // This category has no editor step, so the make button is hidden and the con_ltbj
            // layout is shown in its place.
            tv_start_make.setVisibility(View.GONE);
            con_ltbj.setVisibility(View.VISIBLE);
        } else if ("头像".equals(category)) {

            // Same rule as above: only a stored non-null URL replaces savedUrl.
            if (user.getLastImageUrlsTX() != null) {
                savedUrl = user.getLastImageUrlsTX();
            }

            // 调用 getter 获取内容
            List<WallpaperRepository.WallpaperItem> beauties = WallpaperRepository.getInstance().getSexyList();
            List<WallpaperRepository.WallpaperItem> ceoStories = WallpaperRepository.getInstance().getStylishMenList();
            List<WallpaperRepository.WallpaperItem> tech = WallpaperRepository.getInstance().getCyberpunkList();
            List<WallpaperRepository.WallpaperItem> trendy = WallpaperRepository.getInstance().getOutfitList();
            List<WallpaperRepository.WallpaperItem> pets = WallpaperRepository.getInstance().getPetList();
            List<WallpaperRepository.WallpaperItem> chinese = WallpaperRepository.getInstance().getChineseStyleList();

            List<WallpaperRepository.WallpaperItem> wallpaperItemList = new ArrayList<>();


            for(WallpaperRepository.WallpaperItem wallpaperItem:beauties){
                if(wallpaperItem.getName().equals("邻家女孩")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:ceoStories){
                if(wallpaperItem.getName().equals("霸道总裁")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:tech){
                if(wallpaperItem.getName().equals("科漫人物")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:trendy){
                if(wallpaperItem.getName().equals("ins")||wallpaperItem.getName().equals("多巴胺")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:pets){
                if(wallpaperItem.getName().equals("汪星人")||wallpaperItem.getName().equals("喵星人")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:chinese){
                if(wallpaperItem.getName().equals("国风美女")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }

            // Expands the selected groups into page URLs in the same group order as collected
            // above.
            for (WallpaperRepository.WallpaperItem item : wallpaperItemList) {
                List<String> urls = ImageListUtils.buildFullUrls(
                        1,
                        item.getCount(),
                        item.getCategory(),
                        item.getName(),
                        "false"
                );
                imageUrls.addAll(urls);
            }

            // Only the button text changes here; its visibility stays as the layout sets it.
            tv_start_make.setText("用它制作头像");

        } else if ("朋友圈封面".equals(category)) {

            // Same rule as above: only a stored non-null URL replaces savedUrl.
            if (user.getLastImageUrlsPYQFM() != null) {
                savedUrl = user.getLastImageUrlsPYQFM();
            }

            // 调用 getter 获取内容

            List<WallpaperRepository.WallpaperItem> tech = WallpaperRepository.getInstance().getCyberpunkList();
            List<WallpaperRepository.WallpaperItem> chinese = WallpaperRepository.getInstance().getChineseStyleList();
            List<WallpaperRepository.WallpaperItem> pets = WallpaperRepository.getInstance().getPetList();
            List<WallpaperRepository.WallpaperItem> scenery = WallpaperRepository.getInstance().getLandscapeList();

            List<WallpaperRepository.WallpaperItem> wallpaperItemList = new ArrayList<>();


            for(WallpaperRepository.WallpaperItem wallpaperItem:tech){
                if(wallpaperItem.getName().equals("科技都市")||wallpaperItem.getName().equals("科技感")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:chinese){
                if(wallpaperItem.getName().equals("国风美女")||wallpaperItem.getName().equals("古风建筑")||wallpaperItem.getName().equals("国风山水")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:pets){
                if(wallpaperItem.getName().equals("喵星人")||wallpaperItem.getName().equals("小仓鼠")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }
            for(WallpaperRepository.WallpaperItem wallpaperItem:scenery){
                if(wallpaperItem.getName().equals("天空之境")||wallpaperItem.getName().equals("山光水色")||wallpaperItem.getName().equals("街头巷尾")){
                    wallpaperItemList.add(wallpaperItem);
                }
            }

            // Expands the selected groups into page URLs in the same group order as collected
            // above.
            for (WallpaperRepository.WallpaperItem item : wallpaperItemList) {
                List<String> urls = ImageListUtils.buildFullUrls(
                        1,
                        item.getCount(),
                        item.getCategory(),
                        item.getName(),
                        "false"
                );
                imageUrls.addAll(urls);
            }

        }
    }

    /**
     * Persists the visible page's URL into the stored user field for the current category. Before
     * any page selection currentUrl is read from the pager's current item, afterwards it comes
     * from the callback. For a category matching none of the branches, the user is reloaded and
     * saved with no field changed.
     */
    private void update() {
        if (!pageChanged) {
            currentUrl = imageUrls.get(viewPager.getCurrentItem());
        }

        User user = UserRepository.loadUser(this);

        if ("聊天背景".equals(category)) {
            user.setLastImageUrlsLTBJ(currentUrl);
        } else if ("头像".equals(category)) {
            user.setLastImageUrlsTX(currentUrl);
        } else if ("朋友圈封面".equals(category)) {
            user.setLastImageUrlsPYQFM(currentUrl);
        }

        // Each call reloads the user before setting one field and saving it.
        UserRepository.saveUser(user, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // update is called from onPause, onStop and onDestroy, so the same URL may be saved
        // several times while the activity closes.
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        update();
    }

    @Override
    public void onStop() {
        super.onStop();
        update();
    }

    /**
     * The save, preview and make actions are each guarded by ClickUtils.isFastClick; a click it
     * flags returns without doing anything.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.tv_save, R.id.iv_yl, R.id.tv_yl, R.id.tv_start_make})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // finish leads through onPause, onStop and onDestroy, which save the current
                // position via update.
                finish();

                break;
            case R.id.tv_save:
            case R.id.iv_save:
                if(ClickUtils.isFastClick(R.id.tv_start_make)){
                    return;
                }
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // downloadImage runs only after the requester reports the permissions as granted;
                // otherwise a toast points the user to the app permission settings. 1033 is the
                // request code passed along.
                PermissionRequester.requestPermissions(this, "storage", 1033, "相册权限 : 申请相册读写权限，将图片保存到本地相册。", permissions, new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (isGranted) {
                            downloadImage();
                        } else {
                            CommonUtils.showToast(ImageManufactureActivity.this, "请到设置-应用-权限管理中开启相册读写权限");
                        }
                    }
                });
                break;

            case R.id.tv_yl:
            case R.id.iv_yl:
                if(ClickUtils.isFastClick(R.id.tv_start_make)){
                    return;
                }
                Intent intent1 = new Intent(this, ImageEditLtbjDetailsActivity.class);
                // Passes only the part of the current URL before the first ';', so "a.jpg;b" sends
                // "a.jpg". Unlike downloadImage, the "_small" text is kept here.
                intent1.putExtra("imageurl",imageUrls.get(viewPager.getCurrentItem()).split(";")[0]);
                startActivity(intent1);
                break;

            case R.id.tv_start_make:
                if(ClickUtils.isFastClick(R.id.tv_start_make)){
                    return;
                }

                // 下载当前图片后跳转到对应的编辑界面
                if ("头像".equals(category)) {
                    ImageDownloader.downloadImage(this, imageUrls.get(viewPager.getCurrentItem()).split(";")[0], new ImageDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(String resultPath) {
                            // 跳转到编辑界面，并显示图片
                            Intent intent = ImageEditTxActivity.createIntent(ImageManufactureActivity.this, resultPath, "filePath", getScreenRect());
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure() {
                            CommonUtils.showToast(ImageManufactureActivity.this, "暂无网络，稍后再试");
                        }
                    });
                } else if ("朋友圈封面".equals(category)) {
                    ImageDownloader.downloadImage(this, imageUrls.get(viewPager.getCurrentItem()).split(";")[0], new ImageDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(String resultPath) {
                            // 跳转到编辑界面，并显示图片
                            Intent intent = ImageEditPyqfmActivity.createIntent(ImageManufactureActivity.this, resultPath, "filePath", getScreenRect());
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure() {
                            CommonUtils.showToast(ImageManufactureActivity.this, "暂无网络，稍后再试");
                        }
                    });
                }

                break;
        }
    }

    /**
     * Returns "left, top, right, bottom" of a rectangle spanning the middle of the screen width
     * and centred vertically, with a height of about half the width. For a 1080x2400 screen: left
     * 108, top 1200-270=930, right 108*9=972, bottom 1470. The division by 10 truncates before
     * multiplying by 9, so a width of 1085 also gives 972.
     */
    public final String getScreenRect() {
        // 获取设备的显示指标
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;  // 获取屏幕宽度
        int screenHeight = displayMetrics.heightPixels; // 获取屏幕高度

        // 计算矩形左上角和右下角的坐标
        int leftX = screenWidth / 10;
        int leftY = screenHeight / 2 - (screenWidth / 2) / 2;
        int rightX = screenWidth / 10 * 9;
        int rightY = screenHeight / 2 + (screenWidth / 2) / 2;

        // 返回包含矩形坐标的字符串
        return leftX + ", " + leftY + ", " + rightX + ", " + rightY;
    }

    /**
     * Runs the whole download and save on a new thread, because network and bitmap work must stay
     * off the main thread. Results are reported with toasts posted through runOnUiThread.
     */
    public final void downloadImage() {
        new Thread(() -> {
            try {

                // Removes every "_small" from the URL before cutting at the first ';', so
                // "p_small.jpg;x" fetches "p.jpg".
                URL url = new URL(imageUrls.get(viewPager.getCurrentItem()).replace("_small", "").split(";")[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 获取图片数据
                Bitmap bitmap;
                // The stream is closed and the connection disconnected even when decoding throws.
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode. Turning that into an
                // IOException routes it to the outer catch and its failure toast.
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }

                // 获取屏幕分辨率
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                // 获取图片的原始宽高
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                // 计算图片的缩放比例（取宽、高缩放比中较大的一个，使图片铺满屏幕）
                // Takes the larger of the two screen-to-image ratios so the scaled image covers
                // the whole screen. Cross-multiplying compares aspect ratios without division. For
                // example, a 1080x2400 screen and a 1000x1000 image give 1000*2400 > 1080*1000, so
                // scale = 2400/1000 = 2.4 and the result is 2400x2400.
                float scale = imageWidth * screenHeight > screenWidth * imageHeight ? (float) screenHeight / imageHeight : (float) screenWidth / imageWidth;

                // 创建缩放后的位图
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // createBitmap applies the scale matrix to the whole source area, and filtering is
                // turned on for smoother output.
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);

                // 生成文件名
                String fileName = "image_" + System.currentTimeMillis() + ".png";

                // 创建文件的内容值
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

                // 对于Android 10及以上，使用MediaStore API
                Uri uri;
                // On Android 10 and later, the MediaStore insert creates the entry under DCIM/Ai壁纸
                // through the relative path and returns a content uri. On older versions the
                // folder is created directly and a file uri is built, which ContentResolver can
                // also open for writing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Ai壁纸/");
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    // 对于较低版本的Android，使用传统的文件系统存储
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ai壁纸");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    uri = Uri.fromFile(new File(file, fileName));
                }

                // The inner catch handles write failures and the outer catch handles connection
                // and decode failures; both show the same failure toast.
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) { // 使用 try-with-resources
                    // 将位图保存到输出流
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    // 扫描媒体库，以便在相册中显示
                    MediaScannerConnection.scanFile(this, new String[]{uri.getPath()}, null, (path, scanUri) -> {
                        Log.d("ImageManufacturivity", "文件已扫描: " + path);
                    });

                    // 保存后更新UI
                    runOnUiThread(() -> {
                        Toast.makeText(ImageManufactureActivity.this, "图片下载成功", Toast.LENGTH_SHORT).show();
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // 更新UI
                    runOnUiThread(() -> {
                        Toast.makeText(ImageManufactureActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 更新UI
                runOnUiThread(() -> {
                    Toast.makeText(ImageManufactureActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }


}
