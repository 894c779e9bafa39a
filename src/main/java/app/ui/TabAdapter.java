/*
 * Draws the bottom tab bar. Each tab row is inflated at the screen width divided by the tab count.
 * bind picks the selected or normal icon and colour by comparing the row's position with
 * selectedIndex. The selection lives only in this adapter, so callers change it through
 * setSelectedIndex.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;

/**
 * The bottom tabs, sharing the screen width. No tab is selected until setSelectedIndex is called.
 */
public class TabAdapter extends ItemAdapter<TabItem, TabAdapter.Holder> {
    private final Context context;
    /**
     * A value of -1 matches no position, so every tab draws as unselected at first.
     */
    private int selectedIndex = -1;

    public TabAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Also redraws the tabs, so a switch asked by an event shows in the bar too. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Every row is rebound, because both the old and the new selected tab must change their
        // look.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
        // The width is fixed when a row is created. For example, 1080 px over 3 tabs gives 360 px
        // each. Rows created earlier keep the width from the tab count at that time.
        view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / getItemCount();
        return new Holder(view);
    }

    @Override
    public void bind(Holder holder, TabItem item, int position) {
        boolean selected = position == selectedIndex;
        holder.icon.setImageResource(selected ? item.iconSelected : item.iconNormal);
        holder.title.setText(item.title);
        holder.title.setTextColor(selected ? item.colorSelected : item.colorNormal);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.Item_Tab_Img_Icon);
            title = view.findViewById(R.id.Item_Tab_Txt_Title);
        }
    }
}
