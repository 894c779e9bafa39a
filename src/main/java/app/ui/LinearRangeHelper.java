/*
 * Static helpers that derive scroll range, offset and extent for a linear RecyclerView layout from
 * two child views. In non-smooth mode the results are counted in items from adapter positions. In
 * smooth mode they are pixel estimates built from the decorated bounds that the OrientationHelper
 * reports, treating every item as having the average size of the span between the two views. Each
 * method returns 0 when the layout has no children, when recyclerViewState.d() is 0, or when
 * either view is null.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearRangeHelper {

    private LinearRangeHelper() {
    }

    public static int countItemsBetween(
            RecyclerView.b0 recyclerViewState,
            OrientationHelper orientationHelper,
            View start,
            View end,
            RecyclerView.LayoutManager layoutManager,
            boolean smooth) {
        if (layoutManager.getChildCount() == 0 || recyclerViewState.d() == 0
                || start == null || end == null) {
            return 0;
        }

        if (!smooth) {
            // Counts both end items: positions 3 and 7 give |3 - 7| + 1 = 5, whichever view is
            // passed as start.
            return Math.abs(layoutManager.getPosition(start)
                                    - layoutManager.getPosition(end)) + 1;
        } else {
            // Pixels from the start edge of start to the end edge of end, decorations included;
            // the result is capped at the layout's total space.
            final int laidOutArea = orientationHelper.getDecoratedEnd(end)
                    - orientationHelper.getDecoratedStart(start);

            return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
        }
    }

    public static int calculateScrollOffset(
            RecyclerView.b0 recyclerViewState,
            OrientationHelper orientationHelper,
            View firstView,
            View secondView,
            RecyclerView.LayoutManager layoutManager,
            boolean smooth,
            boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0
                || recyclerViewState.d() == 0
                || firstView == null
                || secondView == null) {
            return 0;
        }

        // Taking the min and max makes the result independent of which view is passed first.
        final int firstAdapterPosition = Math.min(
                layoutManager.getPosition(firstView),
                layoutManager.getPosition(secondView));
        final int lastAdapterPosition = Math.max(
                layoutManager.getPosition(firstView),
                layoutManager.getPosition(secondView));
        // Items entirely before the pair: a forward layout uses the smaller position, while a
        // reverse layout counts from the other end, so d() = 20 with last position 14 gives 20 -
        // 14 - 1 = 5. Negative results clamp to 0.
        final int itemsBefore = reverseLayout
                ? Math.max(0, recyclerViewState.d() - lastAdapterPosition - 1)
                : Math.max(0, firstAdapterPosition);

        if (!smooth) {
            return itemsBefore;
        }

        // Approximates the offset from the average size of the laid-out items
        final float avgSizePerItem = (float) Math.abs(
                orientationHelper.getDecoratedEnd(secondView)
                        - orientationHelper.getDecoratedStart(firstView))
                / (Math.abs(layoutManager.getPosition(firstView)
                                    - layoutManager.getPosition(secondView)) + 1);
        // Adds how far firstView's leading edge lies before the padded start. With 5 items before,
        // an average of 100 px, firstView starting at -30 and no padding, the offset is 500 + 30 =
        // 530.
        final float totalOffset =
                itemsBefore * avgSizePerItem
                        + (orientationHelper.getStartAfterPadding()
                                   - orientationHelper.getDecoratedStart(firstView));

        return Math.round(totalOffset);
    }

    public static int calculateScrollExtent(
            RecyclerView.b0 recyclerViewState,
            OrientationHelper orientationHelper,
            View firstView,
            View secondView,
            RecyclerView.LayoutManager layoutManager,
            boolean smooth) {
        if (layoutManager.getChildCount() == 0
                || recyclerViewState.d() == 0
                || firstView == null
                || secondView == null) {
            return 0;
        }

        if (!smooth) {
            // Non-smooth extent is d() itself, in the same item units as the non-smooth range and
            // offset.
            return recyclerViewState.d();
        }

        // Example: views spanning 0 to 400 px at positions 2 and 5 give 400 / 4 = 100 px per item,
        // so with d() = 20 the extent is 2000; the cast truncates any fraction.
        final float avgSizePerItem = (float) (
                orientationHelper.getDecoratedEnd(secondView)
                        - orientationHelper.getDecoratedStart(firstView))
                / (Math.abs(layoutManager.getPosition(firstView)
                                    - layoutManager.getPosition(secondView)) + 1);
        return (int) (avgSizePerItem * recyclerViewState.d());
    }
}
