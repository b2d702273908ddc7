/*
 * Lists past runs after reconciling the database with the run directory. getAllRunData deletes
 * database records whose file is missing and files whose record is missing, matching each file
 * name against the run's getDate() as text. The surviving records feed a RunHistoryAdapter, and
 * tapping a row opens RunPathActivity with that run's id. When nothing survives, the empty-state
 * layout stays visible.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.RunRecordDao;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.ui.adapter.RunHistoryAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RunHistoryActivity extends CrpBaseActivity {
    @BindView(R.id.tb_history_title)
    TitleBar tbHistoryTitle;
    @BindView(R.id.ll_run_none)
    LinearLayout llRunNone;
    @BindView(R.id.lv_run_data)
    ListView lvRunData;

    private RunRecordDao runRecordDao;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history);
        ButterKnife.bind(this);
        context = this;
        runRecordDao = new RunRecordDaoImpl();

        initTitleBar();
        initRunHistory();
    }

    private void initTitleBar() {
        tbHistoryTitle.setTitleContent(getString(R.string.run_history));
        tbHistoryTitle.setTitleTextColor(getResources().getColor(R.color.dark_grey));
        tbHistoryTitle.setLeftAreaContext(R.drawable.btn_back_selector, null);

        tbHistoryTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int action) {
                finish();
            }
        });
    }

    private void initRunHistory() {
        final List<Run> allRunData = getAllRunData();
        // A null or empty result returns early, leaving llRunNone visible and the list without an
        // adapter.
        if (allRunData == null || allRunData.size() <= 0) return;

        llRunNone.setVisibility(View.GONE);

        RunHistoryAdapter runHistoryAdapter = new RunHistoryAdapter(context, allRunData);
        lvRunData.setAdapter(runHistoryAdapter);

        lvRunData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, RunPathActivity.class);
                // allRunData is final so the listener can read it. position indexes it directly
                // because the same list was handed to RunHistoryAdapter.
                intent.putExtra(RunPathActivity.RUN_DATA_ID, allRunData.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 从数据库获取跑步数据，删除没有对应文件的跑步数据和没有对应跑步数据的文件
     */
    private List<Run> getAllRunData() {
        // 从数据库获取跑步数据
        List<Run> allRunRecord = runRecordDao.getAllRunRecord();
        // With no records there is nothing to reconcile; returning null here also skips the file
        // cleanup below.
        if (allRunRecord == null || allRunRecord.size() <= 0) return null;

        // 获取跑步文件
        File runDir = new File(AppConstants.RUN_DIR);
        File[] files = runDir.listFiles();
        // An empty or unlistable directory also returns null, and in that case no records are
        // deleted even though none has a file.
        if (files == null || files.length <= 0) return null;

        List<Run> deleteFileRun = new ArrayList<>();
        // 过滤掉没有跑步文件的跑步数据
        for (Run run : allRunRecord) {
            boolean isHave = false;
            for (File file : files) {
                String fileName = file.getName();
                // A run matches when a file's name equals its date value written in decimal: a run
                // with date 42 matches a file named "42".
                String timeKey = String.valueOf(run.getDate());
                if (TextUtils.equals(fileName, timeKey)) {
                    isHave = true;
                }
            }
            if (!isHave) {
                runRecordDao.deleteRunRecord(run);
                deleteFileRun.add(run);
            }
        }

        if (deleteFileRun != null && deleteFileRun.size() > 0) {
            // removeAll takes out the same Run instances that were collected from this list, so
            // the returned list holds only runs that have a file.
            allRunRecord.removeAll(deleteFileRun);
        }

        // 根据跑步数据过滤文件，删掉不存在跑步数据的无效文件
        for (File file : files) {
            boolean isHave = false;
            for (Run run : allRunRecord) {
                String fileName = file.getName();
                String timeKey = String.valueOf(run.getDate());
                if (TextUtils.equals(fileName, timeKey)) {
                    isHave = true;
                }
            }
            if (!isHave) {
                file.delete();
            }
        }

        return allRunRecord;
    }
}
