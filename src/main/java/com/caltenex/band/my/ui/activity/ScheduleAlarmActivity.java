/*
 * Shows the schedule alarm screen: a title bar, two recycler lists and an add button. ButterKnife
 * binds the views, then onCreate sets up the title bar, underlines the done label and wires the
 * add button to open AddScheduleAlarmActivity. The title bar's back area closes the screen.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * @description: 预约闹钟
 */

public class ScheduleAlarmActivity extends CrpBaseActivity {

    @BindView(R.id.tb_schedule_title)
    TitleBar tbScheduleTitle;
    @BindView(R.id.rcv_todo_schedule_alarms)
    RecyclerView rcvTodoScheduleAlarms;
    @BindView(R.id.tv_schedule_done)
    TextView tvScheduleDone;
    @BindView(R.id.rcv_done_schedule_alarms)
    RecyclerView rcvDoneScheduleAlarms;
    @BindView(R.id.btn_schedule_add)
    Button btnScheduleAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_alarm);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before the init calls, which use the bound fields.
        ButterKnife.bind(this);

        initTitle();
        initView();
        initEvent();
    }

    private void initTitle() {
        tbScheduleTitle.setTitleContent(getString(R.string.device_schedule_alarm));
        // The back icon is shown with empty text beside it.
        tbScheduleTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbScheduleTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                finish();
            }
        });

        tbScheduleTitle.setRightAreaContext(-1, getString(R.string.edit));
        tbScheduleTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int id) {

            }
        });
    }

    private void initView() {
        // setFlags replaces the paint's whole flag set, so the existing flags are combined with
        // the underline flag.
        tvScheduleDone.getPaint().setFlags(tvScheduleDone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initEvent() {
        btnScheduleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is started on top without finishing this one, so going back from
                // it returns here.
                startActivity(new Intent(ScheduleAlarmActivity.this, AddScheduleAlarmActivity.class));
            }
        });
    }
}
