/*
 * Screen for creating a new wish or editing a stored one, chosen by the "type" and "id" intent
 * extras. onCreate builds or loads a FlagModel, then wires the title field, a horizontal
 * background picker and a horizontal font colour picker so that each choice is written straight
 * into that model. The top-bar check icon calls saveWish, which stamps a creation time. It then
 * either inserts the model and returns a result, or updates it and opens WishDetailActivity.
 * Background position 0 stands for an album photo; other positions are stored as bgPicId.
 */
package com.pelnemex.man.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.adapter.BgItemAdapter;
import com.pelnemex.man.ui.adapter.FontColorItemAdapter;
import com.pelnemex.man.ui.adapter.RecyclerViewClickListener;
import com.pelnemex.man.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.ImageLoader2;
import app.ui.LogUtil;
import app.ui.TimeUtils;
import app.ui.ToastUtil;

public class AddWishActivity extends BaseActivity implements View.OnClickListener {

    private EditText titleEdit;
    private RecyclerView recyclerView;
    private BgItemAdapter adapter;
    /**
     * The single model every listener writes into. It stays null until onCreate takes the add or
     * edit branch.
     */
    private FlagModel wishModel;

    /**
     * Read from the "type" extra. Any value other than 0 takes the edit path in onCreate, while
     * saveWish acts only on 0 and 1.
     */
    private int type = 0;    //0为添加 1为修改
    /**
     * Id of the row to load in edit mode, taken from the "id" extra.
     */
    private int wishId = 0;

    private RecyclerView fontColorList;
    private FontColorItemAdapter fontColorAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_wish);

        titleEdit = findViewById(R.id.blackOutNumber);
        recyclerView = findViewById(R.id.recyclerViewBg);
        fontColorList = findViewById(R.id.recyclerViewFontColor);

        setBackClickListener(view -> closeActivity(view));
        setOtherIcon(R.drawable.ic_selected,this);
        getOtherIconView().setColorFilter(Color.WHITE);

        type = getIntent().getIntExtra("type",0);

        wishId = getIntent().getIntExtra("id",0);

        if(type==0){
            setTitle2("添加心愿");
            wishModel = new FlagModel();   //创建一个空心愿
            wishModel.setBgPicId(1);       //默认设置第一张图
            wishModel.setFontColor(0);
            wishModel.setShowlocal(false);
        }else{
            setTitle2("编辑心愿");
            // Looks the wish up by its id column. The query takes string arguments, hence the
            // conversion.
            List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class,"id", new String[]{wishId+""});
            if(list.size()>0){
                wishModel = list.get(0);
                titleEdit.setText(wishModel.getTitle());
            }else{
                // The wish is gone, so there is nothing to edit.
                finish();
                return;
            }
        }

        // Keeps wishModel's title in step with every edit, so saveWish reads the model rather than
        // the EditText. In edit mode the setText above runs before this listener is attached, so
        // it does not fire it.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                wishModel.setTitle(s.toString());
            }
        });
        //水平 LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BgItemAdapter();
        // Preselects item 1, matching the bgPicId of 1 given to a new wish. Edit mode replaces
        // this just below.
        adapter.setSelectIndex(1);
        recyclerView.setAdapter(adapter);

        if(type==1){   //修改状态
            adapter.setSelectIndex(wishModel.getBgPicId());
            // A stored photo takes priority: the adapter selects item 0 with that path instead of
            // scrolling to bgPicId.
            if(wishModel.isShowlocal()){
                setLocalBackground(wishModel.getLocalPath());
            }else{
                recyclerView.smoothScrollToPosition(wishModel.getBgPicId());
            }
        }

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item 0 opens the EasyPhotos album with GIFs, videos, the clean menu and the
                // puzzle menu turned off. The choice comes back through onResult.
                if(position == 0){
                    EasyPhotos.createAlbum(AddWishActivity.this,false,ImageLoader2.getInstance())
                            .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                            .setGif(false)
                            .setVideo(false)
                            .setCleanMenu(false)
                            .setPuzzleMenu(false)
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    // Only the first returned photo is used. A null or empty
                                    // result leaves the previous background selection unchanged.
                                    if(photos!=null&&photos.size()>0){
                                        wishModel.setLocalPath(photos.get(0).path);
                                        wishModel.setShowlocal(true);
                                        adapter.setSelectIndex(0);
                                        adapter.setLocalPath(photos.get(0).path);
                                    }
                                }
                            });
                }else{
                    // Any other item picks a built-in background, stores its position as bgPicId
                    // and clears the local-photo flag. localPath keeps its old value.
                    adapter.setSelectIndex(position);
                    wishModel.setShowlocal(false);
                    wishModel.setBgPicId(position);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        //颜色选择
        //水平 LinearLayoutManager
        LinearLayoutManager fontColorLayoutManager = new LinearLayoutManager(this);
        fontColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontColorList.setLayoutManager(fontColorLayoutManager);
        fontColorAdapter = new FontColorItemAdapter();
        fontColorList.setAdapter(fontColorAdapter);


        // In edit mode, the stored font colour index selects the matching swatch and scrolls to
        // it. A new wish keeps colour 0 in its model.
        if(type==1){
            fontColorAdapter.setSelectIndex(wishModel.getFontColor());
            fontColorList.smoothScrollToPosition(wishModel.getFontColor());
        }



        fontColorList.addOnItemTouchListener(new RecyclerViewClickListener(this, fontColorList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.d("color list is click");
                fontColorAdapter.setSelectIndex(position);
                wishModel.setFontColor(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Top_Img_OtherIcon:
                saveWish();
            default:
        }
    }

    private void saveWish() {
        // A title made only of whitespace is rejected with a toast, and the screen stays open.
        if (wishModel.getTitle().trim().length() > 0) {

            // This is set on both insert and update, so editing a wish also refreshes this time.
            wishModel.setCreateTime(TimeUtils.currentTimeString());

            if(type==0){
                OrmDBHelper.getInstance().insert(wishModel);
                // Reports the new wish to the caller with the MyUtils.addFlagActivityCode result
                // code and an "add" flag.
                setResult(MyUtils.addFlagActivityCode, new Intent().putExtra("add",true));
                finish();
            }

            if(type==1){
                OrmDBHelper.getInstance().update(wishModel);
                // Editing opens the detail screen for the same id with a "modify" flag instead of
                // setting a result.
                Intent intent = new Intent(this,WishDetailActivity.class);
                intent.putExtra("id",wishModel.getId());
                intent.putExtra("modify",true);
                startActivity(intent);
                finish();
            }

        } else {
            ToastUtil.show(this,"请输入心愿内容");
        }
    }

    /**
     * Repeats the album callback's steps to show a wish's stored photo when editing.
     */
    private void setLocalBackground(String path) {
        wishModel.setLocalPath(path);
        wishModel.setShowlocal(true);
        adapter.setSelectIndex(0);
        adapter.setLocalPath(path);
    }


    private void closeActivity(View view) {
        finish();
    }


}
