/*
 * A process-wide singleton from getInstance holds the catalogue that load parses with Gson. Until
 * load has run, the getters see the empty default Catalogue. load also keeps the application
 * context in a static field, and WallpaperItem.getGifResId depends on it. The category getters
 * look lists up by fixed keys and return the stored list itself, so a caller's edits change the
 * shared catalogue. The other fields are plain setter and getter pairs for values that one screen
 * hands on to the next.
 */
package app.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's wallpaper catalogue, read once at start from assets/wallpapers.json, and the values
 * that one screen hands on to the next.
 */
public class WallpaperRepository {
    public static final String DATA_FILE = "wallpapers.json";
    public static final String DYNAMIC = "动态壁纸";
    /**
     * Created lazily under the class lock in getInstance, but the field is public and can be
     * replaced directly.
     */
    public static WallpaperRepository instance;

    public static synchronized WallpaperRepository getInstance() {
        if (instance == null) {
            instance = new WallpaperRepository();
        }
        return instance;
    }

    /**
     * One sub-category of a category; its images are numbered 0001..count. A live wallpaper item
     * is named after its GIF resource.
     */
    public static class WallpaperItem {
        public String name;
        public String category;
        public int count;

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public int getCount() {
            return count;
        }

        /**
         * The id of the GIF resource this live wallpaper item is shipped as.
         */
        public int getGifResId() {
            // Uses the static context that load sets, so load must run before this. getIdentifier
            // returns 0 when no raw resource has this name.
            return context.getResources().getIdentifier(name, "raw", context.getPackageName());
        }
    }

    public static class AdItem {
        public String imgLink;
        public String contentLink;

        public String getImgLink() {
            return imgLink;
        }

        public String getContentLink() {
            return contentLink;
        }
    }

    /** The shape of the data file. */
    public static class Catalogue {
        /**
         * A LinkedHashMap keeps the categories in file order, so getStaticSortList concatenates
         * them in that order. Gson builds the declared LinkedHashMap type.
         */
        public LinkedHashMap<String, List<WallpaperItem>> categories = new LinkedHashMap<>();
        /**
         * When a key is missing from the file, Gson keeps these empty defaults, because it builds
         * the Catalogue through its no-argument constructor. An explicit null in the file replaces
         * them with null.
         */
        public List<WallpaperItem> wallpapers = new ArrayList<>();
        public List<AdItem> banners = new ArrayList<>();
        public List<String> home = new ArrayList<>();
        public List<String> homeLikes = new ArrayList<>();
    }

    /**
     * Holds the application context, not an activity, so keeping it in a static field does not pin
     * a screen.
     */
    public static Context context;
    public Catalogue catalogue = new Catalogue();
    public String[] classTitles;
    public List<String> smallSortImageUrls = new ArrayList<>();
    public String gifUrl;
    public boolean wallpaperFlag;

    /**
     * Reads the data file; every item takes the category it is listed under.
     */
    public void load(Context appContext) throws IOException {
        context = appContext.getApplicationContext();
        // try-with-resources closes the asset stream. A missing asset raises IOException, which
        // passes to the caller. The text is decoded as UTF-8 so the Chinese category keys read
        // correctly.
        try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, Catalogue.class);
        }
        // Each item takes the map key it sits under and overwrites any category given in the file,
        // so an item listed under "风景" gets category "风景".
        for (Map.Entry<String, List<WallpaperItem>> entry : catalogue.categories.entrySet()) {
            for (WallpaperItem item : entry.getValue()) {
                item.category = entry.getKey();
            }
        }
        // These items are the ones getWallpaperItems returns. getDynamicList instead reads the
        // categories map under the same DYNAMIC key.
        for (WallpaperItem item : catalogue.wallpapers) {
            item.category = DYNAMIC;
        }
    }

    public List<WallpaperItem> getList(String category) {
        List<WallpaperItem> list = catalogue.categories.get(category);
        // A missing category gives a new empty list, so anything added to that list is not kept in
        // the catalogue.
        return list == null ? new ArrayList<>() : list;
    }

    public List<WallpaperItem> getLandscapeList() {
        return getList("风景");
    }

    public List<WallpaperItem> getPetList() {
        return getList("动物萌宠");
    }

    public List<WallpaperItem> getOutfitList() {
        return getList("穿搭风格");
    }

    public List<WallpaperItem> getChineseStyleList() {
        return getList("国风古风");
    }

    public List<WallpaperItem> getCyberpunkList() {
        return getList("赛博朋克");
    }

    public List<WallpaperItem> getStylishMenList() {
        return getList("风格型男");
    }

    public List<WallpaperItem> getSexyList() {
        return getList("性感尤物");
    }

    public List<WallpaperItem> getDynamicList() {
        return getList(DYNAMIC);
    }

    /**
     * Every item of every category but the live wallpapers.
     */
    public List<WallpaperItem> getStaticSortList() {
        List<WallpaperItem> list = new ArrayList<>();
        for (Map.Entry<String, List<WallpaperItem>> entry : catalogue.categories.entrySet()) {
            // Only the DYNAMIC key is skipped. The separate wallpapers list is never in this map,
            // so it does not appear in the result either.
            if (!DYNAMIC.equals(entry.getKey())) {
                list.addAll(entry.getValue());
            }
        }
        return list;
    }

    public List<AdItem> getBannerItems() {
        return catalogue.banners;
    }

    public List<String> getHomeImageUrls() {
        return catalogue.home;
    }

    public List<String> getHomeLikes() {
        return catalogue.homeLikes;
    }

    public List<WallpaperItem> getWallpaperItems() {
        return catalogue.wallpapers;
    }

    public String[] getClassTitles() {
        return classTitles;
    }

    public void setClassTitles(String[] classTitles) {
        this.classTitles = classTitles;
    }

    public List<String> getSmallSortImageUrls() {
        return smallSortImageUrls;
    }

    public void setSmallSortImageUrls(List<String> smallSortImageUrls) {
        this.smallSortImageUrls = smallSortImageUrls;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setWallpaperFlag(boolean wallpaperFlag) {
        this.wallpaperFlag = wallpaperFlag;
    }
}
