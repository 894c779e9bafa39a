/*
 * Derives page events from RecyclerView scroll callbacks. Each scroll step reads the first visible
 * item and how far its left edge has moved off screen. Each return to idle reports the first fully
 * visible item. Subclasses override the two empty hooks. The RecyclerView must use a
 * LinearLayoutManager, since both callbacks cast to it.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns the scrolling of a paged horizontal RecyclerView (one page per screen, snapped) into
 * page callbacks: onPageScrolled while it moves and onPageSelected once it comes to rest.
 */
public class PageScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        View page = manager.findViewByPosition(position);
        if (page != null && page.getWidth() > 0) {
            // For example, a page 1000 px wide whose left edge is at -250 reports offset 0.25 and
            // 250 pixels past its position. The width check skips pages that are not laid out yet,
            // which would otherwise divide by zero.
            onPageScrolled(position, -page.getLeft() / (float) page.getWidth(), -page.getLeft());
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // The position is NO_POSITION when no item is fully visible. In that case no page is
            // reported as selected.
            if (position != RecyclerView.NO_POSITION) {
                onPageSelected(position);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
