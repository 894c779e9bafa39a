/*
 * Shows the flag records stored in the local database as a vertical list and, when ads are on,
 * loads one native express ad into a container above or beside it. On first creation it seeds the
 * database with one sample flag, guarded by a preference so this happens once, then reads all
 * flags into the list that the adapter shows. Tapping a row opens the detail screen for that
 * flag's id and waits for a result, and resetData reloads the list from the database and swaps in
 * a new adapter. The ad listener callbacks manage the ad view's lifetime: swap on load, hide on
 * render failure or close, destroy on fragment destruction.
 */
package com.pelnemex.man.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.activity.FlagDetailActivity;
import com.pelnemex.man.adapter.FlagListAdapter;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.adapter.RecyclerViewClickListener;
import com.pelnemex.man.utils.CashConfig;
import com.pelnemex.man.utils.LogMan;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;

import java.util.ArrayList;
import java.util.List;

public class FlagFragment extends Fragment implements NativeExpressAD.NativeExpressADListener {
    private RecyclerView flagRecyclerView;
    /**
     * List the adapter and the click handler read; initData and resetData replace it with a fresh
     * query result instead of filling it in place.
     */
    private List<FlagModel> flags = new ArrayList<>();
    private Context mContext;
    private FlagListAdapter flagListAdapter;
    //广告
    private ViewGroup gdtcontainer;
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view now shown in gdtcontainer; kept so it can be destroyed before a newer ad
     * replaces it and when the fragment is destroyed.
     */
    private NativeExpressADView nativeExpressADView;

    /**
     * Attached only to ads whose bound data reports pattern type 2; every callback is empty, so
     * video events cause no action here.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView view) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView view) {
        }

        @Override
        public void onVideoReady(NativeExpressADView view, long duration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView view) {
        }

        @Override
        public void onVideoPause(NativeExpressADView view) {
        }

        @Override
        public void onVideoError(NativeExpressADView view, AdError error) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView view) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }
    };


    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static FlagFragment newInstance() {
        FlagFragment fragment = new FlagFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Runs in onCreate so that flags is already loaded when onCreateView builds the adapter
        // from it.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flag_layout, container, false);
        gdtcontainer = view.findViewById(R.id.containergdt);
        flagRecyclerView = view.findViewById(R.id.mainrecyclerView);
        flagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        flagListAdapter = new FlagListAdapter(flags);
        flagRecyclerView.setAdapter(flagListAdapter);
        flagRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), flagRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), FlagDetailActivity.class);
                // Reads the flags field at tap time, so after resetData the position indexes the
                // same new list the new adapter shows.
                intent.putExtra("id", flags.get(position).getId());
                // The request code from MyUtils tags the result that the detail screen returns to
                // this fragment.
                startActivityForResult(intent, MyUtils.detailFlagActivityCode);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The ad request is made only when CashConfig.showad is set; otherwise gdtcontainer stays
        // as the layout defines it.
        if (CashConfig.showad) {
            refreshGdtAd();
        }
        return view;
    }

    /**
     * 重新获取数据，让列表刷新
     */
    public void resetData() {
        flags.clear();
        // The query result becomes the new backing list, so the adapter built next shows exactly
        // the database contents.
        flags = OrmDBHelper.getInstance().getQueryAll(FlagModel.class);
        LogMan.e("flag++++++", "" + flags.size());
        // A new adapter is made on every call, even when the view does not exist yet.
        flagListAdapter = new FlagListAdapter(flags);
        // Before onCreateView the RecyclerView is null; then only the data is refreshed, and the
        // later onCreateView builds its adapter from the new list.
        if (flagRecyclerView != null) {
            flagRecyclerView.setAdapter(flagListAdapter);
            flagListAdapter.notifyDataSetChanged();
        }
    }

    //initData仅仅负责查数据以及制造数据给数据库
    private void initData() {
        // The preference defaults to true, so on a first install exactly one sample flag is
        // inserted before the list is read.
        if (MyApplication.getPreferences().getBoolean("firstflag", true)) {
            FlagModel sample = new FlagModel();
            sample.setTitle("水逆退却");
            sample.setBgPicId(1);
            sample.setFontColor(0);
            sample.setLike(999);
            sample.setCreateTime("2019.03.29 00:13:14");
            OrmDBHelper.getInstance().insert(sample);
            // commit writes synchronously, so the flag is false before any later onCreate checks
            // it and the sample is not inserted again.
            MyApplication.getPreferences().edit().putBoolean("firstflag", false).commit();
        }
        flags.clear();
        flags = OrmDBHelper.getInstance().getQueryAll(FlagModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad view's resources; null when no ad was ever loaded.
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
    }

    private void refreshGdtAd() {
        // Full width with automatic height lets the ad size itself to the container; this fragment
        // is passed as the listener for load and render events.
        nativeExpressAD = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), CashConfig.gdtappid, CashConfig.gdtbannerid, this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Requests a single ad, which is why onADLoaded only reads index 0.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Destroys the previous ad before the new one takes its place, so at most one ad view is
        // alive.
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
        // The container may have been set to GONE by an earlier render failure or close, so it is
        // shown again here.
        if (gdtcontainer.getVisibility() != View.VISIBLE) {
            gdtcontainer.setVisibility(View.VISIBLE);
        }
        if (gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { // 视频广告
            nativeExpressADView.setMediaListener(mediaListener);
        }
        gdtcontainer.addView(nativeExpressADView);
        // The render outcome arrives later in onRenderFail or onRenderSuccess.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // On failure the container is emptied and collapsed so no blank space remains; nothing
        // happens if it holds no views.
        if (gdtcontainer != null && gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
            gdtcontainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Closing the ad handles the container the same way as a render failure: empty it, then
        // hide it.
        if (gdtcontainer != null && gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
            gdtcontainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
