/*
 * Pairs characters between two strings and interpolates a position between two layouts.
 * matchCharacters builds the pair list, and findTargetIndex and hasTargetIndex search it by source
 * or by target index.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextMatcher {
    /**
     * Matches each character of <b>source</b> to the first equal character of <b>target</b>
     * that has not been matched yet.
     *
     * @param source the character sequence to match from.
     * @param target the character sequence to match against.
     * @return the matched result.
     */
    public static List<CharMatch> matchCharacters(CharSequence source, CharSequence target) {
        List<CharMatch> list = new ArrayList<>();
        Set<Integer> set = new HashSet<>();

        // Greedy and order-dependent: source "aab" against target "aba" gives pairs (0,0), (1,2),
        // (2,1), since target 0 is already used when the second 'a' is matched.
        for (int index0 = 0; index0 < source.length(); ++index0) {
            char ch0 = source.charAt(index0);

            for (int index1 = 0; index1 < target.length(); ++index1) {
                if (!set.contains(index1) && ch0 == target.charAt(index1)) {
                    set.add(index1);
                    CharMatch match = new CharMatch();
                    match.character = ch0;
                    match.sourceIndex = index0;
                    match.targetIndex = index1;
                    list.add(match);
                    break;
                }
            }
        }

        return list;
    }

    /**
     * endX is endValue plus the first startCount entries of endWidths, and startX is startValue
     * plus the first endCount entries of startWidths. The lists must be at least that long. E.g.
     * startValue 0, endValue 10, startCount 1, endCount 2, startWidths [5,5], endWidths [3] give
     * endX 13 and startX 10, so interpolater 0.5 returns 11.5.
     */
    public static float interpolate(int startCount, int endCount, float interpolater,
                                   float startValue, float endValue, List<Float> startWidths,
                                   List<Float> endWidths) {
        float startX = startValue;
        float endX = endValue;

        for (int i = 0; i < startCount; ++i) {
            endX += endWidths.get(i);
        }

        for (int i = 0; i < endCount; ++i) {
            startX += startWidths.get(i);
        }

        return endX + (startX - endX) * interpolater;
    }

    /**
     * Each source index is paired at most once, so the first hit is the only one; -1 means the
     * character found no match.
     */
    public static int findTargetIndex(int index, List<CharMatch> matchList) {
        for (CharMatch match : matchList) {

            if (match.sourceIndex == index) {
                return match.targetIndex;
            }
        }
        return -1;
    }

    /**
     * True only if some source character was paired with this target position.
     */
    public static boolean hasTargetIndex(int index, List<CharMatch> matchList) {
        for (CharMatch match : matchList) {
            if (match.targetIndex == index) {
                return true;
            }
        }
        return false;
    }
}
