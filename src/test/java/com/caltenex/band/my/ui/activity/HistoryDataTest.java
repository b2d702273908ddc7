/*
 * Opens UserHistoryDataActivity with a DATA_FLAG type and checks what it shows from records
 * written through the DAO classes, under the zh-rCN locale. Type 0 is the sport page. Types 2 to 4
 * are lists whose first row opens the real-rate, blood-pressure and dynamic-rate detail screens,
 * and type 7 makes the screen finish. From the sport page, the title-bar button leads to
 * ShareActivity, which captures a card and hands it to the QQ app through PlatformApp; each answer
 * from that app either restores the share buttons or closes the screen. The database is closed
 * after each test through AppState.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.testing.AppState;
import com.caltenex.band.my.testing.PlatformApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** History pages and their detail screens, and sharing a day from the sport page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HistoryDataTest {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @After
    public void closeDatabase() throws Exception {
        // Runs after every test, including ones that fail, so a failing test still closes the
        // database.
        AppState.closeDatabase();
    }

    @Test
    public void sportDayComparesWithYesterdayAndShares() throws Exception {
        long now = System.currentTimeMillis();
        SportRecordDaoImpl dao = new SportRecordDaoImpl();
        // Yesterday's and today's records differ in steps (4000 against 5000) and in the float
        // fields, so both the daily value and the comparison can be checked.
        dao.addSportRecord(new SportRecord(null, 4000, 150f, 2800f, false, new Date(now - DAY)));
        dao.addSportRecord(new SportRecord(null, 5000, 180f, 3500f, false, new Date(now)));

        Activity history = open(0);
        assertEquals("5000", text(history, R.id.tv_sport_today_steps));
        // Today against yesterday: 5000 / 4000 = 1.25, shown as 125%.
        assertEquals("125%", text(history, R.id.tv_sport_add_precent));

        history.findViewById(R.id.iv_titlebar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Activity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals("5000", text(shareScreen, R.id.tv_share_achievement));
        // Today's 3500f appears as 3.5, that is, divided by 1000.
        assertEquals("3.5", text(shareScreen, R.id.tv_blood_assessment));

        // QQ takes the day's card as an image; a cancel there brings the share buttons back, its OK closes the screen
        PlatformApp.install(PlatformApp.QQ);
        // The click hides the share buttons while the card is captured; the assertion below checks
        // they are invisible before the QQ app answers.
        shareScreen.findViewById(R.id.qq_share_area).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-arms ButterKnife's click debouncing
        assertEquals(View.INVISIBLE, shareScreen.findViewById(R.id.ll_share_area).getVisibility());
        // answer delivers the given result to the screen and returns the intent that was sent to
        // the QQ package.
        Intent sent = PlatformApp.answer(shareScreen, Activity.RESULT_CANCELED);
        assertEquals(PlatformApp.QQ, sent.getPackage());
        // The EXTRA_STREAM uri is read back through the content resolver; a decoded width equal to
        // share_root's shows the card is a capture of that view.
        Bitmap card = BitmapFactory.decodeStream(shareScreen.getContentResolver()
                .openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(shareScreen.findViewById(R.id.share_root).getWidth(), card.getWidth());
        assertEquals(View.VISIBLE, shareScreen.findViewById(R.id.ll_share_area).getVisibility());
        shareScreen.findViewById(R.id.qq_share_area).performClick();
        // The second attempt answers RESULT_OK, which finishes the screen instead of restoring the
        // buttons.
        PlatformApp.answer(shareScreen, Activity.RESULT_OK);
        assertTrue(shareScreen.isFinishing());
    }

    @Test
    public void listRowsOpenTheirDetails() {
        new RealRateRecordDaoImpl().insertRateRecord(new RateRecord(null, 72, new Date()));
        // Type 2 lists the real-rate record just inserted; its detail screen shows the value 72.
        Intent rate = clickFirstRow(open(2));
        assertEquals(RealRateDetailActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("72", text(Robolectric.buildActivity(RealRateDetailActivity.class, rate).setup().get(),
                R.id.tv_rate_detail));

        new BloodRecordDaoImpl().insertBloodRecord(new Blood(null, new Date(), 70, 120, 80));
        Intent blood = clickFirstRow(open(3));
        Activity bloodDetail = Robolectric.buildActivity(BloodPressureDetailActivity.class, blood).setup().get();
        assertEquals("120", text(bloodDetail, R.id.tv_systolic_blood));
        assertEquals("80", text(bloodDetail, R.id.tv_diastolic_blood));
        assertEquals("70", text(bloodDetail, R.id.tv_measure_hr));

        Date start = new Date(System.currentTimeMillis() - 60000);
        new DynamicRateRecordDaoImpl().insertRateRecord(new DynamicRateRecord(null, start, new Date(),
                95, 1, 1, 0, 0, 0, "[90.0,100.0]"));
        Intent dynamic = clickFirstRow(open(4));
        assertEquals("95", text(Robolectric.buildActivity(DynamicRateDetailActivity.class, dynamic).setup().get(),
                R.id.tv_dynamic_average_rate));
    }

    @Test
    public void emptyUnknownAndMissingClose() {
        // With nothing stored, each list type from 2 to 4 shows the no-data area.
        for (int type = 2; type <= 4; type++) {
            assertEquals(View.VISIBLE, open(type).findViewById(R.id.no_data_area).getVisibility());
        }
        assertTrue(open(7).isFinishing());
        // Detail screens built without an intent carrying a record finish straight away.
        assertTrue(Robolectric.buildActivity(RealRateDetailActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DynamicRateDetailActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(BloodPressureDetailActivity.class).setup().get().isFinishing());
    }

    private static Activity open(int type) {
        Intent intent = new Intent().putExtra(UserHistoryDataActivity.DATA_FLAG, type);
        Activity activity = Robolectric.buildActivity(UserHistoryDataActivity.class, intent).setup().get();
        // Idling lets the page's posted loading work finish before callers read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent clickFirstRow(Activity history) {
        // Rate pages use rate_data_list and the blood page uses blood_data_list; whichever the
        // opened page holds is used.
        RecyclerView list = history.findViewById(R.id.rate_data_list) != null
                ? (RecyclerView) history.findViewById(R.id.rate_data_list)
                : (RecyclerView) history.findViewById(R.id.blood_data_list);
        // RecyclerView creates no child rows until measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, and a 1000 × 1000 layout leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // The detail intent is read from the application's shadow, not the activity's.
        return shadowOf(history.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
