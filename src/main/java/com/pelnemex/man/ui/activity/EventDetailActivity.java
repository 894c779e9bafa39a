/*
 * Shows every saved event as a full-width horizontal page, with a background image that follows
 * the current page and a "current / total" title. onCreate builds the views and reads the starting
 * index from the "position" extra. onResume reloads the whole list from the database in descending
 * event_id order, then scrolls to that index and refreshes the title and background. The field
 * position is shared state: page selection updates it, and the options menu reads it to decide
 * which event to edit or delete. A delete also posts an AddEvnet on EventBus so other subscribers
 * can refresh.
 */
package com.pelnemex.man.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.add.BirthdayActivity;
import com.pelnemex.man.ui.activity.add.DownTimeActivity;
import com.pelnemex.man.ui.activity.add.LittleMatterActivity;
import com.pelnemex.man.ui.activity.add.MemorialDayActivity;
import com.pelnemex.man.ui.activity.add.PercentActivity;

import java.util.List;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import com.pelnemex.man.ui.adapter.EventDetailAdapter;
import app.ui.PageScrollListener;
import app.ui.ShareDialog;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.ui.dialog.HelpDialog;
import app.ui.AndroidUtils;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.annotation.NonNull;
import app.ui.BottomMenuDialog;
import app.ui.ToastUtil;

/**
 * 倒数日详情
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ShareCallback {
    // 事件列表数据源
    private List<EventTable> events;
    // RecyclerView 适配器
    private EventDetailAdapter adapter;
    // 主 RecyclerView（支持左右滚动切换事件）
    private RecyclerView recyclerView;
    // 主背景图（显示事件背景）
    private ImageView backgroundImage;
    // 当前显示的事件位置
    private int position;
    // 分享助手类（处理分享逻辑）
    private ShareDialog shareHelper;

    /**
     * The activity is its own share callback; getShareView returns null and the success, failure
     * and captured hooks do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // The activity is both the context and the share callback, so share results arrive in the
        // empty hooks at the end of this class.
        shareHelper = new ShareDialog(EventDetailActivity.this,EventDetailActivity.this, false, false);
        // 初始化 UI 组件
        recyclerView = findViewById(R.id.rv_event_detail);
        backgroundImage = findViewById(R.id.mainbg);

        setBackClickListener(this::onBackClick);
        // The activity is the edit icon's listener. onClick opens the options menu only when the
        // clicked view's id is Layout_Top_Img_OtherIcon.
        setOtherIcon(R.drawable.ic_edit,this);
        getOtherIconView().setColorFilter(AndroidUtils.getColor(R.color.white));

        // 获取传入的事件位置
        position = getIntent().getIntExtra("position", 0);

        // The adapter starts with no data. The events list stays null until loadEvents fills it in
        // onResume.
        setupRecycler();
    }
    private void showOptionsDialog() {
        String[] items = {"修改", "删除","分享给朋友","如何添加到桌面"};
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items, so the case numbers must match the order of the
                // menu strings.
                switch (which) {
                    case 0:  //修改


                        Log.i("edit----",events.get(position).eventType+ "------");
                        // An eventType below 1 opens AddEventActivity with type 1 and the list
                        // position. Types 1 to 5 each open their own editor, which receives
                        // event_id under the key "Type". Any other type opens nothing.
                        if(events.get(position).eventType<1){
                            Intent intent = new Intent(EventDetailActivity.this, AddEventActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("position",position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else if(events.get(position).eventType==5){
                            Intent intent = new Intent(EventDetailActivity.this, BirthdayActivity.class);
                            intent.putExtra("Type",events.get(position).event_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else if(events.get(position).eventType==1){
                            Intent intent = new Intent(EventDetailActivity.this, DownTimeActivity.class);
                            intent.putExtra("Type",events.get(position).event_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else if(events.get(position).eventType==2){
                            Intent intent = new Intent(EventDetailActivity.this, MemorialDayActivity.class);
                            intent.putExtra("Type",events.get(position).event_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else if(events.get(position).eventType==3){
                            Intent intent = new Intent(EventDetailActivity.this, LittleMatterActivity.class);
                            intent.putExtra("Type",events.get(position).event_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }else if(events.get(position).eventType==4){
                            Intent intent = new Intent(EventDetailActivity.this, PercentActivity.class);
                            intent.putExtra("Type",events.get(position).event_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }

                        break;
                    case 1: //删除
                        // The row is deleted from the database first and then removed from the
                        // in-memory list. position still holds the removed index.
                        OrmDBHelper.getInstance().delete(events.get(position));
                        events.remove(position);
                        ToastUtil.show(EventDetailActivity.this, "删除成功");

                        // When the last event has been deleted there is nothing left to show, so
                        // the screen closes.
                        if (events.size() < 1) {
                            finish();
                        } else {
                            // If the removed event was the last page, the index steps back one.
                            // For example, with 3 events at position 2, the size drops to 2 and
                            // position becomes 1. Otherwise the same index now shows the event
                            // that followed the deleted one.
                            if (position == events.size()) {
                                position--;
                            }
                            // The list is re-queried rather than trusting the local removal, and
                            // the title and background are refreshed.
                            loadEvents();
                        }
                        // 通知主界面刷新
                        EventBus.getDefault().post(new AddEvnet());

                        break;
                    case 2: //分享给朋友
                        // getShareView returns null, so the share dialog gets no view from this
                        // activity.
                        shareHelper.share("分享给朋友");

                        break;
                    case 3: //如何添加到桌面操作
                        new HelpDialog(EventDetailActivity.this).show();

                        break;

                }
            }
        });

        builder.show();
    }
    /**
     * 配置 RecyclerView
     */
    private void setupRecycler() {
        // A horizontal layout combined with PagerSnapHelper makes each event snap into place as
        // one full-screen page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventDetailAdapter(this, null);
        recyclerView.setAdapter(adapter);
        // 设置页面对齐效果（每次滚动一屏）
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PageScrollListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The listener's parameter shadows the field, so the field is qualified. The
                // comparison skips the background reload when the same page is reported again.
                if (EventDetailActivity.this.position != position) {
                    EventDetailActivity.this.position = position;
                    updateBackground();
                    setTitle2((EventDetailActivity.this.position + 1) + " / " + events.size());
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });


    }

    /**
     * 处理标题栏返回按钮点击
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 更新主背景图（以当前图片作为占位图）
     */
    private void updateBackground() {
        // A bgType of 0 means a built-in background, resolved through
        // AndroidUtils.getBackgroundDrawableId(bgRes). Any other value loads the file at bgPath.
        // Both paths fall back to bg_0 on error.
        EventTable currentEvent = events.get(position);
        // 获取当前显示的图片（加载期间作为占位图）
        Drawable currentBg = backgroundImage.getDrawable();
        if (currentEvent.bgType == 0) {
            // 内置背景：从资源 ID 加载
            Glide.with(this)
                    .load(AndroidUtils.getBackgroundDrawableId(currentEvent.bgRes))
                    .centerCrop()
                    .error(R.drawable.bg_0)
                    .placeholder(currentBg)
                    .skipMemoryCache(false)
                    .into(backgroundImage);
        } else {
            // 自定义背景：从文件路径加载
            Glide.with(this)
                    .load(currentEvent.bgPath)
                    .centerCrop()
                    .error(R.drawable.bg_0)
                    .placeholder(currentBg)
                    .skipMemoryCache(false)
                    .into(backgroundImage);
        }
    }

    /**
     * 处理视图点击事件
     */
    @Override
    public void onClick(View v) {
        // 菜单按钮：弹出操作选项
        if (v.getId() == R.id.Layout_Top_Img_OtherIcon) {
           showOptionsDialog();
        }
    }

    /**
     * 加载事件（从数据库查询所有事件）
     */
    private void loadEvents() {
        // Rebuilds the list, pager, title and background from the database at the current
        // position.
        try {
            // 查询所有事件，按 event_id 排序
            events = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            // 通知适配器数据变化
            adapter.setNewData(events);
            // 滚动到指定位置
            recyclerView.scrollToPosition(position);
            // 更新顶部标题显示当前页/总数
            setTitle2((position + 1) + " / " + events.size());
            // 更新背景图
            updateBackground();
        } catch (Exception e) {
            // Any exception is only printed, so the pager and title keep whatever they showed
            // before.
            e.printStackTrace();
        }
    }

    /**
     * 配置系统窗口布局
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Insets padding is reapplied after rotation or other configuration changes, the same as
        // in onResume.
        applyWindowInsetsPadding(findViewById(R.id.Activity_EventDetail_Layout_Root));
    }

    /**
     * Activity 恢复时重新加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        applyWindowInsetsPadding(findViewById(R.id.Activity_EventDetail_Layout_Root));
        // Reloading on every resume makes edits saved in the editor screens appear when the user
        // comes back.
        loadEvents();
    }

    /**
     * Activity 停止时通知适配器释放资源
     */
    @Override
    public void onStop() {
        super.onStop();
        // The adapter's timers are cancelled whenever the screen is no longer visible.
        adapter.cancelAllTimers();
    }

    @Override
    public View getShareView() {
        // No view is supplied for capture when sharing.
        return null;
    }

    @Override
    public void onShareSuccess(int socialPlatform) {

    }

    @Override
    public void onShareFailed(String error) {

    }

    @Override
    public void onShareViewCaptured() {

    }
}
