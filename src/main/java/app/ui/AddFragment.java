/*
 * Shows a menu of five buttons, each of which opens a different creation activity with the extra
 * "Type" set to -1, a left-slide transition and an event name passed to Analytics.onEvent. The
 * fragment also listens on the default EventBus from its first onStart until onDestroy. It answers
 * each AddEvnet by posting TranseFragmentEvent(0) from the main thread. Page-view timing goes to
 * MobclickAgent, started in onResume and ended in onPause under the same page name.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.ui.activity.add.BirthdayActivity;
import com.pelnemex.man.ui.activity.add.DownTimeActivity;
import com.pelnemex.man.ui.activity.add.LittleMatterActivity;
import com.pelnemex.man.ui.activity.add.MemorialDayActivity;
import com.pelnemex.man.ui.activity.add.PercentActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.ThreadMode;

public class AddFragment extends BaseFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false, so the fragment host adds it to
        // container. It is stored in the inherited rootView field before the button lookups below
        // run.
        rootView = inflater.inflate(R.layout.fragment_add, container, false);
        setTitle("添加");
        findViewById(R.id.Fragment_Add_Btn_Birthday).setOnClickListener(this);
        findViewById(R.id.Fragment_Add_Btn_DownTime).setOnClickListener(this);
        findViewById(R.id.Fragment_Add_Btn_MemorialDay).setOnClickListener(this);
        findViewById(R.id.Fragment_Add_Btn_LittleMatter).setOnClickListener(this);
        findViewById(R.id.Fragment_Add_Btn_Percent).setOnClickListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Only the five button ids wired in onCreateView have cases, so a click from any other
        // view starts nothing.
        switch (v.getId()) {
            case R.id.Fragment_Add_Btn_Birthday:
                intent = new Intent(getActivity(), BirthdayActivity.class);
                // Every branch sends the same Type extra of -1; only the target class and the
                // event name differ between branches.
                intent.putExtra("Type", -1);
                startActivityWithSlide(intent);
                Analytics.onEvent("add_birthday");
                break;
            case R.id.Fragment_Add_Btn_DownTime:
                intent = new Intent(getActivity(), DownTimeActivity.class);
                intent.putExtra("Type", -1);
                startActivityWithSlide(intent);
                Analytics.onEvent("add_daojishi");
                break;
            case R.id.Fragment_Add_Btn_MemorialDay:
                intent = new Intent(getActivity(), MemorialDayActivity.class);
                intent.putExtra("Type", -1);
                startActivityWithSlide(intent);
                Analytics.onEvent("add_jinianri");
                break;
            case R.id.Fragment_Add_Btn_LittleMatter:
                intent = new Intent(getActivity(), LittleMatterActivity.class);
                intent.putExtra("Type", -1);
                startActivityWithSlide(intent);
                Analytics.onEvent("add_little");
                break;
            case R.id.Fragment_Add_Btn_Percent:
                intent = new Intent(getActivity(), PercentActivity.class);
                intent.putExtra("Type", -1);
                startActivityWithSlide(intent);
                Analytics.onEvent("add_percent");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment comes back to the foreground, while
        // unregistering waits for onDestroy. The check stops a second register call, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * MAIN delivery runs this handler on the Android main thread, whatever thread posted the
     * AddEvnet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet addEvnet) {
        Log.e("eventbus", "addFragment.....");
        // Nothing from the incoming event is used; it is turned into a TranseFragmentEvent with
        // argument 0 for other subscribers.
        EventBus.getDefault().post(new TranseFragmentEvent(0));
    }

    private void startActivityWithSlide(Intent intent) {
        startActivity(intent);
        // overridePendingTransition has to follow startActivity directly so that the slide
        // animations apply to that launch.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart, so the subscription lasts for the fragment's
        // whole life rather than only while it is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name has to match the onPageEnd call in onPause so that the two calls are
        // paired.
        MobclickAgent.onPageStart("AddFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddFragment");
    }
}
