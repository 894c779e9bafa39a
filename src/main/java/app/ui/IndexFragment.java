/*
 * Shows the home screen: a list of stored events, newest event_id first and optionally filtered by
 * category, with its first row repeated in a header that runs a live count-up or countdown.
 * loadEvents is the hub of the screen. It queries the database by categoryId, hands the rows to
 * the adapter, makes row 0 the currentEvent, cancels both header timers and calls
 * refreshFirstEvent, which starts at most one new timer and posts a BgEvent. Drawer switches and
 * dialogs write preferences ("show_already", "blur", "percent", "bgflowfirst", "indeximgpath") and
 * then reload the list or post a BgEvent. Lifecycle calls keep it current: onResume reloads,
 * onStop cancels the header timers, and onStart and onDestroy register and unregister with
 * EventBus.
 */
package app.ui;

import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.AnimationUtils;
import com.pelnemex.man.utils.CashConfig;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.ui.adapter.DialogSelectAdapter;
import com.pelnemex.man.ui.adapter.MainEventAdapter;
import com.pelnemex.man.ui.adapter.helper.SimpleItemTouchHelperCallback;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.BgEvent;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.EventDetailActivity;
import com.pelnemex.man.ui.widget.ReboundScrollView;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick switches on the view id for every clickable view bound in onCreateView. One
 * onCheckedChanged serves both drawer switches. The drag callbacks come from the event adapter.
 */
public class IndexFragment extends Fragment implements MainEventAdapter.OnDragStartListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private TextView percentText, firstEventTitle, firstEventStartTime, firstEventCountdown, menuHint, finishButton;
    private LinearLayout toolbarTitleLayout, firstEventLayout, firstEventTimeLayout, menuOrderLayout, categoryManagerLayout, percentLayout, backgroundLayout, rateLayout, kuaishouLayout;
    private DrawerLayout drawerLayout;
    private TextView toolbarTitle;
    private ImageView addButton, backgroundImage, giftButton;
    private Toolbar toolbar;
    private RecyclerView eventList;
    private ReboundScrollView scrollView;
    /**
     * Labels for the precision dialog, loaded in setupViews; percentIndex is a position in this
     * array.
     */
    private String[] percentUnits;
    /**
     * -1 means no filter, so loadEvents queries every event. Any other value is the id of the
     * chosen CategoryModel, matched against the categoryId column.
     */
    private long categoryId = -1;
    /**
     * Rebuilt each time the picker opens and dismissed by a click on a row.
     */
    public BubbleDialog categoryDialog;
    /**
     * categoryIndex is a position in the list from loadCategories, where 0 is the added "all"
     * entry. percentIndex mirrors the "percent" preference, which defaults to 6.
     */
    private int categoryIndex, percentIndex;
    private List<CategoryModel> categories = new ArrayList<>();
    /**
     * The rows last given to the adapter. Adapter callbacks pass positions that index into this
     * list.
     */
    private List<EventTable> events = new ArrayList<>();

    private MainEventAdapter eventAdapter;
    private ItemTouchHelper itemTouchHelper;
    private SimpleItemTouchHelperCallback dragCallback;
    /**
     * The event shown in the header: row 0 after a load, or null once the last row is deleted from
     * the header slot.
     */
    private EventTable currentEvent;
    /**
     * At most one of each header timer is held. Each is cancelled before it is replaced, so an old
     * timer cannot go on writing into firstEventTimeLayout.
     */
    private TimeCountAnimation countdownTimer;
    private MyTimerAnimation countUpTimer;

    /**
     * Builds a drawer toggle with custom open and close icons and attaches it to the toolbar.
     */
    private void setupDrawerToggle() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                toolbar,
                R.drawable.ic_setting,
                R.drawable.ic_back);
        //不绑定这一行，没有小箭头出现
        drawerToggle.syncState();
        // As a drawer listener, the toggle follows the drawer as it opens and closes.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Fills the header from currentEvent and starts its timer. The timer that is started depends
     * on time_unit, eventOrder and where now falls between startTime and eventTime. Callers cancel
     * the old timers first, because some paths here start none.
     */
    private void refreshFirstEvent() {
        if (null == currentEvent) {
            firstEventLayout.setVisibility(View.GONE);
            return;
        }

        firstEventCountdown.setTextColor(currentEvent.textColor);
        firstEventTitle.setTextColor(currentEvent.textColor);
        firstEventStartTime.setTextColor(currentEvent.textColor);
        // time_unit 6 has its own path. Past eventTime it shows a fixed "100%". Before startTime
        // it shows the not-started text. In between, it runs a timer that is also given the whole
        // start-to-end span.
        if (6 == currentEvent.time_unit) {
            // No timer is started here, and the method returns early after posting the BgEvent.
            if (currentEvent.eventTime <= System.currentTimeMillis()) {
                firstEventCountdown.setVisibility(View.VISIBLE);
                firstEventCountdown.setText("100%");
                firstEventTitle.setText(currentEvent.title);
                firstEventStartTime.setText(currentEvent.event_start_end_time);
                EventBus.getDefault().post(new BgEvent(currentEvent));
                return;
            } else {
                if (currentEvent.startTime > System.currentTimeMillis()) {
                    // 还没到开始时间
                    firstEventCountdown.setVisibility(View.VISIBLE);
                    // This case starts no timer either and falls through to set the title and date
                    // below.
                    firstEventCountdown.setText(AndroidUtils.getString(R.string.not_start_yet));
                } else {
                    // Hidden because the running timer draws into firstEventTimeLayout instead of
                    // this text view.
                    firstEventCountdown.setVisibility(View.GONE);
                    // 计算总秒数
                    long totalSecond = (currentEvent.eventTime - currentEvent.startTime) / 1000;

                    // Example: startTime 10:00:00 and eventTime 10:01:40 give totalSecond 100000 /
                    // 1000 = 100.
                    long currentTime;
                    // 计算目前的时间
                    if (currentEvent.eventOrder == 0) {
                        // 正数日
                        if (currentEvent.startTime == 0) {
                            currentTime = System.currentTimeMillis() - currentEvent.eventTime;
                        } else {
                            currentTime = System.currentTimeMillis() - currentEvent.startTime;
                        }
                    } else {
                        currentTime = currentEvent.eventTime - System.currentTimeMillis();
                    }
                    // Integer division drops the sub-second part. For example, 30500 ms left
                    // becomes 30.
                    currentTime = currentTime / 1000;

                    if (currentEvent.eventOrder == 0) {
                        // 正数日
                        if (countUpTimer != null) {
                            countUpTimer.cancel();
                        }
                        // MyTimerAnimation takes its start value in seconds. TimeCountAnimation
                        // below takes milliseconds, so the truncated seconds are multiplied back
                        // by 1000 and tick every 1000 ms.
                        countUpTimer = new MyTimerAnimation(
                                currentTime,
                                AnimationUtils.setHTextView(getActivity(), firstEventTimeLayout, currentEvent.textColor, 32, currentEvent.animation, 3),
                                currentEvent.time_unit,
                                totalSecond,
                                currentEvent.eventTime
                        );
                        countUpTimer.start();
                    } else {
                        // 倒数日
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        countdownTimer = new TimeCountAnimation(
                                currentTime * 1000,
                                1000,
                                AnimationUtils.setHTextView(getActivity(), firstEventTimeLayout, currentEvent.textColor, 32, currentEvent.animation, 3),
                                currentEvent.time_unit,
                                totalSecond,
                                currentEvent.eventTime
                        );
                        countdownTimer.start();
                    }
                }
            }

            // Reached in both the not-started case and the running case.
            firstEventTitle.setText(currentEvent.title);
            firstEventStartTime.setText(currentEvent.event_start_end_time);
            EventBus.getDefault().post(new BgEvent(currentEvent));
            return;
        }
        // Every other time_unit. With "show_already" on, a Chinese suffix is appended to the title
        // depending on whether the event is still ahead or already past.
        boolean showAlready = PrefUtil.getBoolean("show_already", false);
        firstEventTitle.setText("" + currentEvent.title);

        // 设置事件时间
        if (currentEvent.eventTime > System.currentTimeMillis()) {
            long remaining = currentEvent.eventTime - System.currentTimeMillis();
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new TimeCountAnimation(
                    remaining,
                    1000,
                    AnimationUtils.setHTextView(getActivity(), firstEventTimeLayout, currentEvent.textColor, 32, currentEvent.animation, 3),
                    currentEvent.time_unit,
                    remaining,
                    currentEvent.eventTime
            );
            countdownTimer.start();
            if (showAlready) {
                firstEventTitle.setText(currentEvent.title + "还有");
            }
        } else {
            // An eventTime equal to now or in the past counts up. Both the start value and the
            // total are the elapsed whole seconds.
            long elapsed = System.currentTimeMillis() - currentEvent.eventTime;
            if (countUpTimer != null) {
                countUpTimer.cancel();
            }
            countUpTimer = new MyTimerAnimation(
                    elapsed / 1000,
                    AnimationUtils.setHTextView(getActivity(), firstEventTimeLayout, currentEvent.textColor, 32, currentEvent.animation, 3),
                    currentEvent.time_unit,
                    elapsed / 1000,
                    currentEvent.eventTime
            );
            countUpTimer.start();
            if (showAlready) {
                firstEventTitle.setText(currentEvent.title + "已经");
            }
        }
        firstEventTitle.setTextColor(currentEvent.textColor);
        firstEventStartTime.setTextColor(currentEvent.textColor);
        firstEventStartTime.setText(currentEvent.event_start_end_time);
        // Keeps the RGB of the text color with alpha 0xB3 (179/255, about 70%). For example,
        // 0xFF336699 gives "ff336699", then "336699", then "#B3336699". The color needs an alpha
        // byte of at least 0x10 so the hex string has all eight digits.
        String color = Integer.toHexString(firstEventStartTime.getCurrentTextColor());
        firstEventStartTime.setTextColor(Color.parseColor("#B3" + color.substring(2, 8)));
        // Posted on the default EventBus with the header event, for any subscriber to BgEvent.
        EventBus.getDefault().post(new BgEvent(currentEvent));
    }

    /**
     * Wires the list: a tap opens the detail screen, a swipe asks before deleting, and the touch
     * helper drives drag and swipe.
     */
    private void setupEventList() {
        eventList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        eventList.setLayoutManager(manager);
        // The fragment is passed as the drag listener. The list starts with no data until
        // loadEvents calls setNewData.
        eventAdapter = new MainEventAdapter(this, null);
        eventList.setAdapter(eventAdapter);
        eventList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                // EventDetailActivity pages through all events, so a filtered row is passed as its
                // index in that list.
                intent.putExtra("position", indexInAllEvents(events.get(position)));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        //删除事件的listener
        eventAdapter.setOnDelListener(new MainEventAdapter.onSwipeListener() {

            @Override
            public void onDelete(int position) {
                // The event title is formatted into the confirmation text. The position is carried
                // into the delete handler.
                showDeleteDialog(String.format(getString(R.string.hint_delete_event), events.get(position).title), position);

            }
        });

        // setEditMode later switches swipe on this callback. The helper must be attached before
        // onDragStarted can call startDrag.
        dragCallback = new SimpleItemTouchHelperCallback(eventAdapter, this);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(eventList);
    }

    /**
     * Swipe visibility in the adapter and swipe handling in the callback are always switched
     * together, on in ordering mode and off when it finishes.
     */
    private void setEditMode(boolean enabled) {
        eventAdapter.setSwipeVisible(enabled);
        dragCallback.setSwipe(enabled);
    }

    @Override
    public void onDragStarted(MainEventAdapter.ItemViewHolder viewHolder) {
        LogUtil.d("开始");
        scrollView.setNeedMove(false);
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDragEnd() {
        LogUtil.d("停止");
        scrollView.setNeedMove(true);
    }

    /**
     * Opens this package's page through a market URI. If no app handles the URI, a toast is shown
     * instead of a crash.
     */
    private void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=com.pelnemex.man");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "应用市场未安装!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建对话框
     */
    private void showCategoryPicker(View view) {
        categories = loadCategories();
        BubbleLayout bubbleLayout = new BubbleLayout(getActivity());
        // Arrow and corner sizes are given in dp and converted to pixels, so they look the same on
        // every screen density.
        bubbleLayout.setLookLength(AndroidUtils.dpToPx(18));
        bubbleLayout.setLookWidth(AndroidUtils.dpToPx(24));
        bubbleLayout.setBubbleRadius(AndroidUtils.dpToPx(6));

        View dialogView = View.inflate(getActivity(), R.layout.dialog_category_select, null);
        RecyclerView categoryList = dialogView.findViewById(R.id.rv_list);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        CategorySelectAdapter adapter = new CategorySelectAdapter(categories);
        // Highlights the entry chosen last time, through categoryIndex.
        adapter.setSelectedPosition(categoryIndex);
        categoryList.setAdapter(adapter);

        categoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                toolbarTitle.setText(categories.get(position).category);
                categoryId = categories.get(position).id;
                categoryIndex = position;
                loadEvents();
                categoryDialog.dismiss();
            }
        });

        categoryDialog = new BubbleDialog(getActivity())
                .addContentView(dialogView)
                .setClickedView(view)
                .setLayout(AndroidUtils.dpToPx(200), AndroidUtils.dpToPx(300), 0)
                .setRelativeOffset(AndroidUtils.dpToPx(-5))
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setBubbleLayout(bubbleLayout);
        categoryDialog.show();
    }

    //　设置背景dialog
    private void showBackgroundDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();

        View view = View.inflate(getActivity(), R.layout.dialog_bg_select, null);
        TextView title = view.findViewById(R.id.tv_dialog_title1);
        title.setText(R.string.bg_index);
        RelativeLayout bg1 = view.findViewById(R.id.ll_flow);
        RelativeLayout bg2 = view.findViewById(R.id.ll_custom);

        //每次打开判断
        final TextView textFirst = view.findViewById(R.id.tv_text);
        final TextView textCustom = view.findViewById(R.id.tv_text2);
        final ImageView selectFirst = view.findViewById(R.id.iv_select);
        final ImageView selectCustom = view.findViewById(R.id.iv_select2);
        boolean already = PrefUtil.getBoolean("bgflowfirst", true);
        if (already) {
            selectFirst.setVisibility(View.VISIBLE);
            textFirst.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            selectCustom.setVisibility(View.GONE);
            textCustom.setTextColor(AndroidUtils.getColor(R.color.colorText));
            textCustom.setText(AndroidUtils.getString(R.string.custom_indexbg));
        } else {
            selectFirst.setVisibility(View.GONE);
            textCustom.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            selectCustom.setVisibility(View.VISIBLE);
            textFirst.setTextColor(AndroidUtils.getColor(R.color.colorText));
            textCustom.setText(AndroidUtils.getString(R.string.custom_changebg));
        }

        bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFirst.setVisibility(View.VISIBLE);
                textFirst.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                selectCustom.setVisibility(View.GONE);
                textCustom.setTextColor(AndroidUtils.getColor(R.color.colorText));
                textCustom.setText(AndroidUtils.getString(R.string.custom_indexbg));
                // The default choice keeps any stored photo path. saveBackgroundPhoto(null) only
                // posts a BgEvent.
                PrefUtil.putBoolean("bgflowfirst", true);
                dialog.dismiss();
                drawerLayout.closeDrawer(Gravity.LEFT);
                saveBackgroundPhoto(null);
            }
        });

        bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFirst.setVisibility(View.GONE);
                textCustom.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                selectCustom.setVisibility(View.VISIBLE);
                textFirst.setTextColor(AndroidUtils.getColor(R.color.colorText));
                textCustom.setText(AndroidUtils.getString(R.string.custom_changebg));
                // The flag is written before the picker opens. If the picker is left with no
                // photo, the flag stays false and "indeximgpath" keeps its previous value.
                PrefUtil.putBoolean("bgflowfirst", false);
                dialog.dismiss();
                drawerLayout.closeDrawer(Gravity.LEFT);

                EasyPhotos.createAlbum(getActivity(),
                        false,
                        ImageLoader2.getInstance())
                        .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                        .setGif(false)
                        .setVideo(false)
                        .setCleanMenu(false)
                        .setPuzzleMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // Only the first chosen photo is used.
                                if (photos != null && photos.size() > 0) {
                                    Photo photo = photos.get(0);
                                    saveBackgroundPhoto(photo);
                                }
                            }
                        });
            }
        });
        dialog.setView(view);
        dialog.show();

        // Sized after show() so the values apply to the shown window. For example, a screen 1080
        // px wide gives 810 x 648.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        window.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Sets how many digits a percentage shows. Position 0 means whole numbers, and any other
     * position is used directly as the digit count in the "wei" string.
     */
    private void showPercentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);

        View dialogView = View.inflate(getActivity(), R.layout.dialog_unit_select, null);
        TextView title = dialogView.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.percent_precision);
        RecyclerView listView = dialogView.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<String> list = new ArrayList<>();
        Collections.addAll(list, percentUnits);
        DialogSelectAdapter adapter = new DialogSelectAdapter(list);
        adapter.setSelectPosition(percentIndex);
        listView.setAdapter(adapter);
        listView.scrollToPosition(percentIndex);

        final AlertDialog dialog = builder.create();

        dialog.setView(dialogView);
        dialog.show();

        listView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected only closes the dialog. A new choice is
                // saved to "percent" and the list is reloaded so the rows are rebuilt.
                if (percentIndex != position) {
                    percentIndex = position;
                    PrefUtil.putInt("percent", percentIndex);
                    if (position == 0) {
                        percentText.setText(R.string.integer);
                    } else {
                        percentText.setText(String.format(getString(R.string.wei), position));
                    }
                    loadEvents();
                }
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        window.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Asks before deleting the row at the given position. Delete sits on the negative button and
     * the neutral button does nothing.
     */
    private void showDeleteDialog(String msg, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_sure_cancel, null);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.tip);
        TextView content = view.findViewById(R.id.tv_dialog_msg);
        content.setText(msg);

        builder.setNegativeButton(AndroidUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The database row is deleted first, then the row is removed from the list the
                // adapter shows.
                OrmDBHelper.getInstance().delete(events.get(position));
                events.remove(position);
                eventAdapter.notifyDataSetChanged();
                // Only removing row 0 changes the header event. An empty list sets currentEvent to
                // null, which makes refreshFirstEvent hide the header. Both timers of the old
                // header are stopped first, as in loadEvents.
                if (position == 0) {
                    if (countUpTimer != null) {
                        countUpTimer.cancel();
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    if (events.size() == 0) {
                        currentEvent = null;
                    } else {
                        currentEvent = events.get(0);
                    }
                    refreshFirstEvent();
                }
            }
        });
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = builder.create();

        dialog.setView(view);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * A null photo leaves the stored path alone. Either way, a BgEvent with the header event is
     * posted.
     */
    private void saveBackgroundPhoto(Photo photo) {
        if (photo != null) {
            PrefUtil.putString("indeximgpath", photo.path);
        }
        EventBus.getDefault().post(new BgEvent(currentEvent));
    }

    /**
     * Delivered on the main thread, so loadEvents can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet addEvnet) {
        Log.e("eventbus", "indexFragment.....");
        // A save in another screen is picked up by onResume; this reloads for a countdown that
        // ends while the list is shown.
        if (isResumed()) loadEvents();
    }

    /**
     * Finds where an event sits in the full list, newest event_id first. The loop stops at the
     * last index, so an event that is not found maps to the last position, and an empty list gives
     * 0. Example: ids [9,7,4] give 1 for event 7 and 2 for event 2.
     */
    private int indexInAllEvents(EventTable event) {
        List<EventTable> all = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        int index = 0;
        while (index < all.size() - 1 && all.get(index).event_id != event.event_id) {
            index++;
        }
        return index;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view is bound before setupViews runs, because it uses eventList and giftButton.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        scrollView = view.findViewById(R.id.eventcontainer);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        toolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        backgroundImage = view.findViewById(R.id.img_main_background);
        toolbarTitleLayout = view.findViewById(R.id.ll_toolbar_title);
        toolbarTitleLayout.setOnClickListener(this);
        addButton = view.findViewById(R.id.iv_toolbar_add);
        addButton.setOnClickListener(this);
        giftButton = view.findViewById(R.id.iv_toolbar_gift);
        giftButton.setOnClickListener(this);
        menuHint = view.findViewById(R.id.tv_toolbar_hint);
        finishButton = view.findViewById(R.id.tv_toolbar_finish);
        finishButton.setOnClickListener(this);
        toolbar = view.findViewById(R.id.main_toolbar);
        eventList = view.findViewById(R.id.rv_event);
        SwitchCompat blurSwitch = view.findViewById(R.id.switch_blur);
        boolean blur = PrefUtil.getBoolean("blur", false);
        // The switches get their saved state before the listeners are attached. That way the first
        // setChecked neither rewrites the preferences nor closes the drawer.
        blurSwitch.setChecked(blur);
        SwitchCompat showAlreadySwitch = view.findViewById(R.id.switch_show_already);
        boolean showAlready = PrefUtil.getBoolean("show_already", false);
        showAlreadySwitch.setChecked(showAlready);
        ((SwitchCompat) view.findViewById(R.id.switch_show_already)).setOnCheckedChangeListener(this);
        ((SwitchCompat) view.findViewById(R.id.switch_blur)).setOnCheckedChangeListener(this);
        percentText = view.findViewById(R.id.tv_percent);
        firstEventTitle = view.findViewById(R.id.tv_first_event_title);
        firstEventStartTime = view.findViewById(R.id.tv_first_event_start_time);
        firstEventCountdown = view.findViewById(R.id.tv_first_event_start_timefuture);
        firstEventLayout = view.findViewById(R.id.ll_first_event);
        firstEventLayout.setOnClickListener(this);
        firstEventTimeLayout = view.findViewById(R.id.ll_first_event_time);
        menuOrderLayout = view.findViewById(R.id.ll_menu_order);
        menuOrderLayout.setOnClickListener(this);
        categoryManagerLayout = view.findViewById(R.id.ll_category_manager);
        categoryManagerLayout.setOnClickListener(this);
        percentLayout = view.findViewById(R.id.ll_percent);
        percentLayout.setOnClickListener(this);
        backgroundLayout = view.findViewById(R.id.ll_backgrounp);
        backgroundLayout.setOnClickListener(this);
        rateLayout = view.findViewById(R.id.ll_rate);
        rateLayout.setOnClickListener(this);
        kuaishouLayout = view.findViewById(R.id.ll_kuaishou);
        kuaishouLayout.setOnClickListener(this);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // Home-as-up is enabled so the toolbar has the slot that the drawer toggle's icon
            // uses.
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbarTitle.setText(getString(R.string.all));
        }

        setupDrawerToggle();

        // With no saved value, the default 6 shows the "wei" text formatted with 6.
        percentIndex = PrefUtil.getInt("percent", 6);
        if (percentIndex == 0) {
            percentText.setText(R.string.integer);
        } else {
            percentText.setText(String.format(getString(R.string.wei), percentIndex));
        }

        setupViews();

        return view;
    }

    /**
     * Returns the categories in ascending categoryID order. When at least one exists, a synthetic
     * "all" entry with id -1 is put first. That id matches the sentinel value that loadEvents
     * treats as no filter.
     */
    private List<CategoryModel> loadCategories() {
        List<CategoryModel> categories = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");

        if (categories.size() > 0) {
            CategoryModel allCategory = new CategoryModel();
            allCategory.setCategoryID(-1);
            allCategory.setId(-1);
            allCategory.setCategory(getString(R.string.all));
            categories.add(0, allCategory);
        }

        return categories;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_show_already) {
            PrefUtil.putBoolean("show_already", isChecked);
            drawerLayout.closeDrawer(Gravity.LEFT);
            eventAdapter.notifyDataSetChanged();
            if (currentEvent != null) {
                String suffix = "";
                if (currentEvent.eventOrder == 0) {
                    suffix = AndroidUtils.getString(R.string.is_already);
                } else {
                    suffix = AndroidUtils.getString(R.string.only);
                }
                if (!isChecked) {
                    firstEventTitle.setText(currentEvent.title + "");
                } else {
                    firstEventTitle.setText(currentEvent.title + suffix);
                }
            }
        } else if (buttonView.getId() == R.id.switch_blur) {
            PrefUtil.putBoolean("blur", isChecked);
            EventBus.getDefault().post(new BgEvent(currentEvent));
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_add:
                EventBus.getDefault().post(new TranseFragmentEvent(1));
                break;
            case R.id.iv_toolbar_gift:
                GiftUtils.show(getActivity());
                break;
            // Leaves ordering mode and saves the dragged order. The rows hand their own event_ids
            // round, largest to the top row, which matches loadEvents' descending order; a
            // filtered list so takes no id of an event in another category.
            case R.id.tv_toolbar_finish:
                toolbarTitleLayout.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                menuHint.setVisibility(View.GONE);
                finishButton.setVisibility(View.GONE);
                setEditMode(false);
                // After a drag the adapter's data holds the new row order, so that order becomes
                // events.
                events = eventAdapter.getData();
                // Example: rows dragged to [B(5), A(8), C(3)] take ids [8,5,3], so B gets 8, A
                // gets 5 and C gets 3. The descending reload then shows B, A, C. The id list needs
                // at least as many entries as there are rows.
                List<Integer> ids = eventAdapter.eventIdsLargestFirst();
                for (int i = 0; i < events.size(); i++) {
                    events.get(i).event_id = ids.get(i);
                    OrmDBHelper.getInstance().update(events.get(i));
                }
                loadEvents();
                break;
            case R.id.ll_toolbar_title:
                showCategoryPicker(toolbarTitleLayout);
                break;
            case R.id.ll_first_event:
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                // The header event is the first row of the current list.
                intent.putExtra("position", indexInAllEvents(currentEvent));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_menu_order:
                toolbarTitleLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                menuHint.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                setEditMode(true);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_category_manager:
                // This local variable is the category manager dialog, not the picker field of the
                // same name. Categories it changes appear the next time the picker opens, because
                // the picker reloads them.
                DialogUpdateClass categoryDialog = new DialogUpdateClass(getActivity(), 1, -1L) {
                    @Override
                    public void getSelectInfo(CategoryModel category) {

                    }
                };
                categoryDialog.show();
                break;
            case R.id.ll_percent:
                showPercentDialog();
                break;
            case R.id.ll_backgrounp:
                showBackgroundDialog();
                break;
            case R.id.ll_rate:
                openAppMarket();
                break;
            case R.id.ll_kuaishou:
                // Copies a fixed share text to the clipboard, then opens another app through its
                // package's launch intent. A null intent means that package is not installed, and
                // only a toast is shown.
                String text = "http://share.example/s/profile";
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText("textCopy", text);

                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(getActivity(), "请稍后...");

                PackageManager packageManager = MyApplication.getInstance().getPackageManager();
                Intent appIntent = packageManager.getLaunchIntentForPackage("com.smile.gifmaker");
                if (appIntent == null) {
                    ToastUtil.show(getActivity(), "快手未安装");
                } else {
                    getActivity().startActivity(appIntent);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started.
        MobclickAgent.onPageEnd("IndexFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        //计算事件
        loadEvents();
        MobclickAgent.onPageStart("IndexFragment");
    }


    /**
     * Loads rows newest event_id first, filtered by categoryId unless it is -1. The id goes in as
     * a string where-argument. An empty result only hides the header.
     */
    private void loadEvents() {
        //计算事件
        if (categoryId == -1) {
            events = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        } else {
            events = OrmDBHelper.getInstance().getQueryByWhereDesc(EventTable.class, "event_id", "categoryId", new String[]{"" + categoryId});
        }
        eventAdapter.setNewData(events);
        if (events == null || events.size() <= 0) {
            firstEventLayout.setVisibility(View.GONE);
        } else {
            firstEventLayout.setVisibility(View.VISIBLE);
            currentEvent = events.get(0);
            // Both timers are cancelled because refreshFirstEvent starts at most one, and on some
            // paths none. A timer left running would keep drawing the previous header.
            if (countUpTimer != null) {
                countUpTimer.cancel();
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            refreshFirstEvent();
        }
    }

    private void setupViews() {
        // Must run before the precision dialog can open, since the dialog lists these labels.
        percentUnits = getResources().getStringArray(R.array.list_percent_unit);
        categories = loadCategories();
        setupDrawerToggle();
        setupEventList();
        // The gift button shows only while CashConfig.showguagua is set.
        if (CashConfig.showguagua) {
            giftButton.setVisibility(View.VISIBLE);
        } else {
            giftButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration stays in place through onStop until onDestroy. Without this check, a second
        // onStart would register again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's own timers stop with the fragment. Unregistering here pairs with the
        // registration in onStart.
        eventAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countUpTimer != null) {
            countUpTimer.cancel();
        }
    }
}
