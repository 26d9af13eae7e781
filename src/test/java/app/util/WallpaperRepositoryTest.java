/*
 * Verifies the WallpaperRepository catalogue loaded by AppFixture.prepare. It checks that each
 * sub-category name the screens filter on appears in its list and that the landscape list carries
 * category 风景. It also checks that the static sort list holds no 动态壁纸 items, that the first item
 * maps to its raw GIF resource, and that the classes_title array agrees entry for entry with the
 * static sort list.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vr9.cv62.tvl.AppFixture;
import com.vr9.cv62.tvl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryTest {
    public WallpaperRepository repository;

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
        // prepare has already cleared and reloaded the singleton, so this instance holds a fresh
        // catalogue and the configured class titles.
        repository = WallpaperRepository.getInstance();
    }

    /**
     * Projects items to their names, so containsAll can check sub-categories regardless of order
     * or extra entries.
     */
    public static List<String> names(List<WallpaperRepository.WallpaperItem> items) {
        List<String> names = new ArrayList<>();
        for (WallpaperRepository.WallpaperItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void dataFileLoadsEverySubCategoryTheScreensFilterOn() {
        assertTrue(names(repository.getSexyList()).containsAll(Arrays.asList("纯欲写真", "邻家女孩")));
        assertTrue(names(repository.getCyberpunkList()).containsAll(Arrays.asList("科技都市", "科技感", "科漫人物")));
        assertTrue(names(repository.getLandscapeList()).containsAll(Arrays.asList("天空之境", "山光水色", "街头巷尾")));
        assertTrue(names(repository.getStylishMenList()).contains("霸道总裁"));
        assertTrue(names(repository.getOutfitList()).containsAll(Arrays.asList("ins", "多巴胺")));
        assertTrue(names(repository.getPetList()).containsAll(Arrays.asList("汪星人", "喵星人", "小仓鼠")));
        assertTrue(names(repository.getChineseStyleList()).containsAll(Arrays.asList("国风美女", "古风建筑", "国风山水")));
        assertFalse(repository.getDynamicList().isEmpty());
        assertEquals("风景", repository.getLandscapeList().get(0).getCategory());
        // Every item in the static sort list must belong to a category other than 动态壁纸.
        for (WallpaperRepository.WallpaperItem item : repository.getStaticSortList()) {
            assertFalse("动态壁纸".equals(item.getCategory()));
        }
        // The first catalogue item resolves to the dt_wallpaper_1 raw resource.
        assertEquals(R.raw.dt_wallpaper_1, repository.getWallpaperItems().get(0).getGifResId());
    }

    @Test
    public void classesTitleAgreesWithTheCataloguePairForPair() {
        List<String> pairs = new ArrayList<>();
        // Builds category-name pairs in list order; the assertion needs the same count, order and
        // spelling as the configured titles.
        for (WallpaperRepository.WallpaperItem item : repository.getStaticSortList()) {
            pairs.add(item.getCategory() + "-" + item.getName());
        }
        assertEquals(pairs, Arrays.asList(repository.getClassTitles()));
    }
}
