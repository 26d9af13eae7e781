/*
 * Holds one row of the Room users table: six lists and three nullable strings. ListConverter turns
 * each list into a single column value and back. Callers change the lists in place through the
 * getters or the add methods, then write the whole object back through the DAO, as the category
 * screen does with lookImageUrls.
 */
package app.user.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.util.ListConverter;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "users")
@TypeConverters({ListConverter.class})
public class User {
    // A new object keeps 0 here. The insert binds 0 as NULL, so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    public List<WallpaperRepository.WallpaperItem> dataList;

    public List<WallpaperRepository.WallpaperItem> dtdataList;

    public List<String> collectImageUrls=new ArrayList<>();

    public List<String> lookImageUrls=new ArrayList<>();
    public List<WallpaperRepository.WallpaperItem> lastTimeImageUrls;
    public List<WallpaperRepository.WallpaperItem> dtlastTimeImageUrls;
    public String lastImageUrlsLTBJ;
    public String lastImageUrlsTX;
    public String lastImageUrlsPYQFM;
    public void setId(int id) {
        this.id = id;
    }

    // All six lists start empty rather than null, so the add methods work on a new object. The
    // three strings stay null, and the DAO stores them as SQL NULL.
    public User() {
        collectImageUrls=new ArrayList<>();
        lookImageUrls=new ArrayList<>();
        lastTimeImageUrls=new ArrayList<>();
        dtlastTimeImageUrls=new ArrayList<>();
        dataList=new ArrayList<>();
        dtdataList=new ArrayList<>();
    }

    public void setLastImageUrlsLTBJ(String lastImageUrlsLTBJ) {
        this.lastImageUrlsLTBJ = lastImageUrlsLTBJ;
    }

    public void setLastImageUrlsPYQFM(String lastImageUrlsPYQFM) {
        this.lastImageUrlsPYQFM = lastImageUrlsPYQFM;
    }

    public void setLastImageUrlsTX(String lastImageUrlsTX) {
        this.lastImageUrlsTX = lastImageUrlsTX;
    }

    public void setLastTimeImageUrls(List<WallpaperRepository.WallpaperItem> lastTimeImageUrls) {
        this.lastTimeImageUrls = lastTimeImageUrls;
    }

    public String getLastImageUrlsLTBJ() {
        return lastImageUrlsLTBJ;
    }

    public String getLastImageUrlsPYQFM() {
        return lastImageUrlsPYQFM;
    }

    public String getLastImageUrlsTX() {
        return lastImageUrlsTX;
    }

    public List<WallpaperRepository.WallpaperItem> getLastTimeImageUrls() {
        return lastTimeImageUrls;
    }

    // Returns the live list, not a copy, so changes made through it land in this object and are
    // written by the next save.
    public List<String> getLookImageUrls() {
        return lookImageUrls;
    }

    public List<String> getCollectImageUrls() {
        return collectImageUrls;
    }

    public List<WallpaperRepository.WallpaperItem> getDataList() {
        return dataList;
    }

    public List<WallpaperRepository.WallpaperItem> getDtdataList() {
        return dtdataList;
    }

    public List<WallpaperRepository.WallpaperItem> getDtlastTimeImageUrls() {
        return dtlastTimeImageUrls;
    }

    public int getId() {
        return id;
    }



    // The DAO's read path replaces each list with the one ListConverter builds, so a loaded user
    // no longer holds the lists made by the constructor.
    public void setLookImageUrls(List<String> lookImageUrls) {
        this.lookImageUrls = lookImageUrls;
    }

    public void setCollectImageUrls(List<String> collectImageUrls) {
        this.collectImageUrls = collectImageUrls;
    }

    public void setDataList(List<WallpaperRepository.WallpaperItem> dataList) {
        this.dataList = dataList;
    }

    public void setDtdataList(List<WallpaperRepository.WallpaperItem> dtdataList) {
        this.dtdataList = dtdataList;
    }

    public void setDtlastTimeImageUrls(List<WallpaperRepository.WallpaperItem> dtlastTimeImageUrls) {
        this.dtlastTimeImageUrls = dtlastTimeImageUrls;
    }

    // Appends without a duplicate check; a caller that wants each URL once must check first.
    public void addLookImageUrl(String imageUrl) {
        lookImageUrls.add(imageUrl);
    }
    public void addCollectImageUrl(String imageUrl) {
        collectImageUrls.add(imageUrl);
    }
}
