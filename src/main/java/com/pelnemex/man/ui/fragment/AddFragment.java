/*
 * Shows the add screen: five entries that each open a creation activity with the extra "type" set
 * to -1, slide it in from the left and log a named analytics event. onCreateView offsets the
 * content and title by the CashConfig heights and routes every entry's click to onClick, which
 * dispatches on the view id. While registered with EventBus, from onStart until onDestroy, each
 * AddEvnet received is turned into a TranseFragmentEvent with 0 posted on the default bus. Page
 * timing is reported to analytics in onResume and onPause.
 */
package com.pelnemex.man.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.ui.activity.add.BirthdayActivity;
import com.pelnemex.man.ui.activity.add.DaojishiActivity;
import com.pelnemex.man.ui.activity.add.JinianriActivity;
import com.pelnemex.man.ui.activity.add.LittleMatterActivity;
import com.pelnemex.man.ui.activity.add.PercentActivity;
import com.pelnemex.man.utils.CashConfig;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout add_layout_birthday;
    private RelativeLayout add_layout_daojishi;
    private RelativeLayout add_layout_jinianri;
    private RelativeLayout add_layout_shijian;
    private RelativeLayout add_layout_baifenbi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bottom margin of the content and top margin of the title come from CashConfig; params
     * are set back so the new margins take effect in layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);

        RelativeLayout addcontentLayout = view.findViewById(R.id.addcontentLayout);
        RelativeLayout.LayoutParams contentlp = (RelativeLayout.LayoutParams) addcontentLayout.getLayoutParams();
        contentlp.bottomMargin = CashConfig.navheight;
        addcontentLayout.setLayoutParams(contentlp);

        RelativeLayout page_title = view.findViewById(R.id.page_title);
        RelativeLayout.LayoutParams titlep = (RelativeLayout.LayoutParams) page_title.getLayoutParams();
        titlep.topMargin = CashConfig.statusheight;
        page_title.setLayoutParams(titlep);

        // Each entry is bound and wired to this fragment, so every tap lands in onClick.
        add_layout_birthday = view.findViewById(R.id.add_birthday);
        add_layout_birthday.setOnClickListener(this);
        add_layout_daojishi = view.findViewById(R.id.add_daojishi_layout);
        add_layout_daojishi.setOnClickListener(this);
        add_layout_jinianri = view.findViewById(R.id.add_jinianri);
        add_layout_jinianri.setOnClickListener(this);
        add_layout_shijian = view.findViewById(R.id.add_shijian);
        add_layout_shijian.setOnClickListener(this);
        add_layout_baifenbi = view.findViewById(R.id.add_baifenbi);
        add_layout_baifenbi.setOnClickListener(this);

        return view;
    }

    /**
     * Every case follows the same order: log, build the intent, start it, override the transition,
     * then record the analytics event named for that entry.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.add_birthday:
                Log.e("add fragment","birthday");
                intent = new Intent(getActivity(), BirthdayActivity.class);
                // All five entries pass -1 for "type"; only the target activity and event name
                // differ between cases.
                intent.putExtra("type",-1);
                // overridePendingTransition only affects this transition when it is called right
                // after startActivity.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                // The event is recorded after the activity has been started, so it is counted once
                // per tap that reaches this point.
                MobclickAgent.onEvent(getActivity(),"add_birthday");
                break;
            case R.id.add_daojishi_layout:
                Log.e("add fragment","daojishi");
                intent = new Intent(getActivity(), DaojishiActivity.class);
                intent.putExtra("type",-1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                MobclickAgent.onEvent(getActivity(),"add_daojishi");
                break;
            case R.id.add_jinianri:
                Log.e("add fragment","jijianri");
                intent = new Intent(getActivity(), JinianriActivity.class);
                intent.putExtra("type",-1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                MobclickAgent.onEvent(getActivity(),"add_jinianri");

                break;
            case R.id.add_shijian:
                Log.e("add fragment","shijian");

                intent = new Intent(getActivity(), LittleMatterActivity.class);
                intent.putExtra("type",-1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                MobclickAgent.onEvent(getActivity(),"add_little");
                break;
            case R.id.add_baifenbi:
                Log.e("add fragment","baifenbi");
                intent = new Intent(getActivity(), PercentActivity.class);
                intent.putExtra("type",-1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                MobclickAgent.onEvent(getActivity(),"add_percent");
                break;
        }
    }

    /**
     * Registering only when not yet registered lets onStart run repeatedly without EventBus
     * rejecting a duplicate registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Matches the onPageEnd call in onPause with the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddFragment");
    }

    /**
     * Leaves EventBus registration in place; it is removed only in onDestroy, so events still
     * arrive while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and answers each AddEvnet by posting a TranseFragmentEvent with 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet item) {
        Log.e("eventbus", "addFragment.....");
        EventBus.getDefault().post(new TranseFragmentEvent(0));
    }

}
