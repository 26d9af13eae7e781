/*
 * Checks that DailyRandomPicker uses one stored day index across several pools of resource ids,
 * including pools shorter than the index.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyRandomPickerTest {

    @Test
    public void todaysIndexPicksInsideEveryPoolEvenAShorterOne() {
        DailyRandomPicker picker = new DailyRandomPicker(RuntimeEnvironment.getApplication(),
                new int[]{10, 11, 12, 13, 14, 15, 16}, new int[]{20, 21}, new int[]{30}, new int[]{40, 41, 42});
        // Saving today's date with day index 6 pins the index for the assertions; the expected
        // values equal 6 modulo each pool's length: 16 from the seven-entry pool, 20 at 6 mod 2 =
        // 0, 30 from the single entry, 40 at 6 mod 3 = 0.
        picker.saveLastUpdatedDay(6);
        picker.saveLastUpdatedDate(picker.getTodayDate());
        assertEquals(16, picker.pickDaily(1));
        assertEquals(20, picker.pickDaily(2));
        assertEquals(30, picker.pickDaily(3));
        assertEquals(40, picker.pickDaily(4));
        assertEquals(16, picker.pickDaily(1));
    }
}
