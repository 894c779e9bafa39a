package app.ui;

import androidx.fragment.app.Fragment;

/**
 * One bottom tab: its page, title, icons and text colours when not selected and selected.
 */
public class TabItem {
    private final Fragment fragment;
    public final String title;
    public final int iconNormal;
    public final int iconSelected;
    public final int colorNormal;
    public final int colorSelected;

    public TabItem(Fragment fragment, String title, int iconNormal, int iconSelected, int colorNormal, int colorSelected) {
        this.fragment = fragment;
        this.title = title;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.colorNormal = colorNormal;
        this.colorSelected = colorSelected;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
