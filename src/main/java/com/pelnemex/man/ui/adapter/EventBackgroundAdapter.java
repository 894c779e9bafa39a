/*
 * Shows background choices for an event as rounded thumbnails and marks the selected one by
 * adapter position. Each image comes either from a bundled drawable looked up by resource id (type
 * 0) or from a file path. Row 0 is special: with no file path it shows a text placeholder instead
 * of an image and never shows the mark.
 */
package com.pelnemex.man.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import com.pelnemex.man.model.EventBackgroundBean;
import app.ui.AndroidUtils;

import java.util.List;

public class EventBackgroundAdapter extends BaseQuickAdapter<EventBackgroundBean, BaseViewHolder> {
    /**
     * Row 0 is marked until setSelectPosition is called.
     */
    private int select_position = 0;

    public EventBackgroundAdapter(List<EventBackgroundBean> eventBackgroundBeanList) {
        super(R.layout.item_rv_event_bg, eventBackgroundBeanList);
    }

    public void setSelectPosition(int position) {
        int old_position = select_position;
        select_position = position;
        // Rebinding just the old and new rows moves the mark without refreshing the others.
        notifyItemChanged(old_position);
        notifyItemChanged(select_position);
    }

    public int getSelectPosition() {
        return select_position;
    }


    @Override
    protected void convert(BaseViewHolder helper, EventBackgroundBean item) {
        if (helper.getAdapterPosition() == 0) {
            // An empty or null file path on row 0 hides the thumbnail and the mark and shows the
            // text view instead; this check is made whatever the item's type.
            if (TextUtils.isEmpty(item.getFile_path())) {
                helper.getView(R.id.iv_item_event_bg).setVisibility(View.GONE);
                helper.getView(R.id.tv_item_event_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_item_event_bg_selected).setVisibility(View.GONE);
            } else {
                // Type 0 loads the drawable id that AndroidUtils derives from resId, and any other
                // type loads the file path; both are cut to 4 dp rounded corners.
                Glide.with(mContext).load(item.getType() == 0 ? AndroidUtils.getBackgroundDrawableId(item.getResId()) : item.getFile_path())
                        .apply(new RequestOptions().transform(new RoundedCorners(AndroidUtils.dpToPx(4)))).into((ImageView) helper.getView(R.id.iv_item_event_bg));
                helper.getView(R.id.iv_item_event_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_item_event_bg).setVisibility(View.GONE);

                if (helper.getAdapterPosition() == select_position) {

                    helper.getView(R.id.iv_item_event_bg_selected).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_item_event_bg_selected).setVisibility(View.GONE);
                }
            }
        } else {
            Glide.with(mContext).load(item.getType() == 0 ? AndroidUtils.getBackgroundDrawableId(item.getResId()) : item.getFile_path())
                    .apply(new RequestOptions().transform(new RoundedCorners(AndroidUtils.dpToPx(4)))).into((ImageView) helper.getView(R.id.iv_item_event_bg));
            helper.getView(R.id.iv_item_event_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_event_bg).setVisibility(View.GONE);

            if (helper.getAdapterPosition() == select_position) {

                helper.getView(R.id.iv_item_event_bg_selected).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_item_event_bg_selected).setVisibility(View.GONE);
            }
        }
    }
}
