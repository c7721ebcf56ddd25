/*
 * Covers the me tab and the screens it opens: settings, collections, own posts, follows, history,
 * about, feedback and cache clearing. sp holds the app's "token" preferences, and api sends the
 * token and user_id stored there with each stub request, so data seeded after logIn belongs to
 * that account. History records and follows are inserted straight into the local DAO tables. meTab
 * taps the fifth bottom tab and takes the frame's last child as the tab's view.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valnerix.wj.cjxw0408xin.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.Activity.*;
import com.valnerix.wj.cjxw0408xin.Gson.Record;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.Stream;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private static final String PHONE = "13900001234";
    /**
     * The preferences file named "token", opened with mode 0 (MODE_PRIVATE).
     */
    private SharedPreferences sp;

    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("token", 0);
    }

    @Test
    public void meTabWithoutLoginAsksToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        assertEquals("未登录", text(me, R.id.tv_name1));
        for (int id : new int[]{R.id.bt_shezhi, R.id.bt_wd_shoucang, R.id.bt_wd_fabu, R.id.bt_wd_guanzhu, R.id.bt_lishijilu}) {
            // Resetting before each tap makes the checked toast belong to that tap only; each
            // protected button also starts nothing.
            ShadowToast.reset();
            guardedTap(me.findViewById(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        guardedTap(me.findViewById(R.id.bt_xiaoxi));
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());
        guardedTap(me.findViewById(R.id.bt_banbengengxin));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        guardedTap(me.findViewById(R.id.bt_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login button starts LoginActivity and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void meTabWithLoginShowsNameCountsAndOpensScreens() throws Exception {
        logIn(PHONE, "secret1");
        for (int i = 1; i <= 12; i++) { // more than a page of 10: all are counted
            api("App.Comment_CollectCURD.Add", "title", "t" + i, "url", "http://news.example/" + i + ".html");
            if (i <= 11) api("App.Comment_CURD.Add", "content", "mine " + i);
        }
        // One local follow row makes the follow count read 1 without any request.
        MyApp.getDaoSession().getUserInfoDao().insert(new UserInfo(1, "u", "t", "c", "0", "0", "3"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        assertEquals(sp.getString("user_user", null), text(me, R.id.tv_name1));
        assertEquals(View.GONE, me.findViewById(R.id.tv_name2).getVisibility());
        // Collections (12) and posts (11) are counted from the server across more than one page of
        // 10.
        assertTrue(Phone.settle(() -> "12".equals(text(me, R.id.tv_shoucang_number)) && "11".equals(text(me, R.id.tv_fabu_number))));
        assertEquals("1", text(me, R.id.tv_guanzhu_number));
        Object[][] routes = {{R.id.bt_shezhi, SettingActivity.class}, {R.id.bt_wd_shoucang, MyCollectActivity.class},
                {R.id.bt_wd_fabu, MyFaBuActivity.class}, {R.id.bt_lishijilu, RecordActivity.class},
                {R.id.bt_wd_guanzhu, MainActivity.class}};
        Intent started = null;
        for (Object[] r : routes) {
            guardedTap(me.findViewById((Integer) r[0]));
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), started.getComponent().getClassName());
        }
        assertTrue(main.isFinishing());
        MainActivity follows = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The reopened screen shows the interaction tab's add button, so the intent opened that
        // tab.
        assertTrue(follows.findViewById(R.id.layFrame).findViewById(R.id.bt_tianjia).isShown());
    }

    @Test
    public void aboutShowsNameAndVersionAndFeedbackIsSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        guardedTap(me.findViewById(R.id.bt_guanyuwomen));
        Activity about = open(main, OboutActivity.class);
        // The about screen's views are found from its window's decor view.
        assertEquals("财经新闻", text(about.getWindow().getDecorView(), R.id.tv_app_name));
        assertEquals("版本号：1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        guardedTap(me.findViewById(R.id.bt_yijianfankui));
        Activity fk = open(main, FanKuiActivity.class);
        guardedTap(fk.findViewById(R.id.bt_tijiao));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) fk.findViewById(R.id.edt_fankui)).setText("行情刷新慢");
        guardedTap(fk.findViewById(R.id.bt_tijiao));
        // The feedback screen finishes once the send has been answered.
        assertTrue(Phone.settle(fk::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheDeletesHistoryFollowsAndCacheAfterConfirm() throws Exception {
        MyApp.getDaoSession().getRecordDao().insert(new Record(2, "a", "t", "http://news.example/a.html"));
        MyApp.getDaoSession().getUserInfoDao().insert(new UserInfo(1, "u", "t", "c", "0", "0", "3"));
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picasso-cache/x.jpg");
        // A file under picasso-cache stands for cached images; the confirm must remove the whole
        // directory.
        assertTrue(junk.getParentFile().mkdirs() && junk.createNewFile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        assertEquals("1", text(me, R.id.tv_guanzhu_number));
        guardedTap(me.findViewById(R.id.bt_qingchuhuancun));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否清除缓存", text(dialog, cn.pedant.SweetAlert.R.id.title_text));
        // Nothing is deleted while the dialog is only showing.
        assertEquals(1, MyApp.getDaoSession().getRecordDao().loadAll().size());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(MyApp.getDaoSession().getRecordDao().loadAll().isEmpty());
        assertTrue(MyApp.getDaoSession().getUserInfoDao().loadAll().isEmpty());
        assertFalse(junk.getParentFile().exists());
        // The follow count on the already-open me tab drops to 0 after clearing.
        assertEquals("0", text(me, R.id.tv_guanzhu_number));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionsPageRefreshDeleteAndOpen() throws Exception {
        logIn(PHONE, "secret1");
        for (int i = 1; i <= 12; i++) {
            api("App.Comment_CollectCURD.Add", "title", "t" + i, "url", "http://news.example/" + i + ".html");
        }
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.rec_mycollect);
        View refresh = a.findViewById(R.id.refreshLayout);
        assertTrue(Phone.settle(() -> rows(list).getChildCount() == 10));
        assertEquals(View.GONE, a.findViewById(R.id.zanwushangcang).getVisibility());
        pull(refresh, -300);
        assertTrue(Phone.settle(() -> rows(list).getChildCount() == 12));
        // Row 11 is t1, so collections are listed newest first.
        assertEquals("t1", text(rows(list).getChildAt(11), R.id.tv_yw_title));
        guardedTap(rows(list).getChildAt(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t12", detail.getStringExtra("title"));
        assertEquals("http://news.example/12.html", detail.getStringExtra("url"));
        longPress(rows(list).getChildAt(0));
        assertNull(shadowOf(a).getNextStartedActivity()); // the press deletes, it opens nothing
        // The long press deletes t12 and reloads page 1: t11 on top and 10 rows.
        assertTrue(Phone.settle(() -> "t11".equals(text(rows(list).getChildAt(0), R.id.tv_yw_title))));
        assertEquals(10, rows(list).getChildCount());
        // No other title begins with t12, so the substring check fails only if t12 is still
        // stored.
        assertFalse(api("App.Comment_CollectCURD.Get_list", "page", "1", "perpage", "20").contains("t12"));
        pull(refresh, -300); // the reload after a delete pages on from page 2 again
        // Eleven collections remain, so page 2 adds the one row left.
        assertTrue(Phone.settle(() -> rows(list).getChildCount() == 11));
        api("App.Comment_CollectCURD.Add", "title", "t13", "url", "http://news.example/13.html");
        pull(refresh, 300);
        // A pull down reloads page 1, and the collection added through the stub shows on top.
        assertTrue(Phone.settle(() -> "t13".equals(text(rows(list).getChildAt(0), R.id.tv_yw_title))));
    }

    @Test
    public void myCollectionsShowTheEmptyViewAndNoRowsOnceTheLastIsDeleted() throws Exception {
        logIn(PHONE, "secret1");
        api("App.Comment_CollectCURD.Add", "title", "t1", "url", "http://news.example/1.html");
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.rec_mycollect);
        assertTrue(Phone.settle(() -> rows(list).getChildCount() == 1));
        rows(list).getChildAt(0).performLongClick();
        // Deleting the only collection shows the empty view, leaves no rows and hides the progress
        // view.
        assertTrue(Phone.settle(() -> a.findViewById(R.id.zanwushangcang).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(list).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void myPostsListOwnPostsAndOpenThePostPage() throws Exception {
        logIn(PHONE, "secret1");
        api("App.Comment_CURD.Add", "content", "我的第一帖");
        MyFaBuActivity a = Robolectric.buildActivity(MyFaBuActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.rec_kuaixun);
        assertTrue(Phone.settle(() -> rows(list).getChildCount() > 0));
        // Waiting for any row first, then asserting exactly one, catches a list that shows extra
        // rows.
        assertEquals(1, rows(list).getChildCount());
        assertEquals("我的第一帖", text(rows(list).getChildAt(0), R.id.tv_content));
        rows(list).getChildAt(0).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(PJDetailActivity.class.getName(), post.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PJDetailActivity.class, post).setup().get();
        assertEquals("我的第一帖", text(page.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void historyNewestOnTopOrEmptyView() throws Exception {
        // With no records, the history screen shows its empty view.
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.zanwujilu).getVisibility());
        MyApp.getDaoSession().getRecordDao().insert(new Record(2, "old", "t1", "http://news.example/old.html"));
        // Records are inserted old then new, and the list must show the newer one first.
        MyApp.getDaoSession().getRecordDao().insert(new Record(2, "new", "t2", "http://news.example/new.html"));
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.zanwujilu).getVisibility());
        ViewGroup rows = rows(a.findViewById(R.id.rec_mycollect));
        assertEquals("new", text(rows.getChildAt(0), R.id.tv_yw_title));
        assertEquals("old", text(rows.getChildAt(1), R.id.tv_yw_title));
        guardedTap(rows.getChildAt(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("new", detail.getStringExtra("title"));
        assertEquals("http://news.example/new.html", detail.getStringExtra("url"));
    }

    private static ViewGroup rows(View list) {
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    private static Activity open(Activity from, Class<? extends Activity> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * In a freshly built main screen the me tab's view is added last, so it is the frame's final
     * child.
     */
    private View meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(4).performClick();
        idle();
        ViewGroup frame = main.findViewById(R.id.layFrame);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /** A service request with the stored login, as the app sends it. */
    private String api(String service, String... kv) throws Exception {
        return post(service, Stream.concat(Stream.of("token", sp.getString("token", ""), "userid", sp.getString("user_id", "")),
                Stream.of(kv)).toArray(String[]::new));
    }
}
