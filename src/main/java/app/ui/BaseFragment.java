package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnemex.man.R;

/**
 * Base for tab pages: a subclass inflates its page into rootView before calling
 * super.onCreateView, which returns it. The title goes into the page's Layout_Top_Txt_Title.
 */
public class BaseFragment extends Fragment {
    protected View rootView;

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.Layout_Top_Txt_Title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }
}
