/*
 * Builds lists of zero-padded four-digit image numbers and image URLs for a numbered range, and
 * reorders URL lists so that entries already seen move to the back. Each URL is the image address
 * with ";" and a brand value appended. Both URL builders return their range from the highest
 * number to the lowest.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ImageListUtils {

    /**
     * Returns k distinct numbers from min to max inclusive, each padded with %04d. k must be
     * between 1 and the range size, or IllegalArgumentException is thrown.
     */
    public static List<String> randomSample(int min, int max, int k) {
        int range = max - min + 1;
        if (k > range || k < 1) {
            throw new IllegalArgumentException("Count is not valid for the given range");
        }

        Random random = new Random();
        Set<Integer> randomNumbers = new HashSet<>();
        List<String> formattedNumbers = new ArrayList<>();

        // Draws repeat until k distinct values are collected. For example, min 1, max 10, k 3
        // draws nextInt(10)+1 in 1..10, and the set simply ignores duplicates.
        while (randomNumbers.size() < k) {
            int randomNumber = random.nextInt(range) + min;
            randomNumbers.add(randomNumber);
        }

        // Output order follows HashSet iteration, not the order in which the numbers were drawn.
        for (int number : randomNumbers) {
            formattedNumbers.add(String.format("%04d", number));
        }

        return formattedNumbers;
    }

    public static List<String> buildSmallUrls(int minNum, int maxNum, String category, String subCategory, String brand) {
        if (minNum > maxNum) {
            throw new IllegalArgumentException("min cannot be greater than max");
        }

        List<String> result = new ArrayList<>();

        // Example: minNum 1 and maxNum 3 build 0001, 0002 and 0003 here, and after the reverse
        // below the URL for 0003 comes first. Numbers above 9999 print with more than four digits.
        for (int num = minNum; num <= maxNum; num++) {
            String paddedNum = String.format("%04d", num);
            String url =  "http://img-store.example"+ "/" + category + "/" + subCategory + "/" + paddedNum + "_small.jpg"+";"+ brand;
            result.add(url);
        }

        Collections.reverse(result);

        return result;
    }
    /**
     * Strips "_small" from each item of seenList and moves the matches present in masterList to
     * its end. The list passed in is modified and returned.
     */
    public static List<String> moveSmallToEnd(List<String> masterList, List<String> seenList) {
        // Each seenList entry has "_small" removed, so a thumbnail URL matches its full-size
        // counterpart in masterList.
        List<String> toMove = new ArrayList<>();

        for (String item : seenList) {
            String itemWithoutSmall = item.replace("_small", "");
            if (masterList.contains(itemWithoutSmall)) {
                Log.i("smallSortAdapterdasa1",itemWithoutSmall);
                toMove.add(itemWithoutSmall);
            }
        }

        // removeAll drops every copy of a matching entry, and each match is then appended once for
        // each time it appears in seenList.
        masterList.removeAll(toMove);
        masterList.addAll(toMove);

        return masterList;
    }
    public static List<String> formatRange(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("min cannot be greater than max");
        }

        List<String> result = new ArrayList<>();

        for (int i = min; i <= max; i++) {
            result.add(String.format("%04d", i));
        }

        return result;
    }

    public static List<String> buildFullUrls(int minNum, int maxNum, String category, String subCategory, String brand) {
        if (minNum > maxNum) {
            throw new IllegalArgumentException("min cannot be greater than max");
        }

        List<String> result = new ArrayList<>();

        for (int num = minNum; num <= maxNum; num++) {
            String paddedNum = String.format("%04d", num);
            String url = "http://img-store.example"+ "/" + category + "/" + subCategory + "/" + paddedNum + ".jpg"+";"+ brand;
            result.add(url);
        }

        Collections.reverse(result);

        return result;
    }

    /**
     * Moves the items present in masterList to its end, in seenList order. The argument list is
     * modified in place.
     */
    public static List<String> moveToEnd(List<String> masterList, List<String> seenList) {
        // Example: masterList [a, b, c] and seenList [c, a] give toMove [c, a] and a result of [b,
        // c, a].
        List<String> toMove = new ArrayList<>();

        for (String item : seenList) {
            if (masterList.contains(item)) {
                toMove.add(item);
            }
        }

        masterList.removeAll(toMove);
        masterList.addAll(toMove);

        return masterList;
    }
}
