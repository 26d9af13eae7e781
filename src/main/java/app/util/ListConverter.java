/*
 * Room calls these static converters to store a list of strings or of WallpaperItem as one JSON
 * text column, using one shared Gson instance, and to rebuild the list on read. A null list is
 * written as a NULL column.
 */
package app.util;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Room type converters: the user's lists are stored as JSON text; a NULL column reads as an empty
 * list.
 */
public class ListConverter {
    public static final Gson gson = new Gson();

    @TypeConverter
    public static String fromStringList(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public static List<String> toStringList(String json) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds a List<String>. Text of "[]" gives an empty list.
        return json == null ? new ArrayList<>() : gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromItemList(List<WallpaperRepository.WallpaperItem> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public static List<WallpaperRepository.WallpaperItem> toItemList(String json) {
        // Each item is rebuilt from the fields present in its JSON, and a field left out of the
        // text keeps its Java default.
        return json == null ? new ArrayList<>() : gson.fromJson(json, new TypeToken<List<WallpaperRepository.WallpaperItem>>() {
        }.getType());
    }
}
