/*
 * Lists every saved wish (FlagModel rows from the ORM database) in a RecyclerView backed by the
 * shared wishList. On the first run two sample wishes are saved and the "firstflag" preference is
 * cleared so seeding happens once. onCreate loads the list and attaches an adapter, and onResume
 * reloads it from the database, so wishes added, edited or deleted in other screens show up on
 * return. The top-right add icon opens AddWishActivity in add mode.
 */
package com.pelnemex.man.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.adapter.FlagListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.Analytics;
import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.PrefUtil;

public class WishActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    //主要的数据容器
    private List<Object> wishList = new ArrayList<>();
    /**
     * Replaced by a new adapter on every refresh; all adapters wrap the same wishList.
     */
    private FlagListAdapter adapter;
    private void initData() {
        // A missing preference counts as a first run because the default is true.
        if (PrefUtil.getBoolean("firstflag", true)) {
            FlagModel firstWish = new FlagModel();
            firstWish.setTitle("水逆退却" );
            firstWish.setBgPicId(1 );
            firstWish.setFontColor(0);
            firstWish.setLike(999 );
            firstWish.setCreateTime("2019.03.29 00:13:14");
            OrmDBHelper.getInstance().save(firstWish);

            FlagModel secondWish = new FlagModel();
            secondWish.setTitle("永远开心" );
            secondWish.setBgPicId(1 );
            secondWish.setFontColor(0);
            secondWish.setLike(999 );
            secondWish.setCreateTime("2019.03.29 00:13:14");
            OrmDBHelper.getInstance().save(secondWish);

            // Written only after both saves, so seeding repeats on later launches until this line
            // is reached.
            PrefUtil.putBoolean("firstflag", false);
        }
        // Cleared first so reloading never duplicates rows.
        wishList.clear();
        // Copied element by element because wishList is a List<Object>, to which a List<FlagModel>
        // can't be assigned.
        List<FlagModel> wishes = OrmDBHelper.getInstance().getQueryAll(FlagModel .class);
        for (FlagModel wish : wishes) {
            wishList.add(wish);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish);

        //findviews


        recyclerView = findViewById(R.id.mainrecyclerView);

        //events
        setBackClickListener((view) -> {
            onBackClick(view);
        });
        // Passing this routes the icon's clicks to onClick below.
        setOtherIcon(R.drawable.ic_add, this);

        //init

        setTitle2("心愿");

        // Filled before the adapter is built so the first layout already has data; onResume then
        // reloads the same rows once more right after.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlagListAdapter(wishList);
        recyclerView.setAdapter(adapter);
    }

    public void refreshList() {
        wishList.clear();
        List<FlagModel> wishes = OrmDBHelper.getInstance().getQueryAll(FlagModel .class);
        for (FlagModel wish : wishes) {
            wishList.add(wish);
        }
        // A fresh adapter over the same list is swapped in, then notified.
        adapter = new FlagListAdapter(wishList);
        // refreshList is public, so this guards a call made before onCreate has found the view.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void onBackClick(final View view) {
        finish();
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View view) {
        // Only the top-right icon is handled here.
        switch (view.getId()) {
            case R.id.Layout_Top_Img_OtherIcon:
                Analytics.onEvent("shareApp");
                Intent intent=new Intent(WishActivity .this,AddWishActivity.class);
                // Type 0 with no id means adding; WishDetailActivity sends type 1 plus the wish id
                // for editing.
                intent.putExtra("type", 0 );
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns to the foreground.
        refreshList();
    }
}
