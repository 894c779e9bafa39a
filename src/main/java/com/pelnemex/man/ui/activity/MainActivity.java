/*
 * Hosts a three-tab bottom bar in a horizontal RecyclerView and swaps each tab's fragment into one
 * shared container. It hides the visible fragment, then shows or adds the chosen one. Tab clicks
 * and TranseFragmentEvent posts both go through switchFragment, which keeps currentFragment and
 * the adapter's selected index in step. BgEvent posts set the background from the event's entry, a
 * saved image path or a default drawable, optionally blurred. EventBus registration happens in
 * onStart and unregistration in onDestroy, and a banner shows only while the session enables it
 * and no stored close flag exists.
 */
package com.pelnemex.man.ui.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.BgEvent;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.utils.ZImageTool;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.AddFragment;
import app.ui.AndroidUtils;
import app.ui.AppConfig;
import app.ui.DiscoverFragment;
import app.ui.GiftUtils;
import app.ui.IndexFragment;
import app.ui.ItemAdapter;
import app.ui.PrefUtil;
import app.ui.TabAdapter;
import app.ui.TabItem;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentTransaction;
import androidx.annotation.NonNull;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ItemAdapter.OnItemClickListener<TabItem> {
    private ImageView bgImage;

    /**
     * Indexed by tab position, like iconsNormal, so entry i of each array must match the i-th
     * addItem call in initViews.
     */
    private int[] iconsSelected = {
            R.mipmap.f_indexs,
            R.mipmap.f_adds,
            R.mipmap.f_discovers
    };

    private int[] iconsNormal = {
            R.mipmap.f_index,
            R.mipmap.f_add,
            R.mipmap.f_discover
    };

    /**
     * Index 0 is the unselected color and index 1 the selected one; every tab gets the same pair
     * through Color.parseColor.
     */
    private String[] tabColors = {"#666666", "#5f7bf8"};//未选中 选中

    private int fragmentContainerId;
    private RecyclerView recyclerView;
    private TabAdapter adapter;
    /**
     * Null until the first successful switchFragment, which is why both transaction branches check
     * it before calling hide.
     */
    private Fragment currentFragment;

    /**
     * Does nothing when tabIndex is already selected or its tab has no fragment. In both cases
     * the selection and currentFragment stay as they were.
     */
    private void switchFragment(int tabIndex) {
        if (adapter.getSelectedIndex() == tabIndex) {
            return;
        }
        Fragment fragment = adapter.getItem(tabIndex).getFragment();
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is only shown, so its view and state survive; adding it
        // again would fail. A fragment not yet added is put into fragmentContainerId.
        if (fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).add(fragmentContainerId, fragment);
            } else {
                transaction.add(fragmentContainerId, fragment);
            }
        }
        // Both fields are updated before commit, which only schedules the transaction, so the next
        // call already sees the new tab as selected.
        currentFragment = fragment;
        adapter.setSelectedIndex(tabIndex);
        transaction.commit();
    }

    /**
     * The blur reads one allocation and writes another, so no pixel is read after it has been
     * blurred; the result is copied back into the caller's bitmap. A null bitmap leaves the
     * background unchanged.
     */
    public void blurBackground(Bitmap bitmap, int radius, Drawable old) {
        if (bitmap == null) {
            return;
        }
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, and onBgEvent passes 25, the largest
        // allowed value.
        RenderScript rs = RenderScript.create(MyApplication.getContext());
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.getElement());
        scriptIntrinsicBlur.setInput(input);
        //设置模糊半径
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(bitmap);

        bgImage.setImageBitmap(bitmap);
        // The RenderScript context is destroyed only after the blurred pixels are copied back and
        // the bitmap is handed to bgImage.
        rs.destroy();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    public void initViews() {
        bgImage = findViewById(R.id.Activity_Main_Img_Bg);
        fragmentContainerId = R.id.Activity_Main_Layout_Fragment;
        this.recyclerView = findViewById(R.id.Activity_Main_Layout_Bottom);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        this.adapter = new TabAdapter(this);
        this.recyclerView.setAdapter(this.adapter);

        this.adapter.addItem(new TabItem(new IndexFragment(), "首页", iconsNormal[0], iconsSelected[0],
                Color.parseColor(tabColors[0]), Color.parseColor(tabColors[1])));
        this.adapter.addItem(new TabItem(new AddFragment(), "添加", iconsNormal[1], iconsSelected[1],
                Color.parseColor(tabColors[0]), Color.parseColor(tabColors[1])));
        this.adapter.addItem(new TabItem(new DiscoverFragment(), "发现", iconsNormal[2], iconsSelected[2],
                Color.parseColor(tabColors[0]), Color.parseColor(tabColors[1])));
        this.adapter.setOnItemClickListener(this);
        switchFragment(0);

        findViewById(R.id.Activity_Main_Layout_Banner).setOnClickListener(this);
        findViewById(R.id.Activity_Main_Layout_Btn_CloseBan).setOnClickListener(this);
        // The banner is visible only when the session enables it and the "isCloseSmallWx" key is
        // absent. Closing it in onClick writes that key, so it stays hidden on later launches.
        if(AppConfig.session.isBannerEnabled() && !CoreApplication.getPreferences().contains("isCloseSmallWx"))
            findViewById(R.id.Activity_Main_Layout_Banner).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.Activity_Main_Layout_Banner).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(ItemAdapter adapter, int position, View view, TabItem model) {
        switchFragment(position);
        // Rebinds the whole bar after switchFragment has changed the selected index, so both the
        // old tab and the new tab redraw.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart, so the subscriber methods stop receiving
        // events once the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground and onDestroy only once, so the call to
        // register is guarded by the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Also runs from onConfigurationChanged, so the padding is recomputed after rotation or
        // other configuration changes.
        applyWindowInsetsPadding(findViewById(R.id.Activity_Main_Layout_Root));
    }

    /**
     * 选择背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onBgEvent(BgEvent event) {
        //背景图切换
        boolean bgFlowFirst = PrefUtil.getBoolean("bgflowfirst", true);
        boolean useBlur = PrefUtil.getBoolean("blur", false);

        // Read before the new bitmap is set, then passed on to blurBackground.
        Drawable old = bgImage.getDrawable();
        EventTable dayEvent = event.model;
        Bitmap bitmap = null;
        // An empty home list posts no event; it then takes the saved image or bg_1.
        if (bgFlowFirst && dayEvent != null) {
            // bgType 0 means bgRes names a bundled background that is resolved to a drawable id.
            // Any other value means bgPath is a file, which is used only if it exists.
            if (dayEvent.bgType == 0) {
                bitmap = ZImageTool.getBitmap(AndroidUtils.getBackgroundDrawableId(dayEvent.bgRes));
            } else {
                // Prefixing "" turns a null path into the text "null", so the File constructor
                // gets a string instead of null and exists() is simply false.
                if (new File("" + dayEvent.bgPath).exists()) {
                    bitmap = ZImageTool.filepathToBitmap(dayEvent.bgPath);
                }
            }
        } else {
            String imgPath = "" + PrefUtil.getString("indeximgpath", "");
            // The "" prefix and the length check make a missing or short preference fall through
            // to the default drawable.
            if (imgPath.length() > 5 && new File(imgPath).exists()) {
                bitmap = ZImageTool.filepathToBitmap(imgPath);
            }
        }
        // Reached when a file is missing or decoding yields null, so the image view always gets
        // some bitmap.
        if (bitmap == null) {
            bitmap = ZImageTool.getBitmap(R.drawable.bg_1);
        }
        if (useBlur) {
            blurBackground(bitmap, 25, old);
        } else {
            bgImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Activity_Main_Layout_Banner) {
            GiftUtils.openBanner(this);
        } else if (v.getId() == R.id.Activity_Main_Layout_Btn_CloseBan) {
            findViewById(R.id.Activity_Main_Layout_Banner).setVisibility(View.GONE);
            CoreApplication.getPreferences().edit().putBoolean("isCloseSmallWx", true).apply();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyWindowInsetsPadding(findViewById(R.id.Activity_Main_Layout_Root));
    }

    /**
     * event.id is used directly as a tab index, so 0 to 2 match the three tabs added in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranseFragmentEvent(TranseFragmentEvent event) {
        switchFragment(event.id);
    }

    private long lastBackPressTime = 0;

}
