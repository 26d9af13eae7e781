/*
 * Pins the behaviour of ImageListUtils: four-digit zero-padded numbering of an inclusive range,
 * address lists built from a category, sub-category and flag in descending number order, random
 * sampling inside a range, and reordering a list so entries already seen move to the end.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageListUtilsTest {

    @Test
    public void rangeAndArgumentErrors() {
        // A start above the end is rejected by every range-based helper, and a sample size larger
        // than the range (4 from 1..3) or of zero is rejected too.
        assertThrows(IllegalArgumentException.class, () -> ImageListUtils.formatRange(3, 2));
        assertThrows(IllegalArgumentException.class, () -> ImageListUtils.buildFullUrls(5, 4, "c", "s", "false"));
        assertThrows(IllegalArgumentException.class, () -> ImageListUtils.buildSmallUrls(5, 4, "c", "s", "false"));
        assertThrows(IllegalArgumentException.class, () -> ImageListUtils.randomSample(1, 3, 4));
        assertThrows(IllegalArgumentException.class, () -> ImageListUtils.randomSample(1, 3, 0));
        assertEquals(Arrays.asList("0009", "0010", "0011"), ImageListUtils.formatRange(9, 11));
        // Sampling all three numbers of 1..3 is compared as sets, which checks which numbers come
        // back while ignoring the random order.
        assertEquals(new HashSet<>(Arrays.asList("0001", "0002", "0003")), new HashSet<>(ImageListUtils.randomSample(1, 3, 3)));
    }

    @Test
    public void urlsAreListedInDescendingOrder() {
        // The range 1..2 yields 0002 first, then 0001; each entry carries the flag after a
        // semicolon, and the small form inserts _small before the extension.
        assertEquals(Arrays.asList("http://img-store.example/风景/天空之境/0002.jpg;false", "http://img-store.example/风景/天空之境/0001.jpg;false"),
                ImageListUtils.buildFullUrls(1, 2, "风景", "天空之境", "false"));
        assertEquals(Arrays.asList("http://img-store.example/c/s/0010_small.jpg;true", "http://img-store.example/c/s/0009_small.jpg;true"),
                ImageListUtils.buildSmallUrls(9, 10, "c", "s", "true"));
    }

    @Test
    public void moveToEndTakesSeenEntriesLast() {
        List<String> master = new ArrayList<>(Arrays.asList("a;false", "b;false", "c;false"));
        // The seen entry a moves behind b and c, while x, absent from the master list, is ignored.
        assertEquals(Arrays.asList("b;false", "c;false", "a;false"), ImageListUtils.moveToEnd(master, Arrays.asList("a;false", "x;false")));
    }

    @Test
    public void moveSmallToEndMatchesTheLookHistoryWithoutSmall() {
        List<String> master = new ArrayList<>(Arrays.asList("u/0003.jpg;false", "u/0002.jpg;false", "u/0001.jpg;false"));
        // History entries in the _small form match master entries without it: u/0002_small.jpg
        // matches u/0002.jpg and moves it last, while v/0001 matches nothing and changes nothing.
        assertEquals(Arrays.asList("u/0003.jpg;false", "u/0001.jpg;false", "u/0002.jpg;false"),
                ImageListUtils.moveSmallToEnd(master, Arrays.asList("u/0002_small.jpg;false", "v/0001_small.jpg;false")));
    }
}
