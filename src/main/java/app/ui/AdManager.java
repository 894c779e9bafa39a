/*
 * Works through a queue of ad items one at a time and reports each ad's outcome as an analytics
 * event. init stores the activity and calls loadAdList from AdBase. On a match it takes the first
 * queued entry as currentAd and loads it; otherwise it goes straight to onAdDismissed. A failed
 * load records the failure and then loads the next queued ad, so failures chain until an ad loads
 * or the queue is empty, which ends in onAdDismissed. The callbacks read currentAd, so they rely
 * on a load having been started.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdManager extends AdBase<AdItem> implements AdListener{

    private Activity activity;
    /**
     * Bound to the main looper, so handleMessage and the onLoadFail it triggers run on the UI
     * thread whichever thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // message 467 is handled as a load failure
            switch (msg.what) {
                case 467:
                    onLoadFail();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean adClicked = false;

    @Override
    public AdItem createAd(String type) {
        return null;
    }

    /**
     * Each call removes one head entry, so the recursion ends. Null entries are skipped. For
     * example, with the list [null, A], the first call removes null and recurses, and the second
     * removes A and loads it.
     */
    private void loadNextAd(){
        if(adList!=null&&adList.size()>0){
            currentAd = adList.remove(0);
            if(currentAd==null) {
                loadNextAd();
            }else{
                currentAd.load();
            }
        }else{
            // Reached when the queue is missing or drained, including after the last ad has
            // failed.
            onAdDismissed();
        }
    }

    @Override
    public void onTime(long millisUntilFinished) {
        LogUtil.d(tag + "-onTime-" + currentAd.type);
    }

    @Override
    public void onAdDismissed() {
        if(currentAd!=null){
            LogUtil.d(tag + "-onAdDismissed-" + currentAd.type);
        }
    }

    @Override
    public void onLoadSuccess() {
        LogUtil.d(tag + "-onLoadSuccess-" + currentAd.type);
        Map<String, String> params = new HashMap<>();
        params.put("Type", currentAd.type);
        params.put("Status", "LoadSuccess");
        MobclickAgent.onEvent(activity, "AdOpen", params);
    }

    @Override
    public void onUserClick(boolean beClicked) {
        LogUtil.d(tag + "-onUserClick-" + currentAd.type);
        adClicked = true;
        Map<String, String> params = new HashMap<>();
        params.put("Type", currentAd.type);
        params.put("Status", "UserClick");
        MobclickAgent.onEvent(activity, "AdOpen", params);
    }

    @Override
    public void onLoadFail() {
        LogUtil.d(tag + "-onLoadFail-" + currentAd.type);
        Map<String, String> params = new HashMap<>();
        params.put("Type", currentAd.type);
        params.put("Status", "LoadFail");
        MobclickAgent.onEvent(activity, "AdOpen", params);
        // Runs after the event is built, so the reported Type is that of the ad that failed.
        loadNextAd();
    }

    public void showCurrentAd(){
        if(currentAd!=null){
            currentAd.show();
        }
    }

    /**
     * Must run before any callback, because the analytics events use the activity stored here.
     */
    public void init(int position,Activity activity){
        this.activity = activity;
        boolean contentMatch = loadAdList(position);
        if (!contentMatch) {
            onAdDismissed();
        } else{
            loadNextAd();
        }
    }
}
