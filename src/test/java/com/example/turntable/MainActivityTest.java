/*
 * Robolectric tests that drive MainActivity's two lists as a user would. They check the database,
 * preferences, files, posted EventBus strings, dialogs and toasts. setUp seeds three turntable
 * items (10 甲, 20 乙 as the default, 30 丙) and two bills (7 and 8) whose paths point at real empty
 * files. It then registers for events and starts the activity, so the adapters load those rows.
 * Helpers idle the main looper before finding a row, because RecyclerView lays out rows through
 * posted work.
 */
package com.example.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.turntable.Enity.Copay_Bills;
import com.example.turntable.Enity.Turntable_Item;
import com.example.turntable.Page.Turntable_Page.Turntable_Custom;
import com.example.turntable.Tools.Copay_List_Adapter;
import com.example.turntable.Tools.Turantable_List_Adapter;
import com.example.turntable.Utils.FinalDataUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The two list ids. text and checkboxes also use them to choose each list's row view ids.
     */
    private static final int T = R.id.main_turntable_list, B = R.id.main_bill_list;
    /**
     * Strings received from EventBus in the order they were posted. Tests compare the whole list
     * exactly.
     */
    private final List<String> posts = new ArrayList<>();
    /**
     * Read when the test object is built, so it relies on the Application having already set its
     * instance.
     */
    private final TurnTableApplication app = TurnTableApplication.getInstance();
    private File image7, image8;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * EventBus delivers each posted String here on the posting thread by default, so a click's
     * post is recorded before performClick returns.
     */
    @Subscribe
    public void onEvent(String event) {
        posts.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // These lists are static and outlive each test, so they are emptied first.
        FinalDataUtils.idlist.clear();
        FinalDataUtils.bill_idlist.clear();
        image7 = new File(app.getFilesDir(), "7.png");
        image8 = new File(app.getFilesDir(), "8.png");
        // createNewFile returns false when the file already exists, so leftovers also fail this
        // check.
        assertTrue(image7.createNewFile() && image8.createNewFile());
        // Fixed ids keep the expected ids known. Only 乙 holds level "1", so it is the one default.
        app.db.execSQL("INSERT INTO turntable_item VALUES (10, '甲', '0'), (20, '乙', '1'), (30, '丙', '0')");
        // The bill paths are absolute file paths, bound as arguments.
        app.db.execSQL("INSERT INTO copay_bills VALUES (7, '账单一', ?), (8, '账单二', ?)", new Object[]{image7.getPath(), image8.getPath()});
        EventBus.getDefault().register(this);
        // setup runs create, start, postCreate, resume and visible, so the adapters already hold
        // the seeded rows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one object for the whole process, so a subscriber left registered
        // would keep collecting posts from later tests.
        EventBus.getDefault().unregister(this);
    }

    private RecyclerView list(int list) {
        return activity.findViewById(list);
    }

    private View row(int list, int position) {
        // Idling runs pending layout. findViewHolderForAdapterPosition returns null for a row that
        // is not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private <V extends View> V view(int list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private String text(int list, int position) {
        // The explicit type argument fixes V as TextView so that getText compiles.
        return this.<TextView>view(list, position, list == T ? R.id.turntablelist_dialog01_t1 : R.id.copaylist_dialog01_t1).getText().toString();
    }

    private void checkboxes(int list, int visibility, boolean checked) {
        // Visits every adapter position, so any one mismatched row fails the test.
        for (int i = 0; i < list(list).getAdapter().getItemCount(); i++) {
            CheckBox box = view(list, i, list == T ? R.id.turntablelist_dialog01_check1 : R.id.copaylist_dialog01_check1);
            assertEquals(visibility, box.getVisibility());
            assertEquals(checked, box.isChecked());
        }
    }

    // Binds the row shown at one position to another, as a recycled row is.
    @SuppressWarnings("unchecked")
    private void rebind(int list, int from, int to) {
        ((RecyclerView.Adapter) list(list).getAdapter()).bindViewHolder(list(list).findViewHolderForAdapterPosition(from), to);
    }

    /**
     * AlertDialog delivers button clicks through a posted message, so idling runs the listener and
     * its toast before the assertions.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start_showsStoredTurntablesAndBills() {
        // The counts match the rows seeded in setUp, and position 0 is the first row inserted.
        assertEquals(3, list(T).getAdapter().getItemCount());
        assertEquals(2, list(B).getAdapter().getItemCount());
        assertEquals("甲", text(T, 0));
        assertEquals("账单一", text(B, 0));
    }

    @Test
    public void turntableRows_showAliasAndBadgeOnlyOnDefault() {
        assertEquals("丙", text(T, 2));
        // Only 乙, seeded with level "1", shows the badge, at position 1.
        assertEquals(View.GONE, view(T, 0, R.id.turntablelist_dialog01_b1).getVisibility());
        assertEquals(View.VISIBLE, view(T, 1, R.id.turntablelist_dialog01_b1).getVisibility());
        assertEquals(View.GONE, view(T, 2, R.id.turntablelist_dialog01_b1).getVisibility());
    }

    @Test
    public void tappingTurntable_makesItDefaultInMemoryAndPostsJump() {
        row(T, 0).performClick();
        // The tap on 甲 posts "跳转" followed by its id, 10.
        assertEquals(List.of("跳转10"), posts);
        // The in-memory level change shows only after a full rebind, which then puts the badge on
        // 甲.
        list(T).getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, view(T, 0, R.id.turntablelist_dialog01_b1).getVisibility());
        // The tap wrote nothing to the database: 甲's stored level is still "0".
        assertEquals("0", app.queryData().get(0).getLevel());
    }

    @Test
    public void longPressTurntable_postsAndShowsEveryCheckbox() {
        // A long press on any row switches the whole list to selection mode, so every box shows
        // and none is checked.
        row(T, 1).performLongClick();
        assertEquals(List.of("变换为删除"), posts);
        checkboxes(T, View.VISIBLE, false);
    }

    @Test
    public void markingTurntables_collectsTheirIds() {
        // Checkboxes appear only in selection mode, so the long press comes first.
        row(T, 0).performLongClick();
        view(T, 0, R.id.turntablelist_dialog01_check1).performClick();
        view(T, 2, R.id.turntablelist_dialog01_check1).performClick();
        // Ids are added in click order, not in position order.
        assertEquals(List.of(10, 30), FinalDataUtils.idlist);
        // A second click unchecks 甲 and removes only id 10.
        view(T, 0, R.id.turntablelist_dialog01_check1).performClick();
        assertEquals(List.of(30), FinalDataUtils.idlist);
        // The row at position 2 is checked (30) and gets bound to unchecked 甲. Setting its box
        // during the bind must not fire the listener, or 30 would be dropped or 10 added.
        rebind(T, 2, 0);
        assertEquals(List.of(30), FinalDataUtils.idlist);
    }

    @Test
    public void deletingDefaultTurntable_handsDefaultToNextThenPrevious() {
        // img2 is the delete button, and 乙 at position 1 is the default.
        view(T, 1, R.id.turntablelist_dialog01_img2).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(T).getAdapter().getItemCount());
        List<Turntable_Item> stored = app.queryData();
        // Deleting the default passes level "1" to the next row, 丙 (id 30), and stores it.
        assertEquals(30, (int) stored.get(1).getId());
        assertEquals("1", stored.get(1).getLevel());
        // 丙 is now the default and the last row: the previous one takes over.
        view(T, 1, R.id.turntablelist_dialog01_img2).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        stored = app.queryData();
        assertEquals(1, stored.size());
        // Only 甲 is left, and it now holds the stored default.
        assertEquals("1", stored.get(0).getLevel());
        assertEquals("甲", text(T, 0));
    }

    @Test
    public void cancellingDeletes_changesNothing() {
        // A negative answer on either list must leave the database, both adapters and the bill
        // image untouched.
        view(T, 1, R.id.turntablelist_dialog01_img2).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消！", ShadowToast.getTextOfLatestToast());
        view(B, 0, R.id.copaylist_dialog01_img2).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, app.queryData().size());
        assertEquals(2, app.queryData2().size());
        assertEquals(3, list(T).getAdapter().getItemCount());
        assertEquals(2, list(B).getAdapter().getItemCount());
        assertTrue(image7.exists());
    }

    @Test
    public void selectionMode_ignoresTapEditAndDelete() {
        // Both lists are put in selection mode. Their long-press posts are then cleared, so only
        // later posts would show.
        row(T, 0).performLongClick();
        row(B, 0).performLongClick();
        posts.clear();
        row(T, 0).performClick();
        row(B, 0).performClick();
        view(T, 0, R.id.turntablelist_dialog01_img1).performClick();
        view(T, 0, R.id.turntablelist_dialog01_img2).performClick();
        view(B, 0, R.id.copaylist_dialog01_img2).performClick();
        // No event, no dialog and no started activity show that taps, edit and delete are all
        // ignored in this mode.
        assertEquals(List.of(), posts);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editingTurntable_savesNameAndListShowsIt() throws Exception {
        // img1 opens the edit page for 甲 with symbol 1.
        view(T, 0, R.id.turntablelist_dialog01_img1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Turntable_Custom.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("symbol", 0));
        Turntable_Custom custom = Robolectric.buildActivity(Turntable_Custom.class, intent).setup().get();
        CountDownLatch done = new CountDownLatch(1);
        // The executor runs tasks in order on one thread, so this latch counts down only after the
        // page's load. Idling then runs the posted setText.
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored JSON still holds the old name 甲.
        assertTrue(app.getStringData("item").contains("甲"));
        EditText name = custom.findViewById(R.id.turntable_custom_name);
        assertEquals("甲", name.getText().toString());
        name.setText("丁");
        // Save writes 丁 under id 10 and finishes the page.
        custom.findViewById(R.id.turntable_custom_save).performClick();
        assertTrue(custom.isFinishing());
        // Stopping and restarting MainActivity calls onRestart, which reloads the list from the
        // database.
        controller.pause().stop().restart().resume();
        assertEquals("丁", text(T, 0));
        assertEquals("丁", app.queryData().get(0).getAlias_name());
    }

    @Test
    public void turntableSetData_replacesRowsAndSetsSelectionMode() {
        Turantable_List_Adapter adapter = (Turantable_List_Adapter) list(T).getAdapter();
        List<Turntable_Item> items = new ArrayList<>(List.of(new Turntable_Item(40, "戊", "0")));
        // The three-argument setData with true, true shows the new row with its box visible and
        // checked.
        adapter.setData(items, true, true);
        assertEquals("戊", text(T, 0));
        checkboxes(T, View.VISIBLE, true);
        // The "刷新" overload reloads the stored rows and turns selection mode off, which hides the
        // boxes.
        adapter.setData(app.queryData(), "刷新");
        assertEquals(3, adapter.getItemCount());
        assertFalse(adapter.isIsLong());
        assertEquals(View.GONE, view(T, 2, R.id.turntablelist_dialog01_check1).getVisibility());
    }

    @Test
    public void billRows_showTitleAndNoCheckbox() {
        assertEquals("账单二", text(B, 1));
        // Outside selection mode, every bill box is hidden and unchecked.
        checkboxes(B, View.GONE, false);
    }

    @Test
    public void tappingBill_postsItsImagePath() {
        row(B, 1).performClick();
        // A bill tap posts "发送图片路径" followed by the stored path.
        assertEquals(List.of("发送图片路径" + image8.getPath()), posts);
    }

    @Test
    public void longPressBill_postsAndShowsEveryCheckbox() {
        row(B, 0).performLongClick();
        assertEquals(List.of("账单删除"), posts);
        checkboxes(B, View.VISIBLE, false);
    }

    @Test
    public void markingBills_collectsTheirIds() {
        row(B, 0).performLongClick();
        view(B, 1, R.id.copaylist_dialog01_check1).performClick();
        view(B, 0, R.id.copaylist_dialog01_check1).performClick();
        // 8 comes before 7, in click order.
        assertEquals(List.of(8, 7), FinalDataUtils.bill_idlist);
        view(B, 1, R.id.copaylist_dialog01_check1).performClick();
        assertEquals(List.of(7), FinalDataUtils.bill_idlist);
        // Row 0 is checked (7) and gets bound to unchecked 账单二. Setting its box must not fire the
        // listener and change the list.
        rebind(B, 0, 1);
        assertEquals(List.of(7), FinalDataUtils.bill_idlist);
    }

    @Test
    public void deletingBill_removesRowAndImage() {
        // Confirming deletes bill 7 and its file at the stored path, leaving bill 8 and its file.
        view(B, 0, R.id.copaylist_dialog01_img2).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(8, (int) app.queryData2().get(0).getId());
        assertEquals(1, app.queryData2().size());
        assertFalse(image7.exists());
        assertTrue(image8.exists());
        assertEquals("账单二", text(B, 0));
    }

    @Test
    public void billSetData_replacesRowsAndSetsCheckboxes() {
        Copay_List_Adapter adapter = (Copay_List_Adapter) list(B).getAdapter();
        // The path "x" names no real file. This test only shows the row and never touches the
        // file.
        adapter.setData(new ArrayList<>(List.of(new Copay_Bills(9, "账单三", "x"))), true, true);
        assertEquals("账单三", text(B, 0));
        checkboxes(B, View.VISIBLE, true);
        // false, false hides and unchecks every box again.
        adapter.setData(app.queryData2(), false, false);
        checkboxes(B, View.GONE, false);
    }
}
