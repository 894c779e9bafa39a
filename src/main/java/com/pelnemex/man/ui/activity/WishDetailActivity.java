/*
 * Shows one wish looked up by the "id" extra: its title, creation time and like count, all tinted
 * from the font colour palette, over a background taken from a local image path or from the
 * built-in background palette. Tapping the wish button adds one like, updates the text, plays a
 * floating "+1" effect and writes the row back. The top-right icon opens a bottom menu whose first
 * item opens AddWishActivity in edit mode and closes this screen, and whose second asks for
 * confirmation, deletes the row and closes. The wish field is set only when the lookup finds a
 * row, and bindData, the menu and the click handler all read it.
 */
package com.pelnemex.man.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.SocialUtil;

import java.util.List;

import app.ui.AndroidUtils;
import app.ui.BottomMenuDialog;
import com.pelnemex.man.utils.OrmDBHelper;
import androidx.annotation.NonNull;
import com.pelnemex.man.socialHelper.SocialHelper;
import app.ui.ToastUtil;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.wx.goodview.GoodView;

public class WishDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Defaults to 0 when the intent carries no "id" extra.
     */
    private int wishId = 0;
    private TextView titleText, likeCountText, createTimeText;
    private ImageButton wishButton, shareButton;

    /**
     * Draws the floating text above the wish button after each like.
     */
    private GoodView likeEffectHelper;
    private ImageView localBgImage;
    private FlagModel wish;


    private SocialHelper socialHelper;

    /**
     * Static accessor used by the anonymous dialog and menu listeners; returns null if onCreate
     * found no matching row.
     */
    public static FlagModel getWish(WishDetailActivity wishDetailActivity) {
        return  wishDetailActivity.wish ;
    }

    /**
     * Static entry point used by the menu's delete item to open the confirmation dialog.
     */
    public static void requestDelete(WishDetailActivity wishDetailActivity) {
        wishDetailActivity.showDeleteDialog();
    }


    /**
     * 弹出删除确认对话框
     */
    private void showDeleteDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);

        // Custom body whose title and message views are filled before the dialog is built.
        View view = View.inflate(this, R.layout.dialog_sure_cancel, null);

        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.tip);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText("确定要删除吗");

        // Deletion sits in the negative-button slot; it removes the row held in wish, shows a
        // toast and closes this screen, and WishActivity drops the row when it reloads in
        // onResume.
        builder.setNegativeButton(AndroidUtils.getString(R.string.delete),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which)
                    {
                        OrmDBHelper.getInstance().delete(getWish(WishDetailActivity.this));
                        ToastUtil.show(MyApplication.getContext(), "删除成功");
                        finish();
                    }
                });
        // The cancel listener does nothing; the AlertDialog dismisses itself when any of its
        // buttons is pressed.
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which)
                    {

                    }
                });

        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();

        // Window sizing is applied after show(); the width is three quarters of the screen,
        // computed before dividing, e.g. 1080 px gives 1080 * 3 / 4 = 810 px.
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_window_animation);
    }



    private void onBackClick(View view) {
        finish();
    }

    /**
     * fontColor indexes MyColor.fontColor and bgPicId indexes MyColor.bgd, so both must be valid indexes
     * into those arrays.
     */
    private void bindData() {
        titleText.setText(wish.getTitle());
        // The same fontColor index tints the title, time and count, e.g. fontColor 0, as in the
        // seeded wishes, uses MyColor.fontColor[0] for all three.
        titleText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[wish.getFontColor()]));
        createTimeText.setText(wish.getCreateTime());
        createTimeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[wish.getFontColor()]));
        likeCountText.setText("已许愿" + wish.getLike() + "次");
        likeCountText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[wish.getFontColor()]));


        // A user-picked image path is used when isShowlocal is true; otherwise bgPicId picks a
        // palette entry, e.g. bgPicId 1 loads MyColor.bgd[1].
        if (wish.isShowlocal()) {
            Glide.with(this).load(wish.getLocalPath())
                    .centerCrop().into(localBgImage);
        } else {
            Glide.with(this).load(MyColor.bgd[wish.getBgPicId()])
                    .centerCrop().into(localBgImage);
        }
    }

    /**
     * 展示修改删除菜单
     */
    private void showOperationMenu() {
        // The item order fixes the menu indexes: which 0 is edit, which 1 is delete.
        final String[] items = {"修改","删除"};

        final BottomMenuDialog.Builder menuDialogBuilder =
                new BottomMenuDialog.Builder(this);

        menuDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        // Type 1 with the wish id opens the editor on this row; this screen then
                        // finishes so it isn't left showing the old data behind the editor.
                        Intent intent=new Intent(WishDetailActivity .this,AddWishActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("id", getWish(WishDetailActivity.this) .getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                        break;
                    case 1:
                        requestDelete(WishDetailActivity.this);
                        break;
                    default:
                }
            }
        });

        menuDialogBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Top_Img_OtherIcon:
                showOperationMenu();
                break;
            case R.id.wishbtn:
                // The count goes up in memory, the text updates, then the row is saved, e.g. 999
                // becomes 1000 and shows "已许愿1000次".
                wish.setLike(wish .getLike()+1 );
                likeCountText.setText("已许愿" + wish.getLike() + "次");

                // Colour #f66467 at size 14 for the floating message.
                likeEffectHelper.setTextInfo("心想事成！ +1", Color.parseColor("#f66467"), 14);
                likeEffectHelper.show(wishButton);
                OrmDBHelper.getInstance().update(wish);
            default:
                break;


        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Window insets can change with rotation or resizing, so the root padding is reapplied
        // here as well as in onCreate.
        applyWindowInsetsPadding(findViewById(R.id.Activity_WishDetail_Layout_Root));
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_detail);

        titleText = findViewById(R.id.wishTitle);
        likeCountText = findViewById(R.id.wishnum);
        createTimeText = findViewById(R.id.createText);
        wishButton = findViewById(R.id.wishbtn);
        shareButton = findViewById(R.id.sharebtn);

        localBgImage = findViewById(R.id.localbgImg);

        findViewById(R.id.sharebtn).setOnClickListener(this);

        findViewById(R.id.wishbtn).setOnClickListener(this);

        setBackClickListener(this::onBackClick);
        setOtherIcon(R.drawable.detail_feate, this);

        // The id is matched against the "id" column as a string argument.
        wishId = getIntent().getIntExtra("id", 0);
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        likeEffectHelper = new GoodView(this);

        final List<FlagModel> items = OrmDBHelper.getInstance()
                .getQueryByWhere(FlagModel.class, "id", new String[]{wishId + ""});

        // An empty result leaves wish null and the views showing their layout defaults.
        if (items.size() > 0)
        {
            wish = items.get(0);
            bindData();
        }

        applyWindowInsetsPadding(findViewById(R.id.Activity_WishDetail_Layout_Root));
    }
}
