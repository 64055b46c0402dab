/*
 * Checks DataSpeedHistoryActivity against rows written through the DAO: newest-first order, date
 * and time text, selection mode from a long press, the select-all icon, back leaving selection,
 * and deletion behind a Yes/No dialog. open() inserts the rows, builds the activity and waits
 * until the RecyclerView shows every row. shown() renders each visible row as its download text
 * plus "*" when selected, while saved() reads the database. Each click is followed by settle() so
 * the list rebinds before it is read.
 */
package com.symedor.networktester.speed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.DataSpeedHistoryActivity;
import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;
import com.symedor.networktester.datalayers.storage.DataSpeedHistoryDao;
import com.symedor.networktester.datalayers.storage.DataSpeedHistoryDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final DataSpeedHistoryDao dao = DataSpeedHistoryDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).daoNetworkData();
    private DataSpeedHistoryActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppHost.startProcess();
        // ButterKnife re-enables clicks from a main-looper post, which a test that ends on a click drops.
    }

    /** Saves one row per download figure, oldest first (5, 6, 7 March 2024 at 14:30, 14:31, ...), then opens the history. */
    private void open(String... downloads) {
        for (int i = 0; i < downloads.length; i++) {
            TblDataSpeedHistory row = new TblDataSpeedHistory();
            row.setDownloadSpeed(downloads[i]);
            row.setUploadSpeed("2");
            row.setPing("9");
            // Calendar months count from 0, so 2 is March; row i falls on 5+i March at 14:30+i, so
            // the third row is 7 March 14:32.
            row.setTestingDate(new GregorianCalendar(2024, 2, 5 + i, 14, 30 + i).getTimeInMillis());
            dao.insert(row);
        }
        a = Robolectric.buildActivity(DataSpeedHistoryActivity.class).setup().get();
        list = a.findViewById(R.id.rvHistory);
        // Waits up to 10 s for one laid-out child per inserted row, so row(i) reaches every row.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == downloads.length, 10000));
    }

    /** Lets the list rebind and lay out. */
    private static void settle() {
        AppHost.idle(100);
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    private View row(int i) {
        // With every row laid out, the child index matches the list position.
        return list.getChildAt(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Example: a selected row whose download is "20" gives "20*".
            out.add(text(row(i), R.id.tvDownload) + (row(i).findViewById(R.id.ivSelect).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return out;
    }

    private List<String> saved() {
        List<String> out = new ArrayList<>();
        // getAll returns insertion order, oldest first, which is the reverse of the screen, as the
        // checks below show.
        for (TblDataSpeedHistory row : dao.getAll()) {
            out.add(row.getDownloadSpeed());
        }
        return out;
    }

    private int selectAllIcon() {
        // The drawable's source resource id, so the icon can be compared with R.drawable
        // constants.
        return shadowOf(((ImageView) a.findViewById(R.id.ivSelectAll)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void historyShowsNewestFirstAndDeletesTheSelectedRows() {
        open("10", "20", "30");
        // The last inserted row has the latest date, so it comes first.
        assertEquals(Arrays.asList("30", "20", "10"), shown());
        // DateUtils.format: part 0 the date, part 3 the time.
        assertEquals("07/03/2024", text(row(0), R.id.tvTime));
        assertEquals("14:32", text(row(0), R.id.tvTimeData));

        row(1).performLongClick();
        settle();
        assertEquals(Arrays.asList("30", "20*", "10"), shown());
        assertTrue(a.findViewById(R.id.ivDelete).isShown());
        a.onBackPressed(); // leaves the selection, not the screen
        settle();
        assertEquals(Arrays.asList("30", "20", "10"), shown());
        // After back, neither the delete icon shows nor is the screen finishing.
        assertFalse(a.findViewById(R.id.ivDelete).isShown() || a.isFinishing());

        row(0).performLongClick();
        tap(row(2)); // in selection mode a tap selects
        // Rows 0 and 2 are selected and the middle row is untouched.
        assertEquals(Arrays.asList("30*", "20", "10*"), shown());
        tap(a.findViewById(R.id.ivDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.delete_data_title), text(confirm.getWindow().getDecorView(), R.id.dialogTitle));
        assertEquals(Collections.emptyList(), AppHost.cutTexts(confirm.getWindow().getDecorView()));
        tap(confirm.findViewById(R.id.llYes));
        // Deleting "30" and "10" leaves "20" both on screen and in the database.
        assertEquals(Arrays.asList("20"), shown());
        assertEquals(Arrays.asList("20"), saved());
        assertFalse(a.findViewById(R.id.ivDelete).isShown());
    }

    @Test
    public void selectAllFollowsTheSelectionAndDeletesEverything() {
        open("1", "2");
        row(0).performLongClick();
        settle();
        // With one of two rows selected the start icon shows; with all selected the select-all
        // icon shows.
        assertEquals(R.drawable.ic_selection_start, selectAllIcon());
        tap(row(1)); // the last unselected row: everything is selected
        assertEquals(R.drawable.ic_select_all, selectAllIcon());
        tap(row(1));
        assertEquals(R.drawable.ic_selection_start, selectAllIcon());

        tap(a.findViewById(R.id.ivSelectAll));
        assertEquals(Arrays.asList("2*", "1*"), shown());
        assertEquals(R.drawable.ic_select_all, selectAllIcon());
        tap(a.findViewById(R.id.ivSelectAll)); // a second tap clears the selection
        assertEquals(Arrays.asList("2", "1"), shown());
        // Clearing the selection leaves selection mode, which hides the select-all icon.
        assertFalse(a.findViewById(R.id.ivSelectAll).isShown());

        row(1).performLongClick();
        tap(a.findViewById(R.id.ivSelectAll));
        tap(a.findViewById(R.id.ivDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llNo));
        // No keeps both rows.
        assertEquals(Arrays.asList("1", "2"), saved());
        tap(a.findViewById(R.id.ivDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llYes));
        assertEquals(0, saved().size());
        View empty = a.findViewById(R.id.llEmptyViewMain);
        // With nothing left, the empty view and its message show.
        assertTrue(empty.isShown());
        assertTrue(AppHost.visibleTexts(a).contains(a.getString(R.string.data_speed_history_not_available)));
    }
}
