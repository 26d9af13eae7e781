/*
 * Runs a live wallpaper that plays an animated GIF. When an engine's surface is created, an
 * AsyncTask downloads the GIF from WallpaperRepository's URL into an app-private file and decodes
 * it into a Movie. On the main thread it then stores the movie, screen size and movie size in the
 * service fields. drawTask draws one scaled, centred frame and reschedules itself every 50 ms
 * through the engine's Handler while the engine is visible. Visibility changes and surface
 * destruction start or stop that loop.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.util.WallpaperRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GifWallpaperService extends WallpaperService {
    /**
     * These fields live on the service, not the engine, so every engine created by onCreateEngine
     * shares one movie and size; each engine keeps its own handler and visibility.
     */
    public Movie movie;
    public int screenWidth;
    public int screenHeight;
    public int movieWidth;
    public int movieHeight;

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        public boolean scrollable;
        public boolean visible;
        public Handler handler;

        // 本类使用的一个匿名内部类创建了一个Runnable变量,变量是用来定义一个任务的，任务是“Runnable类型”的
        public Runnable drawTask = new Runnable() {

            public void run() {
                // When the engine is hidden or no movie has loaded, nothing is drawn or
                // rescheduled; onVisibilityChanged or onPostExecute posts the task again.
                if (visible && movie != null) {
                    // 锁住屏幕，准备绘制
                    Canvas canvas = getSurfaceHolder().lockCanvas();
                    // 判断canvas是否准备好了
                    if (canvas != null) {
                        // The scale is the larger of the two ratios, so the movie covers the
                        // screen and is cropped, and the translate centres it: a 1080 by 2400
                        // screen with a 480 by 480 GIF gives scale max(2.25, 5.0) = 5.0 and an x
                        // shift of (216 - 480)/2 = -132 movie pixels.
                        try {
                            // 保存当前画布状态
                            canvas.save();
                            // 绘制背景
                            canvas.drawColor(Color.BLACK);
                            // 计算缩放因子
                            float scale = Math.max((float) screenWidth / movieWidth, (float) screenHeight / movieHeight);
                            // 应用缩放因子
                            canvas.scale(scale, scale);
                            // 应用平移因子
                            canvas.translate((screenWidth / scale - movieWidth) / 2, (screenHeight / scale - movieHeight) / 2);
                            // 绘制GIF动画
                            if (movie != null) {
                                // The time is set after drawing, so each frame shows the position
                                // set on the previous tick, and the clock modulo the duration
                                // makes it loop; a zero duration makes the modulo throw
                                // ArithmeticException, which the catch logs.
                                movie.draw(canvas, 0, 0);
                                // 更新动画
                                movie.setTime((int) (System.currentTimeMillis() % movie.duration()));
                            }
                            // 恢复画布状态
                            canvas.restore();
                        } catch (Exception e) {
                            Log.e("GifWallpaperService", "Exception while drawing: " + e.getMessage());
                        } finally {
                            // 解锁画布并刷新 (also after an exception, so the next frame can lock it)
                            getSurfaceHolder().unlockCanvasAndPost(canvas);
                            // Rescheduling in finally keeps the loop at roughly 20 frames per
                            // second even after a drawing exception.
                            handler.postDelayed(drawTask, 50L);
                        }
                    }
                }
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // drawTask and onPostExecute post through this Handler, which is bound to the looper
            // of the thread calling onSurfaceCreated.
            handler = new Handler();

            // 获取GIF的URL并下载
            String gifUrl = WallpaperRepository.getInstance().getGifUrl();
            // Every new surface downloads again into the same fixed file name, overwriting the
            // earlier copy.
            new GifDownloadTask(getApplicationContext(), gifUrl, "downloaded_gif.gif").execute();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            // Clearing visible as well as removing callbacks stops a frame that is already running
            // from rescheduling itself.
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                WallpaperEngine.this.visible = true;
                handler.post(drawTask);
            } else {
                WallpaperEngine.this.visible = false;
                handler.removeCallbacks(drawTask);
            }
        }

        public class GifDownloadTask extends AsyncTask<Void, Void, Movie> {
            public Context context;
            public String url;
            public String fileName;

            public GifDownloadTask(Context context, String url, String fileName) {
                this.context = context;
                this.url = url;
                this.fileName = fileName;
            }

            @Override
            public Movie doInBackground(Void... voids) {
                try {
                    // 将网络数据流读取到内部存储
                    try (InputStream inputStream = new URL(url).openStream();
                         FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                        // Copies in 1024-byte chunks until read returns -1; try-with-resources
                        // closes both streams before the file is read back.
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    }

                    // 从内部存储读取GIF文件
                    File file = new File(context.getFilesDir(), fileName);
                    try (InputStream fileInputStream = new FileInputStream(file)) {
                        return Movie.decodeStream(fileInputStream);
                    }
                } catch (IOException e) {
                    // Any IOException during download or reading yields null, which onPostExecute
                    // ignores, so movie keeps its previous value.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(Movie result) {
                if (result != null) {
                    // 初始化相关参数
                    movie = result;

                    // 获取屏幕尺寸
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    display.getMetrics(metrics);

                    // getRealSize gives the full display height, system bars included, on API 17
                    // and later, while the width always comes from metrics.widthPixels.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Point point = new Point();
                        display.getRealSize(point);
                        screenHeight = point.y;
                    } else {
                        screenHeight = metrics.heightPixels;
                    }
                    screenWidth = metrics.widthPixels;

                    // True on portrait screens, where the height exceeds the width.
                    scrollable = screenHeight > screenWidth;
                    movieHeight = movie.height();
                    movieWidth = movie.width();

                    // Starts drawing only after the sizes are set, because run() divides by
                    // movieWidth and movieHeight. A loop already running is replaced, not doubled.
                    handler.removeCallbacks(drawTask);
                    handler.post(drawTask);
                }
            }
        }

    }
}
