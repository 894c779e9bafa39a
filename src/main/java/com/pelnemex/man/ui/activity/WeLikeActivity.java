/*
 * Shows the signed-in user's profile (avatar, nickname, ID, like balance, birthday) above a paged
 * list of recommended users, and opens the share, own-likes, find-friend and birthday flows. On
 * start it restores the cached user JSON and re-posts it to the login endpoint, or offers the
 * login dialog; a social login instead posts the profile to the registration endpoint. Every
 * server call runs through OkHttp on a worker thread. A reply that parses as a UserInfoModel is
 * written to the cache, then assigned to userInfo and drawn by updateUserView on the UI thread,
 * which also flips loggedIn. EventBus is registered in onStart and unregistered in onDestroy, so
 * like events refresh the balance while the activity lives.
 */
package com.pelnemex.man.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.LikeEvent;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.model.UserInfoModel;
import com.pelnemex.man.ui.adapter.LikeItemAdapter;
import com.pelnemex.man.utils.SocialUtil;

import app.ui.MessageHandler;
import app.ui.AndroidUtils;
import com.pelnemex.man.utils.CashConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import app.ui.CustomDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import app.ui.LogUtil;
import com.pelnemex.man.socialHelper.SocialHelper;
import com.pelnemex.man.socialHelper.callback.SocialLoginCallback;
import com.pelnemex.man.socialHelper.entities.ThirdInfoEntity;
import app.ui.ToastUtil;
import com.pelnemex.man.utils.UserTools;
import app.ui.WxInfoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 点赞主页
 */
public class WeLikeActivity extends BaseActivity implements SocialLoginCallback, View.OnClickListener {

    private MessageHandler messageHandler ;
    //跳出提示给他人点赞的，弹出层
    private CustomDialog tipDialog;
    /**
     * Inflated once in onCreate and reused for the life of the activity; both of its buttons only
     * dismiss the dialog.
     */
    private View tipView;
    private ImageView dialogCloseButton;
    private Button dialogLoginButton;

    private ImageView avatarImage;
    private TextView nickText;
    private TextView userIdText;
    private TextView balanceText;
    private TextView balancePlusText;
    private TextView birthdayText;
    private Button shareButton;

    private LinearLayout avatarLayout;
    private RelativeLayout freshListLayout;
    private LinearLayout accountLayout;
    private LinearLayout selfLayout;
    private LinearLayout findLayout;

    /**
     * Replaced with a new instance on every showCalendarDialog call, so it always holds the most
     * recently opened picker.
     */
    private DialogGLC calendarDialog;

    private RecyclerView mainRecyclerView;

    //本用户是否已经授权登陆
    private boolean loggedIn = false;

    //当前用户的信息
    private UserInfoModel userInfo = new UserInfoModel();

    //待完成的点赞数
    private int pendingLikeNum = 0;
    //当前显示的页码
    private int pageIndex = 0;

    /**
     * Comes from the shared SocialUtil instance and is released in onDestroy; the login dialog and
     * the avatar click both start the social login through it.
     */
    private SocialHelper socialHelper;

    //点赞用户对象
    private List<UserInfoModel> userList = new ArrayList<>();

    /**
     * Not updated in place: loadUserList and loadNextPage build a new adapter whenever the list or
     * page changes.
     */
    private LikeItemAdapter adapter;

    /**
     * Filled from the find-friend input; 0 means "no usable ID" and blocks the search request.
     */
    private int targetUserId = 0;

    /**
     * Kept in a field so the same listener can be attached to each replacement adapter; both of
     * its callbacks are currently empty.
     */
    private LikeItemAdapter.OnItemActionListener adapterListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welike);

        avatarImage = findViewById(R.id.avatarImg);
        nickText = findViewById(R.id.nick);
        userIdText = findViewById(R.id.userid);
        balanceText = findViewById(R.id.balance);
        balancePlusText = findViewById(R.id.balanceplus);
        birthdayText = findViewById(R.id.birthdaytxt);
        shareButton = findViewById(R.id.shareButton);

        avatarLayout = findViewById(R.id.avatarLayout);
        freshListLayout = findViewById(R.id.freshlistLayout);
        accountLayout = findViewById(R.id.accountLayout);
        selfLayout = findViewById(R.id.selfLayout);
        findLayout = findViewById(R.id.findLayout);

        mainRecyclerView = findViewById(R.id.mainrecyclerView);

        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.findLayout).setOnClickListener(this);
        findViewById(R.id.selfLayout).setOnClickListener(this);
        findViewById(R.id.accountLayout).setOnClickListener(this);
        findViewById(R.id.freshlistLayout).setOnClickListener(this);
        findViewById(R.id.avatarLayout).setOnClickListener(this);

        setTitle2(AndroidUtils.getString(R.string.welike));

        setBackClickListener(v -> onBackClicked(v));

        // Must be set before initData, because initData can open the login dialog, whose button
        // calls socialHelper.login.
        socialHelper   = SocialUtil.INSTANCE.socialHelper;

        // loggedIn is still false here, so initData always takes the restore-and-load path on
        // creation rather than redrawing an existing user.
        initData();

        messageHandler = new MessageHandler(this, this);

        //跳出提示给他人点赞的，弹出层
        tipView = View.inflate(this,R.layout.dialog_tip_likeother,null);
        tipDialog = new CustomDialog(this,200,100,tipView, R.style.dialog);
        dialogCloseButton = tipView.findViewById(R.id.dialogclose_btn);
        dialogLoginButton = tipView.findViewById(R.id.loginButton);

        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipDialog.isShowing()) tipDialog.dismiss();
            }
        });
        dialogLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipDialog.isShowing()) tipDialog.dismiss();
            }
        });

        //推荐点赞列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mainRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts with the empty list at page 0; once the loadUserList reply arrives, a new adapter
        // is built over the fetched users and swapped in.
        adapter = new LikeItemAdapter(this, userList,pageIndex);

        mainRecyclerView.setAdapter(adapter);

        adapterListener = new LikeItemAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onViewClick(View view, LikeItemAdapter.ViewName viewName, int position) {

            }

        };

        // Must be re-attached each time the adapter is replaced, which is why loadNextPage and
        // loadUserList call setOnItemActionListener again.
        adapter.setOnItemActionListener(adapterListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart; the onStart check keeps registration to one per
        // instance.
        EventBus.getDefault().unregister(this);
        if (socialHelper != null) {
            socialHelper.release();
        }
        //保存当前用户待完成的点赞数量
        UserTools.saveOldlike(userInfo.getLikeNum());
        //如果为他人助力点过赞
        if (MyApplication.getOtherLikeCount()> 0)
        {
            //将待完成赞数以+数量发给服务器
            if (loggedIn) {
                // Likes given to others are reported only when a user is signed in; otherwise the
                // counter in MyApplication is kept for a later session.
                userInfo.setOtherNum(MyApplication.getOtherLikeCount());
                uploadUserInfo();
                //清除为他人点赞的数量
                MyApplication.addOtherLikeCount(0 - MyApplication.getOtherLikeCount());
            }
        }
    }

    /**
     * 从缓存中恢复用户的数据
     */
    private  void restoreUser(){
        // A cached string shorter than five characters counts as no saved user, so the login
        // dialog is shown without trying to parse.
        if(UserTools.cacheUserInfo().length() < 5 )
        {
            showLoginDialog();
            return;
        }
        UserInfoModel cachedUser = JSON.parseObject(UserTools.cacheUserInfo(), UserInfoModel.class);
        if(cachedUser == null)
        {
            showLoginDialog();
            return;
        }
        userInfo = cachedUser;
        // The cached model is only a starting point; loginWithToken posts it to the server and
        // replaces it with the server's reply.
        loginWithToken();

    }

    //返回按钮事件响应
    private void onBackClicked(View view) {
        finish();
    }

    //上传用户信息，get账户的最新数据，还可以修改
    private void uploadUserInfo()
    {
        // Sends the whole current model, including otherNum, as a JSON POST; a failed request is
        // ignored and the local model stays as it is.
        String jsonStr = JSON.toJSONString(userInfo);

        final MediaType mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, jsonStr);

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(CashConfig.likeotherUrl).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read on OkHttp's worker thread; an empty reply does nothing and
                    // any parse exception is only printed.
                    String reply =  response.body().string();
                    if(reply.length() > 0)
                    {
                        UserInfoModel replyUser = JSON.parseObject(reply, UserInfoModel.class);
                        if(replyUser == null)
                        {
                            ToastUtil.show(WeLikeActivity.this, "登陆出现错误");
                        }
                        else
                        {
                            //保存当前用户信息
                            UserTools.saveUserInfo(reply);
                            // The field write and the view refresh both go through runOnUiThread,
                            // so userInfo is only replaced on the main thread, where the views
                            // read it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    userInfo = replyUser;
                                    updateUserView();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    //展示生日设置对话框
    private void showCalendarDialog() {
        calendarDialog = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData date, int hour, int minute,boolean isGregorian) {
                Calendar calendar = date.getCalendar();
                // Calendar.MONTH counts from zero, so the month is shifted by one, e.g. index 2 is
                // written as 3 in "year.3.day".
                String birthday =  calendar.get(Calendar.YEAR) + "."  + (calendar.get(Calendar.MONTH)+1) + "." + calendar.get(Calendar.DAY_OF_MONTH) ;
                // The lunar year, month and day are read from the same Calendar through
                // ChineseCalendar's field constants and written without adjustment.
                String birthdayCN = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE);
                // Both forms are passed on, along with which calendar was picked, so saveBirthday
                // can store both and mark the chosen one.
                saveBirthday(birthday, birthdayCN, isGregorian);
            }
        });

        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarDialog.show();
            // initCalendar is called only after show(), once the dialog is on screen.
            calendarDialog.initCalendar();
        }
    }

//显示提示信息
    private void showTipDialog() {
        // The check stops show() from running again on a dialog that is already visible.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    //显示登陆的信息
    private void showLoginDialog()
    {
         // Builds a new view and dialog on every call, so nothing from an earlier login dialog is
         // reused.
         View view = View.inflate(this, R.layout.dialog_login, null);
         CustomDialog dialog = new CustomDialog(this, 200, 100, view, R.style.dialog);
         //取消按钮
         TextView cancelView = view.findViewById(R.id.cancel);
         //立即登陆对话框按钮
         Button  loginButton = view.findViewById(R.id.loginButton);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();           //关闭对话框
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login result comes back through loginSuccess or socialError, since this
                // activity is passed as the callback.
                socialHelper.login(WeLikeActivity.this, WeLikeActivity.this);  // 微信登陆(主要获取当前微信用户的属性)
                // The dialog closes right after login starts, because the result arrives later
                // through loginSuccess or socialError.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //刷新当前用户的赞数
    public void applyLikeEvent(int likeNum) {
        // The pending count is stored first, so it still shows on the next updateUserView even
        // when the cache read below fails and the method returns early.
        pendingLikeNum = likeNum;
        UserInfoModel cachedUser = JSON.parseObject(UserTools.cacheUserInfo(), UserInfoModel.class);
        if(cachedUser == null)
        {
            return;
        }
        // The like count of the model being replaced is saved before userInfo is swapped for the
        // cached copy.
        UserTools.saveOldlike(userInfo.getLikeNum());
        userInfo = cachedUser;
        updateUserView();
    }

    //刷新页面显示信息
    private void updateUserView() {
        // Every successful login, refresh or save ends here, so this is the only place in the
        // activity where loggedIn becomes true.
        loggedIn = true;

        // A head URL of ten characters or fewer is skipped, and the avatar view keeps whatever it
        // showed before.
        if(userInfo.getHeadUrl().length() > 10)
        {
            Glide.with(this).load(userInfo.getHeadUrl()).into(avatarImage);
        }
        nickText.setText(userInfo.getNick());
        userIdText.setText("ID:" + userInfo.getId());
        //如果当前用户的赞超过最大限制，则只显示最大限制的值，并且显示+额外值
        if(userInfo.getLikeNum() > UserTools.getLikeLimit())
        {
            // With a limit of 100 and a like count of 130, the balance reads "100" and the extra
            // view reads "+30".
            balanceText.setText("" + UserTools.getLikeLimit());
            balancePlusText.setVisibility(View.VISIBLE);
            balancePlusText.setText("+" + (userInfo.getLikeNum() - UserTools.getLikeLimit()));
            if (pendingLikeNum > 0) {
                // With a pending count of 5 in that case, the extra view reads "+35", and the
                // pending count is then reset so it is added only once.
                balancePlusText.setText("+" + (userInfo.getLikeNum() - UserTools.getLikeLimit() + pendingLikeNum));
                pendingLikeNum = 0;
            }
        }
        else
        {
            // With a like count of 40 and 5 pending, the balance reads "40" and the extra view
            // reads "+5"; with nothing pending, the extra view is hidden.
            balanceText.setText("" + userInfo.getLikeNum());
            balancePlusText.setVisibility(View.GONE);
            if (pendingLikeNum > 0) {
                balancePlusText.setVisibility(View.VISIBLE);
                balancePlusText.setText("+" + pendingLikeNum);
            }
        }
        //添加是否设置了生日
        if(userInfo.getBirthday() != null && userInfo.getBirthday().length() > 5)
        {
            // saveBirthday stores 1 for Gregorian and 2 for lunar, so any value above 1 selects
            // the lunar text.
            if(userInfo.getBcn() > 1)
            {
                birthdayText.setText("我的生日:农历" + userInfo.getBirthdayCN());
            }
            else
            {
                birthdayText.setText("我的生日:公历" + userInfo.getBirthday());
            }
        }
        else
        {
            birthdayText.setText("请设置生日");
        }

    }

    //初始化用户数据
    private void initData() {

        // Only an already-signed-in user is redrawn here; otherwise the cache is restored and the
        // recommendation list is fetched, even when no user was found.
        if (loggedIn) {
            updateUserView();
            return;
        }
        //获取本地的用户信息
        restoreUser();
        loadUserList();
    }

    //按钮点赞刷新事件响应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeEvent likeEvent) {
        // Delivered on the main thread, so applyLikeEvent can touch views directly.
        LogUtil.d("welike");
        applyLikeEvent(likeEvent.countnum);
    }

    //显示提示信息
    @Override
    public void socialError(String status) {
        // Shows the status text from the social helper as it is.
        ToastUtil.show(this, status);
    }

    //微信授权登陆使用
    private void loginWithWechatInfo(WxInfoEntity info) {
        // A null profile leaves the current userInfo unchanged; otherwise it is replaced by a new
        // model built only from the social profile fields.
        if (info == null) {
            ToastUtil.show(this, "登陆出现问题");
            return;
        }
        userInfo = new UserInfoModel();
        userInfo.setOpenID(info.getOpenId());
        userInfo.setUnionID(info.getUnionId());
        userInfo.setNick(info.getNickname());
        userInfo.setSex(info.getSex());
        userInfo.setHeadUrl(info.getHeadImgUrl());
        userInfo.setProvince(info.getProvince());
        userInfo.setCity(info.getCity());
        userInfo.setCountry(info.getCountry());

        // The new model is posted to the registration endpoint, and that server's reply becomes
        // the signed-in user.
        String jsonStr = JSON.toJSONString(userInfo);
        LogUtil.d(jsonStr);
        final MediaType mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, jsonStr);

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(CashConfig.userRegUrl).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String reply =  response.body().string();
                    LogUtil.d(reply);
                    if(reply.length() > 0)
                    {
                        UserInfoModel replyUser = JSON.parseObject(reply, UserInfoModel.class);
                        if (replyUser != null) {
                            LogUtil.d(replyUser.getNick());
                        }
                        if(replyUser == null)
                        {
                            ToastUtil.show(WeLikeActivity.this,"登陆出现错误");
                        }
                        else
                        {
                            //保持当前用户信息
                            UserTools.saveUserInfo(reply);
                            // Only the registration path marks a first login; token login and
                            // other refreshes save the reply without it.
                            UserTools.setFirstLogin();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    userInfo = replyUser;
                                    updateUserView();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void saveBirthday(String birthday, String birthdayCN, boolean isGregorian) {
        // Without a signed-in user nothing is changed or sent, because the request must carry the
        // user's server fields.
        if (!loggedIn) {
            return;
        }
        // Both date forms are saved, and bcn records which calendar the user picked: 1 for the
        // Gregorian calendar, 2 for the lunar one.
        if(isGregorian)  userInfo.setBcn(1);
        else  userInfo.setBcn(2);
        // userInfo is changed before the request, so the local model keeps the new birthday even
        // if the request fails; a successful reply then replaces it.
        userInfo.setBirthday(birthday);
        userInfo.setBirthdayCN(birthdayCN);

        String jsonStr =  JSON.toJSONString(userInfo);

        final MediaType mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, jsonStr);

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(CashConfig.updatebirthdayUrl).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override

            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String reply =  response.body().string();
                    if(reply.length() > 0)
                    {
                        UserInfoModel replyUser = JSON.parseObject(reply, UserInfoModel.class);
                        if(replyUser == null)
                        {
                            // Unlike some other handlers, this error toast is posted to the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(MyApplication.getContext(),"登陆出现错误");
                                }
                            });
                        }
                        else
                        {
                            UserTools.saveUserInfo(reply);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    userInfo = replyUser;
                                    updateUserView();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    //显示查找朋友的对话框
    private void showFindFriendDialog()
    {
        // Builds a new dialog on each call; its input updates targetUserId on every edit, and its
        // button looks the user up by that ID.
        View view = View.inflate(this, R.layout.dialog_findfriend, null);
        CustomDialog dialog = new CustomDialog(this, 200, 100, view, R.style.dialog);

        ImageButton closeButton = view.findViewById(R.id.btn_clost);
        EditText inviteEdit = view.findViewById(R.id.invitcode);
        Button shareButton = view.findViewById(R.id.shareButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        inviteEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }



            @Override
            public void afterTextChanged(Editable s) {
                // The check trims the text but parseInt does not, so "123" gives 123, while " 7"
                // or "12a" throw and give 0, as does blank input.
                if(s.toString() != null && s.toString().trim().length() >= 1)
                {
                    try {
                        targetUserId = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        targetUserId = 0;
                    }

                }
                else
                {
                    targetUserId = 0;
                }
            }

        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ID of 0 is refused here, since 0 is what blank or unparseable input produces.
                if(targetUserId == 0)
                {
                    ToastUtil.show(MyApplication.getContext(),"请输入正确的ID");
                    return;
                }
                // Only the ID is set on the request model, so the lookup is by ID alone.
                UserInfoModel friend = new UserInfoModel();
                friend.setId(targetUserId);


                String jsonStr = JSON.toJSONString(friend);
                final MediaType mediaType = MediaType.parse("application/json");

                RequestBody body = RequestBody.create(mediaType, jsonStr);

                final OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder().url(CashConfig.findfriendUrl).post(body).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show(MyApplication.getContext(),"服务器发生错误");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String reply =  response.body().string();
                            LogUtil.d(reply);
                            if(reply.length() > 0)
                            {
                                UserInfoModel userinfo = JSON.parseObject(reply, UserInfoModel.class);
                                if(userinfo == null)
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(MyApplication.getContext(),"没有此用户");
                                        }
                                    });
                                }
                                else
                                {
                                    // The raw reply is passed as the "json" extra with self set to
                                    // false; the selfLayout click passes the user's own JSON with
                                    // self set to true.
                                    Intent intent = new Intent(MyApplication.getContext(), LikeMineActivity.class);
                                    intent.putExtra("json",reply);
                                    intent.putExtra("self",false);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while reading or parsing the reply is shown to the
                            // user as "no such user".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(MyApplication.getContext(),"没有此用户");
                                }
                            });
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    //加载下一页的数据
    private void loadNextPage()
    {
        // Pages hold five entries each and the index goes no higher than 4; e.g. with 12 users,
        // index 1 leaves 7 and index 2 leaves 2, so both are shown, but index 3 leaves -3 and
        // forces a reload.
        if(pageIndex < 4)
        {
            pageIndex++;
            if(userList != null && userList.size() - pageIndex * 5 > 0)
            {
                // A new adapter is built because the page index is passed only through the
                // constructor.
                adapter = new LikeItemAdapter(MyApplication.getContext(), userList,pageIndex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainRecyclerView.setAdapter( adapter);
                        adapter.setOnItemActionListener(adapterListener);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            else
            {
                loadUserList();
            }
        }
        else
        {

            // After page 4 the list is always fetched again, which also resets pageIndex to 0.
            loadUserList();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.avatarLayout)
        {
            // The avatar always starts the social login, even when a user is already signed in, so
            // it can switch or refresh the account.
            socialHelper.login(this, this);  // 微信登陆(主要获取当前微信用户的属性)
        }
        else if (v.getId() == R.id.accountLayout)
        {
            // Each guarded action responds to a signed-out user the same way: a toast, then
            // restoreUser, which either re-validates the cache or opens the login dialog.
            if(!loggedIn)
            {
                ToastUtil.show(this, "请先登陆");
                restoreUser();
                return;
            }
            //设置生日
            showCalendarDialog();
        }
        //换一批数据
        else if (v.getId() == R.id.freshlistLayout)
        {
            loadNextPage();
        }
        //把自己的数据分享出去
        else if (v.getId() == R.id.shareButton)
        {
            if(!loggedIn)
            {
                ToastUtil.show(MyApplication.getContext(), "请先登陆");
                restoreUser();
                return;
            }
            // The share screen receives the current model serialized as JSON in the "json" extra.
            String jsonStr =  JSON.toJSONString(userInfo);
            Intent intent = new Intent(MyApplication.getContext(), ShareActivity.class);
            intent.putExtra("json",jsonStr);
            startActivity(intent);
        }
        //把赞表显示出来
        else if (v.getId() == R.id.selfLayout)
        {
            if(!loggedIn)
            {
                ToastUtil.show(MyApplication.getContext(), "请先登陆");
                restoreUser();
                return;
            }
            if (userInfo  == null) {
                restoreUser();
                return;
            }
            String jsonStr = JSON.toJSONString(userInfo);

            Intent intent = new Intent(MyApplication.getContext(), LikeMineActivity.class);
            intent.putExtra("json",jsonStr);
            intent.putExtra("self",true);
            startActivity(intent);

        }
        //寻找朋友的信息
        else if (v.getId() == R.id.findLayout)
        {
            if(!loggedIn)
            {
                ToastUtil.show(MyApplication.getContext(), "请先登陆");
                restoreUser();
                return;
            }
            showFindFriendDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            // onStart runs each time the activity becomes visible, but unregister happens only in
            // onDestroy, so the check keeps registration to one.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //不点赞提示框，如果存在关闭
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    //从服务端获取点赞用户的数据
    private void loadUserList() {
        // pageIndex is reset before the request so the adapter built from the new list starts at
        // the first page.
        pageIndex = 0;

        String jsonStr = "t=b";
        final MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, jsonStr);

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(CashConfig.likelistUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String reply =  response.body().string();
                    // The reply is parsed as a JSON array that replaces userList; a null or empty
                    // result leaves a toast instead of a new adapter.
                    userList = JSON.parseArray(reply,UserInfoModel.class);

                    if(userList != null && userList.size() >= 1)
                    {
                        // The adapter is built on the worker thread, but it is attached to the
                        // RecyclerView only inside runOnUiThread.
                        adapter = new LikeItemAdapter(WeLikeActivity.this, userList,pageIndex );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainRecyclerView.setAdapter( adapter);
                                adapter.setOnItemActionListener(adapterListener);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    else
                    {
                        ToastUtil.show(WeLikeActivity.this, "获取数据出错~");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 获得用户的基本信息
     */
    private void loginWithToken(){

        // Posts the cached model to the login endpoint; the reply becomes the fresh user, and on
        // failure loggedIn stays false.
        String jsonStr = JSON.toJSONString(userInfo);

        final MediaType mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, jsonStr);

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(CashConfig.userloginUrl).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String reply =  response.body().string();
                    if(reply.length() > 0)
                    {
                        UserInfoModel replyUser = JSON.parseObject(reply, UserInfoModel.class);
                        if(replyUser == null)
                        {
                            ToastUtil.show(WeLikeActivity.this,"登陆出现错误");

                        }
                        else
                        {
                            UserTools.saveUserInfo(reply);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    userInfo = replyUser;
                                    updateUserView();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loginSuccess(ThirdInfoEntity loginEvent) {
        // Hands the social profile to loginWithWechatInfo, which handles a null profile with a
        // toast.
        Log.e("1","login success--------------");
        loginWithWechatInfo(loginEvent.getWxInfo());
    }

}
