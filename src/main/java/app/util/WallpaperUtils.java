/*
 * Tells whether the system's current wallpaper is this app's own GifWallpaperService.
 */
package app.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import com.vr9.cv62.tvl.GifWallpaperService;

public class WallpaperUtils {
    /**
     * True when GifWallpaperService is the current live wallpaper.
     */
    public static boolean isLiveWallpaperActive(Context context) {
        // getWallpaperInfo is null when the current wallpaper is a static image. Both the class
        // name and the package must match, so a service with the same class name in another
        // package does not count.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getComponent().getClassName().equals(GifWallpaperService.class.getName())
                && info.getPackageName().equals(context.getPackageName());
    }
}
