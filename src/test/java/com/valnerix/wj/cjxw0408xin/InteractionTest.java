/*
 * Tests the main screen's bottom tabs and the interaction tab's two lists: posts, replies, likes
 * and follows, against the Server stub reset before each test. login registers a fixed phone on
 * the stub, logs in with a direct request, and writes the returned token, user_id and user_user
 * into the preferences, so screens opened afterwards act as that user. Tests that skip login run
 * logged out. Follows are read back from the local UserInfo table. answered waits for the request
 * threads an action starts, so a test can then check that nothing changed.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.valnerix.wj.cjxw0408xin.Ui.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnerix.wj.cjxw0408xin.Activity.*;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
    }

    @Test
    public void mainScreenKeepsEachTabsFragmentOpensOnInteractionWithId2AndWarnsOnBack() {
        MainActivity main = main(0);
        ViewGroup bar = main.findViewById(R.id.bottomNavigationBar);
        ViewGroup frame = main.findViewById(R.id.layFrame);
        View[] first = new View[5];
        // Each tab is visited once, then again in another order. The view first shown for a tab
        // must come back on every later visit, and the frame must end with one child per tab.
        for (int i : new int[]{0, 1, 2, 3, 4, 0, 3, 1, 4, 2}) {
            // Tab 0 is already shown when the screen opens, so only that first visit skips the
            // click.
            if (i != 0 || first[0] != null) bar.getChildAt(i).performClick();
            idle();
            if (first[i] == null) first[i] = shown(frame);
            assertSame("tab " + i, first[i], shown(frame));
        }
        assertEquals(5, frame.getChildCount());

        // The id extra 2 opens the screen on the interaction tab, whose view contains the add
        // button.
        main = main(2);
        bar = main.findViewById(R.id.bottomNavigationBar);
        frame = main.findViewById(R.id.layFrame);
        View huDong = shown(frame);
        assertNotNull(huDong.findViewById(R.id.bt_tianjia));
        bar.getChildAt(0).performClick();
        bar.getChildAt(2).performClick();
        assertSame(huDong, shown(frame));

        // Back returns true and shows the warning toast, so the first press is consumed.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendedListsPagesLikesFollowsAndOpensAPost() throws Exception {
        login();
        View hd = interactionTab();
        View row = row(list(hd, 0), 0);
        assertEquals("股海老张", text(row, R.id.tv_user));
        assertEquals("今天大盘缩量，大家怎么看？", text(row, R.id.tv_content));
        assertEquals("12", text(row, R.id.tv_dianzan));
        assertEquals("12", text(row, R.id.tv_tv_pingjia));
        pull(layout(list(hd, 0)), -300);
        assertTrue(Phone.settle(() -> rows(list(hd, 0)) == 12));

        // A like raises the count from 12 to 13 and switches the icon; a second click undoes both
        // once the server answers.
        row.findViewById(R.id.bt_dianzan).performClick();
        assertTrue(Phone.settle(() -> "13".equals(text(row, R.id.tv_dianzan))));
        assertEquals(R.mipmap.img_hd_ic_dzxz, icon(row));
        row.findViewById(R.id.bt_dianzan).performClick();
        assertTrue(Phone.settle(() -> "12".equals(text(row, R.id.tv_dianzan))));
        assertEquals(R.mipmap.img_hd_ic_dz, icon(row));

        // A follow is written to the local table without waiting for the server, and its tuijianid
        // is the post id, 12, the same id the post page receives below.
        row.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("已关注", text(row, R.id.tv_guanzhu));
        assertEquals("12", follows().get(0).getTuijianid());
        tab(hd, 1);
        assertEquals("已关注", text(row(list(hd, 1), 0), R.id.tv_guanzhu));
        tab(hd, 0);
        row.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("关注", text(row, R.id.tv_guanzhu));
        assertTrue(follows().isEmpty());
        // The 关注 page's list empties as soon as the only follow is removed.
        assertEquals(0, rows(list(hd, 1)));

        Intent next = tapped(row);
        assertEquals(PJDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        assertEquals("今天大盘缩量，大家怎么看？", next.getStringExtra("content"));
        assertEquals(text(row, R.id.tv_time), next.getStringExtra("time"));

        pull(layout(list(hd, 0)), 300); // a refresh: the next pull-up asks for page 2 again
        assertTrue(Phone.settle(() -> rows(list(hd, 0)) == 10));
        pull(layout(list(hd, 0)), -300);
        assertTrue(Phone.settle(() -> rows(list(hd, 0)) == 12));
    }

    @Test
    public void followedTabOpensItsPostsAndPlusPostsANewOne() throws Exception {
        login();
        // A second MainActivity is opened on the interaction tab with its 关注 page shown, then
        // destroyed, to check that a closed screen is not updated.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2)).setup();
        View closedHd = shown(closed.get().findViewById(R.id.layFrame));
        tab(closedHd, 1);
        ViewGroup stale = list(closedHd, 1);
        closed.destroy(); // a closed screen's 关注 list hears of no later follow
        View hd = interactionTab();
        row(list(hd, 0), 1).findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(0, rows(stale));
        tab(hd, 1);
        View row = row(list(hd, 1), 0);
        assertEquals(1, rows(list(hd, 1)));
        assertEquals("定投指数基金要坚持多久？", text(row, R.id.tv_content));
        assertEquals("已关注", text(row, R.id.tv_guanzhu));
        // Row 1 of 推荐 is post 11, so the single followed post opens with id 11.
        assertEquals("11", tapped(row).getStringExtra("id"));

        Intent next = tapped(hd.findViewById(R.id.bt_tianjia));
        TianJiaActivity add = Robolectric.buildActivity(TianJiaActivity.class, next).setup().get();
        EditText box = add.findViewById(R.id.et_contents);
        // An empty box is refused with a toast before anything is sent.
        add.findViewById(R.id.bt_fabu).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        box.setText("新手报到");
        add.findViewById(R.id.bt_fabu).performClick();
        assertTrue(Phone.settle(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful post the input box is cleared.
        assertEquals("", box.getText().toString());

        tab(hd, 0);
        // The pull down reloads 推荐, and the new post must appear as its row 0.
        pull(layout(list(hd, 0)), 300);
        assertTrue(Phone.settle(() -> "新手报到".equals(text(row(list(hd, 0), 0), R.id.tv_content))));
        MyFaBuActivity mine = Robolectric.buildActivity(MyFaBuActivity.class).setup().get();
        ViewGroup mineList = mine.findViewById(R.id.rec_kuaixun);
        assertTrue(Phone.settle(() -> rows(mineList) == 1));
        assertEquals("新手报到", text(row(mineList, 0), R.id.tv_content));
    }

    @Test
    public void postPageShowsRepliesPagesAndTakesAReply() throws Exception {
        login();
        View hd = interactionTab();
        View post = row(list(hd, 0), 0);
        PJDetailActivity page = Robolectric.buildActivity(PJDetailActivity.class, tapped(post)).setup().get();
        assertEquals("今天大盘缩量，大家怎么看？", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(text(post, R.id.tv_time), ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        ViewGroup replies = page.findViewById(R.id.rec_huifu);
        assertTrue(Phone.settle(() -> rows(replies) == 10));
        assertEquals("继续观望", text(row(replies, 0), R.id.tv_content));
        pull(layout(replies), -300);
        assertTrue(Phone.settle(() -> rows(replies) == 12));

        EditText box = page.findViewById(R.id.edt_huifu);
        page.findViewById(R.id.bt_fasong).performClick();
        assertEquals("请输入要回复的内容", ShadowToast.getTextOfLatestToast());
        box.setText("说得好");
        page.findViewById(R.id.bt_fasong).performClick();
        // A reply reloads the list from page 1: 10 rows with the new reply on top.
        assertTrue(Phone.settle(() -> rows(replies) == 10 && "说得好".equals(text(row(replies, 0), R.id.tv_content))));
        assertEquals("", box.getText().toString());
        // The reply's author is shown as the prefix followed by the phone from index 7, its last
        // four digits (8000 for this phone).
        assertEquals("用户" + PHONE.substring(7), text(row(replies, 0), R.id.tv_user));
        pull(layout(replies), -300); // after the reload, page 2 again: replies 11 to 13
        assertTrue(Phone.settle(() -> rows(replies) == 13));
    }

    @Test
    public void likesPostsAndRepliesNeedALoginAndTheLikedStateComesFromTheServer() throws Exception {
        View hd = interactionTab();
        View row = row(list(hd, 0), 0);
        // Logged out, the like request is answered but the count stays at 12.
        answered(() -> row.findViewById(R.id.bt_dianzan).performClick());
        assertEquals("12", text(row, R.id.tv_dianzan));
        TianJiaActivity add = Robolectric.buildActivity(TianJiaActivity.class).setup().get();
        EditText box = add.findViewById(R.id.et_contents);
        box.setText("游客");
        answered(() -> add.findViewById(R.id.bt_fabu).performClick());
        // Logged out, posting shows no toast and keeps the text in the box.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("游客", box.getText().toString());
        PJDetailActivity page = Robolectric.buildActivity(PJDetailActivity.class, tapped(row)).setup().get();
        ViewGroup replies = page.findViewById(R.id.rec_huifu);
        assertTrue(Phone.settle(() -> rows(replies) == 10));
        EditText reply = page.findViewById(R.id.edt_huifu);
        reply.setText("游客");
        answered(() -> page.findViewById(R.id.bt_fasong).performClick());
        assertEquals("游客", reply.getText().toString());

        login();
        View hd2 = interactionTab();
        row(list(hd2, 0), 0).findViewById(R.id.bt_dianzan).performClick();
        assertTrue(Phone.settle(() -> "13".equals(text(row(list(hd2, 0), 0), R.id.tv_dianzan))));
        View liked = row(list(hd2, 0), 0);
        pull(layout(list(hd2, 0)), 300);
        // The refresh is finished once row 0 is a new view, so the 13 and the liked icon checked
        // next come from the reloaded data.
        assertTrue(Phone.settle(() -> row(list(hd2, 0), 0) != liked));
        assertEquals("13", text(row(list(hd2, 0), 0), R.id.tv_dianzan));
        assertEquals(R.mipmap.img_hd_ic_dzxz, icon(row(list(hd2, 0), 0)));
    }

    @Test
    public void followsTogglePerPostAndEmptyOrEndedPagesChangeNothing() throws Exception {
        View hd = interactionTab();
        ViewGroup list = list(hd, 0);
        row(list, 0).findViewById(R.id.tv_guanzhu).performClick();
        row(list, 1).findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(2, follows().size());
        row(list, 0).findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("关注", text(row(list, 0), R.id.tv_guanzhu));
        assertEquals("11", follows().get(0).getTuijianid());
        View before = row(list, 1);
        pull(layout(list), 300);
        // After a refresh the rows are new views; row 0 shows 关注 and row 1 已关注, so follow state is
        // read again from the local table.
        assertTrue(Phone.settle(() -> row(list, 1) != before));
        assertEquals("关注", text(row(list, 0), R.id.tv_guanzhu));
        assertEquals("已关注", text(row(list, 1), R.id.tv_guanzhu));

        // Both pull-ups come after the last page, and the list must stay at 12 rows.
        answered(() -> pull(layout(list), -300));
        answered(() -> pull(layout(list), -300));
        assertEquals(12, rows(list));
        Intent next = tapped(row(list, 2));
        PJDetailActivity[] page = new PJDetailActivity[1];
        // Post row 2 has no replies; the page is built inside answered so its first request is
        // waited for.
        answered(() -> page[0] = Robolectric.buildActivity(PJDetailActivity.class, next).setup().get());
        ViewGroup replies = page[0].findViewById(R.id.rec_huifu);
        assertEquals(0, rows(replies));
        answered(() -> pull(layout(replies), -300));
        assertEquals(0, rows(replies));
    }


    /**
     * An 11-digit phone; the reply test uses its last four digits.
     */
    private static final String PHONE = "13800138000";

    /**
     * Logs in through a direct request, not the login screen. commit writes the preferences
     * synchronously, so a screen opened right after sees the token.
     */
    private static void login() throws Exception {
        register(PHONE, "123456");
        JsonObject d = JsonParser.parseString(post("App.User_User.Login", "phone", PHONE, "pwd", "123456")).getAsJsonObject()
                .getAsJsonObject("data");
        prefs().edit()
                .putString("token", d.get("token").getAsString()).putString("user_id", d.get("user_id").getAsString())
                .putString("user_user", d.get("user_user").getAsString()).commit();
    }

    private static MainActivity main(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** MainActivity opened on the interaction tab, 推荐 loaded: the tab's view. */
    private static View interactionTab() {
        // Waits until 推荐 shows its first page of 10 rows before returning the tab's view.
        View hd = shown(main(2).findViewById(R.id.layFrame));
        assertTrue(Phone.settle(() -> rows(list(hd, 0)) == 10));
        return hd;
    }

    /** The list of the interaction tab's page (0 推荐, 1 关注). */
    private static ViewGroup list(View hd, int page) {
        return ((ViewGroup) hd.findViewById(R.id.vp)).getChildAt(page).findViewById(R.id.rec_kuaixun);
    }

    private static void tab(View hd, int page) {
        ((ViewGroup) ((ViewGroup) hd.findViewById(R.id.stl)).getChildAt(0)).getChildAt(page).performClick();
        idle();
    }

    private static int rows(ViewGroup list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    private static View row(ViewGroup list, int i) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(i);
    }

    /**
     * The resource id the like icon's drawable was created from, read through its Robolectric
     * shadow.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_dz)).getDrawable()).getCreatedFromResId();
    }

    private static List<UserInfo> follows() {
        return MyApp.getDaoSession().getUserInfoDao().loadAll();
    }

    /**
     * Fails if more than one child is visible; returns null if none is.
     */
    private static View shown(ViewGroup frame) {
        View shown = null;
        for (int c = 0; c < frame.getChildCount(); c++) {
            if (frame.getChildAt(c).getVisibility() == View.VISIBLE) {
                assertNull("one shown", shown);
                shown = frame.getChildAt(c);
            }
        }
        return shown;
    }

    /** A tap guarded by isFastClick (ignored within a second of the last): the activity it starts. */
    private static Intent tapped(View v) throws InterruptedException {
        guardedTap(v);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The refresh layout the list is in. */
    private static View layout(ViewGroup list) {
        return (View) list.getParent();
    }

    /** Runs the action, then waits for the answers of the requests it sent. */
    private static void answered(Runnable action) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
        idle();
    }
}
