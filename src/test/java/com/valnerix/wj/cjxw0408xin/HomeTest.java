package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnerix.wj.cjxw0408xin.Activity.*;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
    }

    @Test
    public void wealthAndNewsTabsListTheirChannelsAndOpenAnArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(list) == 4));
        View row = row(list, 0);
        assertEquals("个税汇算清缴提醒", text(row, R.id.tv_zx_title));
        assertEquals("三月起可办理退税", text(row, R.id.tv_zx_content));
        assertTrue(text(row, R.id.tv_zx_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(shown(row.findViewById(R.id.tv_zx_photo)));
        tap(row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("个税汇算清缴提醒", next.getStringExtra("title"));
        assertEquals("http://news.example/Oeeee.Zx/314/4.html", next.getStringExtra("url"));
        assertEquals(1, next.getIntExtra("collect", 0));

        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.stl)).getChildAt(0)).getChildAt(1)); // 资讯
        RecyclerView news = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(news) == 4));
        assertEquals("统计局发布月度数据", text(row(news, 0), R.id.tv_zx_title));
    }

    @Test
    public void feedsPageOnPullAndStopAtTheEnd() {
        Server.data.getAsJsonObject("feeds").add("Oeeee.Zx/191", new JsonArray()); // 资讯: an empty first page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        RecyclerView list = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(list) == 4));
        assertTrue(drag(refresh, -200, true)); // page 2 (of "yaowen", as the code asks)
        assertTrue(Phone.settle(() -> rows(list) == 6));
        assertEquals("国债期货全线收涨", text(row(list, 4), R.id.tv_zx_title));
        assertTrue(drag(refresh, -200, true)); // page 3: null, the end
        assertTrue(Phone.settle(() -> drag(refresh, 200, false)));
        assertFalse(drag(refresh, -200, false));
        assertEquals(6, rows(list));
        assertTrue(drag(refresh, 200, true)); // reload
        assertTrue(Phone.settle(() -> rows(list) == 4));
        assertTrue(drag(refresh, -200, false));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.stl)).getChildAt(0);
        tap(tabs.getChildAt(1));
        RecyclerView news = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> page(main).findViewById(R.id.ProgressBar).getVisibility() == View.GONE));
        assertEquals(0, rows(news));

        tap(tabs.getChildAt(2)); // 专题: 12 topics, 10 a page
        SmartRefreshLayout topicRefresh = page(main).findViewById(R.id.refreshLayout);
        RecyclerView topics = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(topics) == 10));
        assertTrue(drag(topicRefresh, -200, true));
        assertTrue(Phone.settle(() -> rows(topics) == 12));
        assertTrue(drag(topicRefresh, -200, true));
        assertTrue(Phone.settle(() -> drag(topicRefresh, 200, false)));
        assertFalse(drag(topicRefresh, -200, false));
        assertEquals(12, rows(topics));
        assertTrue(drag(topicRefresh, 200, true)); // reload; the refresh ends and paging goes on
        assertTrue(Phone.settle(() -> rows(topics) == 10));
        assertTrue(drag(topicRefresh, -200, false));
    }

    @Test
    public void topicTabOpensATopicWithItsSectionsAndArticles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.stl)).getChildAt(0)).getChildAt(2));
        RecyclerView topics = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(topics) == 10));
        assertEquals("美联储议息会议", text(row(topics, 0), R.id.tv_zt_title));
        assertTrue(shown(row(topics, 0).findViewById(R.id.img_zt_photo)));
        guardedTap(row(topics, 0));
        ZhuanLanActivity topic = Robolectric.buildActivity(ZhuanLanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("美联储议息会议", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView sections = topic.findViewById(R.id.rec_zhuanti), articles = topic.findViewById(R.id.rec_wenzhang);
        assertTrue(Phone.settle(() -> rows(sections) == 2));
        assertEquals("会后解读", text(row(sections, 1), R.id.tv_title));
        assertEquals("点阵图怎么看", text(row(articles, 1), R.id.tv_title));
        tap(row(sections, 1));
        assertEquals("声明措辞变化", text(row(articles, 0), R.id.tv_title));
        guardedTap(row(articles, 0));
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("声明措辞变化", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").endsWith("/zt/wh/12/1-1.html"));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.view_sousuo, R.id.bt_cjzt, R.id.bt_cjzl};
        Class<?>[] screens = {SouSuoActivity.class, SYZhuanTiActivity.class, SYZhuanLanActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            guardedTap(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] pages = {R.id.bt_jcsp, R.id.bt_dsxy, R.id.bt_xsxz};
        String[] titles = {"风险告知", "大师学院", "新手须知"};
        String[] urls = {"http://help.example/pages/xsxt/zh-CN/index.html",
                "http://help.example/pages/xsxt/zh-CN/index.html", "http://app.example/html/xsxt/xs0.html"};
        for (int i = 0; i < pages.length; i++) {
            guardedTap(main.findViewById(pages[i]));
            Activity page = Robolectric.buildActivity(XueYuanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void columnScreensListAndLoadMoreByBottomId() {
        Activity column;
        synchronized (Server.class) { // the server answers once the screen is up
            column = Robolectric.buildActivity(SYZhuanLanActivity.class).setup().get();
            assertEquals(View.VISIBLE, column.findViewById(R.id.progress).getVisibility());
        }
        View progress = column.findViewById(R.id.progress);
        RecyclerView list = column.findViewById(R.id.rec_sy_zhuanlan);
        assertTrue(Phone.settle(() -> rows(list) == 10));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("央行流动性观察", text(row(list, 0), R.id.tv_zx_title));
        assertTrue(text(row(list, 0), R.id.tv_zx_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(drag(column.findViewById(R.id.refreshlayout), -200, true)); // id = bottom_id 3
        assertTrue(Phone.settle(() -> rows(list) == 12));
        assertEquals(Server.data.getAsJsonObject("feeds").getAsJsonArray("Jinse.Zl/zhuanlantuijian")
                .get(11).getAsJsonArray().get(0).getAsString(), text(row(list, 11), R.id.tv_zx_title));
        tap(row(list, 0));
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/Jinse.Zl/zhuanlantuijian/12.html", next.getStringExtra("url"));

        JsonArray feed = Server.data.getAsJsonObject("feeds").getAsJsonArray("Jinse.Zl/lianbaike");
        feed.remove(11);
        feed.remove(10); // 10 items: the first page ends at bottom_id 1, the next is a null list
        Activity topics = Robolectric.buildActivity(SYZhuanTiActivity.class).setup().get();
        RecyclerView topicList = topics.findViewById(R.id.rec_sy_zhuanti);
        SmartRefreshLayout refresh = topics.findViewById(R.id.refreshlayout);
        assertTrue(Phone.settle(() -> rows(topicList) == 10));
        assertTrue(drag(refresh, -200, true));
        assertTrue(Phone.settle(() -> drag(refresh, 200, false)));
        assertFalse(drag(refresh, -200, false));
        assertEquals(10, rows(topicList));
        assertTrue(drag(refresh, 200, true)); // reload; the refresh ends and paging goes on
        assertTrue(Phone.settle(() -> topics.findViewById(R.id.progress).getVisibility() == View.GONE));
        assertTrue(drag(refresh, -200, false));
    }

    @Test
    public void hotTopicsFilterAndOpenAnArticle() throws Exception {
        Activity hot = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.rec_redian);
        View empty = hot.findViewById(R.id.view_zanwutupian);
        EditText search = hot.findViewById(R.id.edt_sousuo);
        assertTrue(Phone.settle(() -> rows(list) == 6));
        assertEquals("降准预期升温", text(row(list, 0), R.id.tv_rd_title));
        search.setText("降准");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        guardedTap(row(list, 0));
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/Hexun.rd/6.html", next.getStringExtra("url"));

        Server.data.getAsJsonObject("feeds").add("Hexun.rd", new JsonArray());
        Activity none = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        assertTrue(Phone.settle(() -> none.findViewById(R.id.view_zanwutupian).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(none.findViewById(R.id.rec_redian)));
    }

    @Test
    public void articleCollectsForALoggedInUserAndAsksToLogInOtherwise() throws Exception {
        Intent intent = new Intent().putExtra("id", 1).putExtra("collect", 1).putExtra("title", "个税汇算清缴提醒")
                .putExtra("url", "http://news.example/Oeeee.Zx/314/4.html");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("个税汇算清缴提醒", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://news.example/Oeeee.Zx/314/4.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        guardedTap(detail.findViewById(R.id.bt_collect));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        post("service=App.User_User.Sms&phone=13800000001");
        post("service=App.User_User.Register&phone=13800000001&pwd=abc123&code=" + Server.lastCode("13800000001"));
        Activity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.edt_password)).setText("abc123");
        guardedTap(form.findViewById(R.id.bt_login));
        String[] token = new String[1];
        assertTrue(Phone.settle(() -> !(token[0] = detail.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "")).isEmpty()));

        guardedTap(detail.findViewById(R.id.bt_collect));
        assertTrue(Phone.settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonArray collected = JsonParser.parseString(post("service=App.Comment_CollectCURD.Get_list&token=" + token[0]))
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, collected.size());
        JsonObject it = collected.get(0).getAsJsonObject();
        assertEquals("个税汇算清缴提醒", it.get("title").getAsString());
        assertEquals("http://news.example/Oeeee.Zx/314/4.html", it.get("url").getAsString());

        DetailActivity plain = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", 7)
                .putExtra("url", "http://news.example/x.html")).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.bt_collect).getVisibility());
    }

    @Test
    public void webPageFromTheSplashAndTheMeTabsAgreements() throws Exception {
        JsonObject app = Server.data.getAsJsonObject("config").getAsJsonObject("www.config-primary.example")
                .getAsJsonObject("cjxw0408xin");
        Intent fromSplash = new Intent().putExtra("url", app.get("manage_app_url1").getAsString())
                .putExtra("share", app.get("manage_app_share").getAsString())
                .putExtra("title", app.get("manage_app_name").getAsString())
                .putExtra("from_bmob", "cjxw0408xin").putExtra("kfqq", "800000001");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, fromSplash).setup().get();
        assertEquals("财经新闻", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://m.caijing-web.example/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        guardedTap(web.findViewById(R.id.bt_share));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.get("manage_app_share").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(4));
        int[] buttons = {R.id.bt_yh, R.id.bt_ys};
        String[] titles = {"用户协议", "隐私协议"};
        String[] urls = {"http://news.example/public/static/xy/yhxys.html", "http://news.example/public/static/xy/ys.html"};
        for (int i = 0; i < 2; i++) {
            tap(main.findViewById(buttons[i]));
            Activity page = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            assertEquals(View.GONE, page.findViewById(R.id.bt_share).getVisibility());
        }
    }

    /** The page the home tab's pager shows. */
    private static View page(MainActivity main) {
        ViewGroup pager = main.findViewById(R.id.vp);
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
    }

    /** Picasso's dispatcher batches its answers on the (faked) clock: let time pass till the picture shows. */
    private static boolean shown(ImageView image) {
        return Phone.settle(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
    }

    private static int rows(RecyclerView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    private static View row(RecyclerView list, int i) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CommonUtils.isFastClick reads the real clock: a guarded tap waits out its second. */
    private static void guardedTap(View v) throws InterruptedException {
        Thread.sleep(1100);
        tap(v);
    }

    /**
     * Drags the list by dy px (down from its top, or up from its end), then lets go (release) or
     * cancels; true when the layout took the drag (the list followed the finger).
     */
    private static boolean drag(SmartRefreshLayout layout, float dy, boolean release) {
        View content = layout.getChildAt(0);
        content.scrollTo(0, dy > 0 ? 0 : 1 << 20);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 100 + dy * i / 4, 0));
        }
        boolean followed = content.getTranslationY() != 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, release ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, 10, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return followed;
    }

    /** A form post to the API server, as the app sends it (through the proxy). */
    private static String post(String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(UrlConfig.apiBase).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
