/*
 * Lets the user attach one stored event to the desktop widget whose id arrives in the "widgetid"
 * extra. onCreate lists all EventTable rows by descending event_id and shows a notice. Tapping a
 * row opens a bottom dialog with a transparency checkbox. Confirming saves that row with the
 * widget id and transparency flag, refreshes the app's widgets and returns to the home screen.
 */
package com.pelnemex.man.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.adapter.MainEventAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.AlertBuilder;
import app.ui.BottomMenuDialog;
import com.pelnemex.man.utils.OrmDBHelper;

public class ChooseWidgetActivity extends BaseActivity implements MainEventAdapter.OnDragStartListener {

    private RecyclerView eventRecycler;
    private MainEventAdapter eventAdapter;

    /**
     * Holds the same list that was handed to the adapter, so a tapped adapter position indexes the
     * same row here.
     */
    private List<EventTable> events = new ArrayList<>();

    /**
     * This is -1 when the launching intent carries no "widgetid" extra, and that value is then
     * saved as the event's deskwidgetid.
     */
    private int widgetId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_widget);

        eventRecycler = findViewById(R.id.rv_event);

        setTitle2("请选择要添加的事件");
        setBackClickListener(view -> closeActivity(view));

        eventRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        eventRecycler.setLayoutManager(linearLayoutManager);
        eventAdapter = new MainEventAdapter(this,null);
        eventRecycler.setAdapter(eventAdapter);

        widgetId = getIntent().getIntExtra("widgetid",-1);

        eventRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                showWidgetDialog(position);
            }
        });

        loadEvents();


        // Shown each time the screen is created, before any row is chosen.
        AlertBuilder alertBuilder = new AlertBuilder(this,"当您添加桌面小组件后，本App会开机启动以及后台自动运行用于更新小组件数据");
        alertBuilder.setTitle("温馨提示");
        alertBuilder.setPositiveButton((dialog, which) -> {
            dialog.cancel();
        },"知道了");
        alertBuilder.show();

    }

    /**
     * The dialog's checkbox writes this, and the confirm button reads it.
     */
    private boolean transparent = false;


    private void showWidgetDialog(int position){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_widgettips,null);

        CheckBox checkBox = view.findViewById(R.id.istran);
        // Each dialog starts from its own box, not from a choice left by an earlier dialog.
        transparent = checkBox.isChecked();

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                transparent = isChecked;
            }
        });

        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog.Builder(this).create();

        bottomMenuDialog.setTitle("将此事件加到桌面");
        bottomMenuDialog.setCustomView(view);

        bottomMenuDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the checkbox state at the moment of confirming; the cancel button does
                // nothing.
                addEventToDesktop(position,transparent);
            }
        });
        bottomMenuDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        bottomMenuDialog.show();
    }

    private void addEventToDesktop(int position,boolean transparent){
        // The position must match the current events list; loadEvents keeps the list and the
        // adapter aligned.
        EventTable eventTable = events.get(position);
          //透明背景
        eventTable.widgetTranse = transparent;
        eventTable.deskwidgetid = widgetId;
        // Writes the row back with its new widget id and transparency flag.
        OrmDBHelper.getInstance().save(eventTable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Widgets are rebuilt from stored data and then told to redraw, so the save above
                // must come first.
                MyApplication.getInstance().initWidgets();
                MyApplication.notifyWidgets();

                // Sends the user to the launcher and closes this screen.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                finish();

            }
        });

    }


    private void loadEvents(){
        // Replaces both this list and the adapter data together, keeping positions in step.
        events = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class,"event_id");
        eventAdapter.setNewData(events);
    }



    @Override
    public void onDragStarted(MainEventAdapter.ItemViewHolder viewHolder) {

    }

    private void closeActivity(View view) {
        finish();
    }
}
