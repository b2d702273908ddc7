/*
 * Lets the user pick a date and a time and stores them as one new schedule record. onCreate finds
 * the two pickers and sets up the title bar: its back area closes the screen and its save area
 * calls saveSchedule. That method merges both pickers into a single moment, writes it through the
 * DAO and then closes the screen.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.ScheduleRecordDao;
import com.caltenex.band.my.db.dao.impl.ScheduleRecordDaoImpl;
import com.caltenex.band.my.entity.Schedule;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;

import java.util.Calendar;

/**
 * 添加日程提醒: 选择日期和时间后保存
 */
public class AddScheduleAlarmActivity extends CrpBaseActivity {

    private DatePicker dpScheduleDate;
    private TimePicker tpScheduleTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule_alarm);
        dpScheduleDate = (DatePicker) findViewById(R.id.dp_schedule_date);
        tpScheduleTime = (TimePicker) findViewById(R.id.tp_schedule_time);

        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_add_schedule_title);
        titleBar.setTitleContent(getString(R.string.device_schedule_alarm));
        titleBar.setLeftAreaContext(R.drawable.btn_back_selector, "");
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                finish();
            }
        });
        titleBar.setRightAreaContext(-1, getString(R.string.save));
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int id) {
                saveSchedule();
            }
        });
    }

    /**
     * DatePicker months start at 0, like Calendar months, so getMonth passes straight through:
     * picking the third month gives 2, which Calendar also reads as the third month. The hour is
     * on the 24-hour scale, and seconds are set to 0.
     */
    private void saveSchedule() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(dpScheduleDate.getYear(), dpScheduleDate.getMonth(), dpScheduleDate.getDayOfMonth(),
                tpScheduleTime.getCurrentHour(), tpScheduleTime.getCurrentMinute(), 0);
        ScheduleRecordDao scheduleRecordDao = new ScheduleRecordDaoImpl();
        scheduleRecordDao.addScheduleRecord(new Schedule(null, calendar.getTime()));
        finish();
    }
}
