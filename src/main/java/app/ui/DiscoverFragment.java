/*
 * Builds the discover screen: a year-progress summary with a dot list, plus entries that open
 * other activities, post a fragment-switch event, copy text and launch another app, open a QQ
 * group link, or show a share picker. onCreateView binds the views, applies margins from
 * CashConfig and routes every click it wires to onClick, which dispatches on the view id. Sharing
 * flows from the picker dialog through sharetoWechat or sharetoQQ to the SocialHelper taken in
 * onCreate, with this fragment as the result callback. The fragment is registered with EventBus
 * from onStart until onDestroy and reports page start and end to analytics in onResume and
 * onPause.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanks.htextview.base.HTextView;
import com.orhanobut.logger.Logger;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.dots.YearCalculator;
import com.pelnemex.man.dots.YearDotsAdapter;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.socialHelper.SocialHelper;
import com.pelnemex.man.socialHelper.callback.SocialShareCallback;
import com.pelnemex.man.socialHelper.entities.QQShareEntity;
import com.pelnemex.man.socialHelper.entities.ShareEntity;
import com.pelnemex.man.socialHelper.entities.WXShareEntity;
import com.pelnemex.man.ui.activity.DotsActivity;
import com.pelnemex.man.ui.activity.MoreActivity;
import com.pelnemex.man.ui.activity.WebActivity;
import com.pelnemex.man.ui.activity.WeLikeActivity;
import com.pelnemex.man.ui.activity.WishActivity;
import com.pelnemex.man.utils.CashConfig;
import com.pelnemex.man.utils.SocialUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends Fragment implements View.OnClickListener , SocialShareCallback {

    private TextView tvYear;
    private TextView tvPercent;
    private TextView tvSpend;

    private RelativeLayout dislayout_add;
    private LinearLayout dislayout_like;
    private LinearLayout dislayout_wish;
    private LinearLayout dislayout_qq;
    private LinearLayout dislayout_kuaishou;
    private LinearLayout dislayout_help;

    private LinearLayout dislayout_share;

    private RelativeLayout dots_layout;

    private ListView lv_days;

    private TextView txt_privacy;
    private TextView txt_terms;

    /**
     * Built in initDotsDay from the current DotDate and attached to lv_days; it is recreated each
     * time the view is created.
     */
    private YearDotsAdapter yearDotsAdapter;
    /**
     * Shared helper taken from the SocialUtil singleton; both share methods silently do nothing
     * while it is null.
     */
    private SocialHelper socialHelper;

    /**
     * Takes the helper once per fragment instance, before any view exists, so it is ready when the
     * share dialog is first used.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //分享初始化
        socialHelper = SocialUtil.INSTANCE.socialHelper;
    }

    /**
     * The bindings must happen before initDotsDay runs, because that method writes into tvYear,
     * tvPercent, tvSpend and lv_days.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover2, container, false);

        tvYear = view.findViewById(R.id.tvYear);
        tvPercent = view.findViewById(R.id.tvPercent);
        tvSpend = view.findViewById(R.id.tvSpend);

        lv_days = view.findViewById(R.id.lv_days);
        // The dot list is display only: it cannot take focus, be pressed or be enabled, so rows do
        // not react to touches.
        lv_days.setFocusable(false);
        lv_days.setClickable(false);
        lv_days.setPressed(false);
        lv_days.setEnabled(false);

        // Tapping the dots container opens DotsActivity through onClick.
        dots_layout = view.findViewById(R.id.dot_content);
        dots_layout.setOnClickListener(this);
        HTextView dots_text = view.findViewById(R.id.dots_tiptext);
        dots_text.animateText("点开看看今年的时光");  // animate

        // Fills the summary texts and the dot list right after they are bound, so the first frame
        // already shows the current year.
        initDotsDay();


        // Layout params are read, changed and set back, because setLayoutParams is what makes the
        // view lay out again with the new margin; the title block below gets the same treatment
        // for its top margin.
        RelativeLayout addcontentLayout = view.findViewById(R.id.addcontentLayout);
        RelativeLayout.LayoutParams contentlp = (RelativeLayout.LayoutParams) addcontentLayout.getLayoutParams();
        contentlp.bottomMargin = CashConfig.navheight;
        addcontentLayout.setLayoutParams(contentlp);

        RelativeLayout page_title = view.findViewById(R.id.page_title);
        RelativeLayout.LayoutParams pagelp = (RelativeLayout.LayoutParams) page_title.getLayoutParams();
        pagelp.topMargin = CashConfig.statusheight;
        page_title.setLayoutParams(pagelp);

        dislayout_add = view.findViewById(R.id.discover_add);
        dislayout_add.setOnClickListener(this);

        dislayout_like = view.findViewById(R.id.discover_like);
        dislayout_like.setOnClickListener(this);

        dislayout_wish = view.findViewById(R.id.discover_wish);
        dislayout_wish.setOnClickListener(this);

        dislayout_qq = view.findViewById(R.id.discover_qq);
        dislayout_qq.setOnClickListener(this);

        dislayout_kuaishou = view.findViewById(R.id.discover_kuaishou);
        dislayout_kuaishou.setOnClickListener(this);

        dislayout_help = view.findViewById(R.id.discover_help);
        dislayout_help.setOnClickListener(this);

        dislayout_share = view.findViewById(R.id.discover_share);
        dislayout_share.setOnClickListener(this);

        txt_privacy = view.findViewById(R.id.txt_privacy);
        txt_privacy.setOnClickListener(this);

        txt_terms = view.findViewById(R.id.txt_terms);
        txt_terms.setOnClickListener(this);

        return view;
    }

    /**
     * Year text gets the suffix 年, and the progress reads dayOfYear/daysTotal, e.g. day 100 of a
     * 365-day year shows 100/365.
     */
    private void initDotsDay() {
        YearCalculator yearCalculator = new YearCalculator();
        YearCalculator.DotDate dotDate = yearCalculator.getDotDate();

        tvYear.setText(dotDate.year+"年");
        tvPercent.setText(dotDate.percent);
        tvSpend.setText(dotDate.dayOfYear+"/"+dotDate.daysTotal);

        // The adapter receives the same DotDate as the labels, so the dots and the texts describe
        // one moment.
        yearDotsAdapter = new YearDotsAdapter(getActivity(), dotDate);
        lv_days.setAdapter(yearDotsAdapter);

    }

    /**
     * One handler serves every view wired in onCreateView; the branch is chosen by view id, and
     * ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.discover_add:
                // Instead of opening a screen, this posts a TranseFragmentEvent with 1;
                // AddFragment posts the same event type with 0.
                EventBus.getDefault().post(new TranseFragmentEvent(1));
                break;
            case R.id.discover_wish:
                intent = new Intent(getActivity(), WishActivity.class);
                startActivity(intent);
                // Called straight after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            case R.id.discover_like:
                intent = new Intent(getActivity(), WeLikeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            case R.id.discover_qq:
                joinQQGroup2();
                break;
            case R.id.discover_kuaishou:
                // The text is copied to the clipboard before the launch is attempted, so it stays
                // copied even when the other app is missing.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("textCopy", "http://m.gifshow.com/s/4scgr3Ci");
                clipboard.setPrimaryClip(clipData);
                ToastUtil.show(getActivity(),"请稍后...");
                PackageManager packageManager = MyApplication.getContext().getPackageManager();
                Intent kuaishou = packageManager.getLaunchIntentForPackage("com.smile.gifmaker");
                // A null launch intent means no launchable package matched; a toast is shown and
                // the handler returns without starting anything.
                if (kuaishou == null) {
                    ToastUtil.show(getActivity(),"快手未安装");
                    return;
                }
                getActivity().startActivity(kuaishou);
                break;
            case R.id.discover_help:
                intent = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;

            case R.id.discover_share:
                shareDialog();
                break;
            case R.id.dot_content:
                intent = new Intent(getActivity(), DotsActivity.class);
                // Unlike the other screens, this one opens with the default transition.
                startActivity(intent);
                break;
            case R.id.txt_privacy:
                intent = new Intent(getActivity(), WebActivity.class);
                // WebActivity gets value 1 from the privacy link and 0 from the terms link; both
                // use the same activity.
                intent.putExtra("value",1);
                startActivity(intent);
                break;
            case R.id.txt_terms:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("value",0);
                startActivity(intent);
                break;

        }
    }

    /**
     * Builds a picker with four targets; each target starts its share and then dismisses the
     * dialog.
     */
    private void shareDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomDialog);
        final View dialogView = View.inflate(getActivity(), R.layout.dialog_share_select,null);

        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("分享给朋友");

        LinearLayout wechatLayout = dialogView.findViewById(R.id.wechatLayout);
        LinearLayout momentLayout = dialogView.findViewById(R.id.momentLayout);
        LinearLayout qqLayout = dialogView.findViewById(R.id.qqLayout);
        LinearLayout qzoneLayout = dialogView.findViewById(R.id.qzoneLayout);
        // The dialog is created before the listeners so they can capture it and dismiss it after
        // starting the share.
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetoWechat(false);
                dialog.dismiss();
            }
        });

        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetoWechat(true);
                dialog.dismiss();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetoQQ(false);
                dialog.dismiss();
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetoQQ(true);
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * A plain QQ share carries one image URL, while the QZone share takes a list, so the same icon
     * URL is wrapped in a one-element list.
     */
    private void sharetoQQ(boolean toQzone) {
        Logger.e("share to qq");

        ShareEntity qqShareEntity = null;
        if(!toQzone){
            qqShareEntity = QQShareEntity.createImageTextInfo("时间规划局-记录我的秘密时光！","https://a.app.qq.com/o/simple.jsp?pkgname=com.pelnemex.man", CashConfig.shareIconUrl,"这个app记录了我好多秘密时光！太好用了！推荐给你！","时间规划局");
        } else {
            ArrayList<String> imageUriList = new ArrayList<>();
            imageUriList.add(CashConfig.shareIconUrl);
            qqShareEntity = QQShareEntity.createImageTextInfoToQZone("时间规划局-记录我的秘密时光！","https://a.app.qq.com/o/simple.jsp?pkgname=com.pelnemex.man", imageUriList,"这个app记录了我好多秘密时光！太好用了！推荐给你！","时间规划局");
        }

        // The entity is built first, but nothing is sent when no helper is available.
        if (socialHelper == null) {
            return;
        }
        socialHelper.shareQQ(getActivity(), qqShareEntity, this);
    }


    /**
     * isTimeLine picks between a chat share (false) and a moments share (true); the icon is a
     * local drawable, not a URL.
     */
    private void sharetoWechat(boolean isTimeLine){
        ShareEntity shareEntity = WXShareEntity.createWebPageInfo(isTimeLine,"https://a.app.qq.com/o/simple.jsp?pkgname=com.pelnemex.man", R.drawable.shareicon, "时间规划局-记录我的秘密时光！","这个app记录了我好多秘密时光！太好用了！推荐给你！");

        if (socialHelper == null) {
            return;
        }
        socialHelper.shareWX(getActivity(), shareEntity, this);
    }

    /**
     * Opens a QQ group via a deep link; true means an activity was started, false means starting
     * it threw.
     */
    public boolean joinQQGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + "m2OgebHw3zUkdvYslYNUknq5G3NbMxc3"));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Same as joinQQGroup but with a different group key; this is the one the discover_qq entry
     * calls.
     */
    public boolean joinQQGroup2() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + "tClhSMg3WI9R8NmFqgfSK3uwmpWkUH_2"));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    /**
     * Paired with onPageEnd in onPause using the same page name so analytics can time the visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DiscoverFragment");
    }

    /**
     * The guard avoids a second register call when onStart runs again, which EventBus rejects for
     * an already registered subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoverFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet item) {
    }

    /**
     * Share results from SocialHelper arrive here and in socialError; both are left without
     * handling.
     */
    @Override
    public void shareSuccess(int socialPlatform) {

    }

    @Override
    public void socialError(@Nullable String errorMsg) {

    }
}
