/*
 * Shows one saved wish record, found by the id passed in the launching intent, and lets the user
 * add a like, edit it or delete it. initView loads the record into model before any click can use
 * it, after the binding has filled the annotated fields. Likes are written straight back through
 * OrmDBHelper. Editing hands the id to AddWishActivity and closes this screen. Deleting asks for
 * confirmation in a second dialog, then removes the row and closes.
 */
package com.pelnemex.man.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.socialHelper.SocialHelper;
import com.bumptech.glide.Glide;
import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.SocialUtil;
import app.ui.ToastUtil;
import com.wx.goodview.GoodView;

import java.util.List;

import app.ui.AndroidUtils;
import app.ui.StatusBarHelper;

public class FlagDetailActivity extends BaseActivity {


    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.wishTitle)
    TextView wishTitle;
    @BindView(R.id.wishnum)
    TextView wishNum;
    @BindView(R.id.createText)
    TextView createText;
    @BindView(R.id.wishbtn)
    ImageButton wishBtn;
    @BindView(R.id.sharebtn)
    ImageButton shareBtn;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.localbgImg)
    ImageView localbgImg;

    /**
     * Stays 0 when the intent has no "id" extra, and 0 is then queried like any other id.
     */
    private int wishId=0;

    /**
     * Null until initView finds a matching row; the click handlers assume it is set, which holds
     * because the screen finishes when no row is found.
     */
    private FlagModel model;

    private SocialHelper socialHelper;


    private GoodView goodView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_flag_detail_wish;
    }

    /**
     * Offsets the title bar by StatusBarHelper.height and shows the edit icon. It then loads the
     * record and fills the views.
     */
    @Override
    protected void initView() {
        ((RelativeLayout.LayoutParams) rlTitleLayout.getLayoutParams()).setMargins(0, StatusBarHelper.height, 0, 0);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.detail_feate);
        wishId = this.getIntent().getIntExtra("id", 0);
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        goodView = new GoodView(this);
        // The id is passed as a string because the query takes string arguments for the "id"
        // column; only the first match is used.
        List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class, "id", new String[]{wishId + ""});
        // When no row matches there is nothing to show, like or edit, so the screen closes.
        if(list.size()>0){
            model = list.get(0);
            setViewsData();
        }else{
            finish();
        }
    }

    private void setViewsData(){
        wishTitle.setText(model.getTitle());
        // getFontColor is an index into MyColor.fontColor, so it must lie within that array or
        // this line throws; the same color goes on all three texts.
        wishTitle.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        createText.setText(model.getCreateTime());
        createText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        wishNum.setText("已许愿" + model.getLike() + "次");
        wishNum.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        // isShowlocal picks the background source: the stored local path, or the MyColor.bgd entry
        // chosen by getBgPicId; either way the image is center-cropped into localbgImg.
        if(model.isShowlocal()){
            Glide.with(this)
                    .load(model.getLocalPath())
                    .centerCrop()
                    .into(localbgImg);
        }else{
            Glide.with(this)
                    .load(MyColor.bgd[model.getBgPicId()])
                    .centerCrop()
                    .into(localbgImg);
        }

    }


    @OnClick({R.id.iv_back, R.id.iv_right, R.id.wishbtn, R.id.sharebtn})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showAlertDialog();
                break;
            case R.id.wishbtn:
                // The count is raised in memory, shown, then saved; for example, a like count of 4
                // becomes 5, and the text reads 已许愿5次 before update writes the row.
                model.setLike(model.getLike()+1);
                wishNum.setText("已许愿" + model.getLike() + "次");
                // Shows a floating "+1" text over the wish button in the given color at size 14.
                this.goodView.setTextInfo("心想事成！ +1",Color.parseColor("#f66467"), 14);
                this.goodView.show(wishBtn);
                OrmDBHelper.getInstance().update(model);
                break;
            default:break;
        }
    }


    private void showAlertDialog(){
        // The item index, not the label, decides the action: 0 opens the editor and 1 starts the
        // delete confirmation.
        String items[] = {"修改" , "删除"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case 0:
                        Intent intent = new Intent(FlagDetailActivity.this, AddWishActivity.class);
                        // Passes type 1 and the record id to AddWishActivity; this screen finishes
                        // right after starting it, so going back skips it.
                        intent.putExtra("type", 1);
                        intent.putExtra("id", model.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                        break;
                    case 1:deleteWish();break;
                    default:break;
                }
            }
        });
        builder.show();
    }

    private void deleteWish(){

        // Uses the platform AlertDialog with a custom style and inflated content, unlike the
        // androidx builder used for the item list.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.CustomDialog);
        View dialogView = View.inflate(this, R.layout.dialog_sure_cancel, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMsg = dialogView.findViewById(R.id.tv_dialog_msg);
        tvDialogTitle.setText(R.string.tip);
        tvDialogMsg.setText("确定要删除吗");
        // Delete is wired as the negative button; it removes the row, shows a toast and closes the
        // screen.
        builder.setNegativeButton(AndroidUtils.getString(R.string.delete), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrmDBHelper.getInstance().delete(model);
                        ToastUtil.show(MyApplication.getContext(), "删除成功");
                        finish();
                    }
                });
        // The cancel handler is empty, so clicking it only dismisses the dialog.
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setView(dialogView);

        alertDialog.show();
        // Window settings are applied after show(); the width is three quarters of the screen
        // width with integer division, so 1080 gives 810.
        Window alertDialogWindow = alertDialog.getWindow();
        alertDialogWindow.setGravity(Gravity.CENTER);
        alertDialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }


}
