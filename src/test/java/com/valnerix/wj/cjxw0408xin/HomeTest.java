/*
 * Drives the home screen and the screens it leads to against the Server stub, which Server.reset
 * prepares after Phone.boot before each test. Each test builds an activity with open, acts through
 * taps and refresh-layout pulls, and uses Phone.settle before asserting on anything that arrives
 * asynchronously. Checks cover list rows, titles, the URL each web view loaded, and the extras of
 * the intent the activity started last, which next reads. Some tests edit Server.data before
 * opening a screen, so the stub serves a longer, shorter or empty feed.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valnerix.wj.cjxw0408xin.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnerix.wj.cjxw0408xin.Activity.*;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Several tests below change Server.data, so each test depends on Server.reset running before
     * it.
     */
    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
    }

    @Test
    public void wealthAndNewsTabsListTheirChannelsPageAndOpenAnArticle() throws Exception {
        JsonObject feeds = Server.data.getAsJsonObject("feeds");
        // With the second feed appended, channel 314 has 16 items: 10 on page 1 and 6 on page 2,
        // so page 3 comes back null and the list stops at 16.
        feeds.getAsJsonArray("Oeeee.Zx/314").addAll(feeds.getAsJsonArray("Oeeee.Zx/yaowen")); // 16 items
        MainActivity main = open(MainActivity.class, null);
        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        RecyclerView list = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(list) == 10));
        View row = row(list, 0);
        assertEquals("个税汇算清缴提醒", text(row, R.id.tv_zx_title));
        assertEquals("三月起可办理退税", text(row, R.id.tv_zx_content));
        // The time must be a four-digit year, two-digit month and day, then hours and minutes,
        // with no seconds.
        assertTrue(text(row, R.id.tv_zx_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // shown advances the faked clock until Picasso has set the row's picture.
        assertTrue(shown(row.findViewById(R.id.tv_zx_photo)));
        guardedTap(row);
        Intent next = next(main, DetailActivity.class);
        assertEquals("个税汇算清缴提醒", next.getStringExtra("title"));
        // Row 0 carries id 16 in its URL, the highest of the 16 items in the channel.
        assertEquals("http://news.example/Oeeee.Zx/314/16.html", next.getStringExtra("url"));
        // The home list passes collect=1; the last test shows the detail screen hiding its collect
        // button when this extra is absent.
        assertEquals(1, next.getIntExtra("collect", 0));

        assertTrue(pull(refresh, -200)); // page 2 of the same channel
        assertTrue(Phone.settle(() -> rows(list) == 16));
        // Row 10 is the first row of page 2, so this title is the first item that page added.
        assertEquals("新能源车销量增长", text(row(list, 10), R.id.tv_zx_title));
        assertTrue(pull(refresh, -200)); // page 3: null
        assertTrue(ended(refresh));
        assertEquals(16, rows(list));
        assertTrue(pull(refresh, 200)); // reload; the next pull-up asks for page 2 again
        // The pull down reloads page 1, so the list goes back to 10 rows before the next pull-up
        // adds page 2 again.
        assertTrue(Phone.settle(() -> rows(list) == 10));
        assertTrue(pull(refresh, -200));
        assertTrue(Phone.settle(() -> rows(list) == 16));

        tab(main, 1); // 资讯
        // page is looked up again because a different pager child is visible after the tab switch.
        RecyclerView news = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(news) == 4));
        assertEquals("统计局发布月度数据", text(row(news, 0), R.id.tv_zx_title));
    }

    @Test
    public void topicTabPagesAndOpensATopicWithItsSectionsAndArticles() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tab(main, 2); // 12 topics, 10 a page
        SmartRefreshLayout refresh = page(main).findViewById(R.id.refreshLayout);
        RecyclerView topics = page(main).findViewById(R.id.rec_liebiao);
        assertTrue(Phone.settle(() -> rows(topics) == 10));
        assertTrue(pull(refresh, -200));
        assertTrue(Phone.settle(() -> rows(topics) == 12));
        assertTrue(pull(refresh, -200));
        assertTrue(ended(refresh));
        assertTrue(pull(refresh, 200)); // reload; the refresh ends and paging starts again at page 2
        assertTrue(Phone.settle(() -> rows(topics) == 10));
        assertTrue(pull(refresh, -200));
        assertTrue(Phone.settle(() -> rows(topics) == 12));

        assertEquals("美联储议息会议", text(row(topics, 0), R.id.tv_zt_title));
        guardedTap(row(topics, 0));
        // The topic screen is built from the intent the row tap started, so it sees the extras the
        // list put in.
        Activity topic = open(ZhuanLanActivity.class, next(main, ZhuanLanActivity.class));
        assertEquals("美联储议息会议", title(topic));
        RecyclerView sections = topic.findViewById(R.id.rec_zhuanti), articles = topic.findViewById(R.id.rec_wenzhang);
        assertTrue(Phone.settle(() -> rows(sections) == 2));
        assertEquals("会后解读", text(row(sections, 1), R.id.tv_title));
        // Before any section is tapped, the article list shows the articles of the first section.
        assertEquals("点阵图怎么看", text(row(articles, 1), R.id.tv_title));
        // A section tap swaps the article list at once: the next assert reads it after idle,
        // without Phone.settle.
        tap(row(sections, 1));
        assertEquals("声明措辞变化", text(row(articles, 0), R.id.tv_title));
        guardedTap(row(articles, 0));
        Intent next = next(topic, DetailActivity.class);
        assertEquals("声明措辞变化", next.getStringExtra("title"));
        assertEquals("http://news.example/zt/wh/12/1-1.html", next.getStringExtra("url"));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        int[] buttons = {R.id.view_sousuo, R.id.bt_cjzt, R.id.bt_cjzl, R.id.bt_jcsp, R.id.bt_dsxy, R.id.bt_xsxz};
        Class<?>[] screens = {SouSuoActivity.class, SYZhuanTiActivity.class, SYZhuanLanActivity.class};
        String[] titles = {"风险告知", "大师学院", "新手须知"};
        String help = "http://help.example/pages/xsxt/zh-CN/index.html";
        String[] urls = {help, help, "http://app.example/html/xsxt/xs0.html"};
        // The first three buttons need only the right screen started. The last three all open
        // XueYuanActivity, so i - 3 picks the expected title and URL; for example, i = 4 expects
        // the second title and the shared help URL.
        for (int i = 0; i < buttons.length; i++) {
            guardedTap(main.findViewById(buttons[i]));
            if (i < 3) {
                next(main, screens[i]);
                continue;
            }
            Activity page = open(XueYuanActivity.class, next(main, XueYuanActivity.class));
            assertEquals(titles[i - 3], title(page));
            assertEquals(urls[i - 3], loaded(page));
        }
    }

    @Test
    public void columnScreensListAndLoadMoreByBottomId() {
        Activity column;
        synchronized (Server.class) { // the server answers once the screen is up
            column = open(SYZhuanLanActivity.class, null);
            // The progress view has to be visible here, so the test expects the first answer to be
            // held back until this block ends.
            assertEquals(View.VISIBLE, column.findViewById(R.id.progress).getVisibility());
        }
        RecyclerView list = column.findViewById(R.id.rec_sy_zhuanlan);
        SmartRefreshLayout columnRefresh = column.findViewById(R.id.refreshlayout);
        // The column feed has 12 items, listed from id 12 down. The first page of 10 ends at id 3,
        // which the next pull-up sends as bottom_id.
        assertTrue(Phone.settle(() -> rows(list) == 10));
        assertEquals(View.GONE, column.findViewById(R.id.progress).getVisibility());
        assertTrue(pullUpAnsweredWithError(columnRefresh, "App.Mixed_Jinse.Zl")); // the load-more ends
        assertTrue(pull(columnRefresh, -200)); // id = bottom_id 3
        assertTrue(Phone.settle(() -> rows(list) == 12));
        assertEquals("理财产品怎么选", text(row(list, 11), R.id.tv_zx_title)); // ids 2 and 1
        assertTrue(pull(columnRefresh, -200)); // id = bottom_id 1: the end
        assertTrue(ended(columnRefresh));
        assertEquals(12, rows(list)); // no repeat
        tap(row(list, 0));
        assertEquals("http://news.example/Jinse.Zl/zhuanlantuijian/12.html", next(column, DetailActivity.class).getStringExtra("url"));

        JsonArray feed = Server.data.getAsJsonObject("feeds").getAsJsonArray("Jinse.Zl/lianbaike");
        // Index 11 is removed before index 10, so the first removal cannot shift the element the
        // second one targets.
        feed.remove(11);
        feed.remove(10); // 10 items: the first page ends at bottom_id 1, the next is a null list
        Activity topics = open(SYZhuanTiActivity.class, null);
        RecyclerView topicList = topics.findViewById(R.id.rec_sy_zhuanti);
        SmartRefreshLayout refresh = topics.findViewById(R.id.refreshlayout);
        assertTrue(Phone.settle(() -> rows(topicList) == 10));
        assertTrue(pullUpAnsweredWithError(refresh, "App.Mixed_Jinse.Zl"));
        assertTrue(pull(refresh, -200));
        assertTrue(ended(refresh));
        assertTrue(pull(refresh, 200)); // reload; the refresh ends and paging goes on
        // The reload is finished once the progress view is gone again.
        assertTrue(Phone.settle(() -> topics.findViewById(R.id.progress).getVisibility() == View.GONE));
        // After the end was reached earlier, a pull-up is taken again here, so the reload has
        // cleared the no-more-data state.
        assertTrue(pullAndCancel(refresh, -200));
    }

    @Test
    public void hotTopicsFilterAndOpenAnArticle() throws Exception {
        Activity hot = open(SouSuoActivity.class, null);
        RecyclerView list = hot.findViewById(R.id.rec_redian);
        View empty = hot.findViewById(R.id.view_zanwutupian);
        EditText search = hot.findViewById(R.id.edt_sousuo);
        assertTrue(Phone.settle(() -> rows(list) == 6));
        assertEquals("降准预期升温", text(row(list, 0), R.id.tv_rd_title));
        // With text in the search box, the list is hidden and the empty view shown; clearing the
        // text brings the list back.
        search.setText("降准");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        guardedTap(row(list, 0));
        assertEquals("http://news.example/Hexun.rd/6.html", next(hot, DetailActivity.class).getStringExtra("url"));

        // An empty hot feed makes the next screen show its empty view instead of rows.
        Server.data.getAsJsonObject("feeds").add("Hexun.rd", new JsonArray());
        Activity none = open(SouSuoActivity.class, null);
        assertTrue(Phone.settle(() -> none.findViewById(R.id.view_zanwutupian).getVisibility() == View.VISIBLE));
    }

    @Test
    public void articleCollectsForALoggedInUserAndAsksToLogInOtherwise() throws Exception {
        String url = "http://news.example/Oeeee.Zx/314/4.html";
        Activity detail = open(DetailActivity.class, new Intent().putExtra("id", 1).putExtra("collect", 1)
                .putExtra("title", "个税汇算清缴提醒").putExtra("url", url));
        assertEquals("个税汇算清缴提醒", title(detail));
        assertEquals(url, loaded(detail));
        // Nobody is logged in yet, so the collect tap shows a toast and starts LoginActivity
        // instead of collecting.
        guardedTap(detail.findViewById(R.id.bt_collect));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = next(detail, LoginActivity.class);

        register("13800000001", "abc123");
        Activity form = open(LoginActivity.class, login);
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.edt_password)).setText("abc123");
        guardedTap(form.findViewById(R.id.bt_login));
        // The lambda cannot assign a local variable, so a one-element array holds the token it
        // reads from the preferences.
        String[] token = new String[1];
        assertTrue(Phone.settle(() -> !(token[0] = prefs().getString("token", "")).isEmpty()));

        // The same detail screen is tapped again, now with a token stored; the stub's collection
        // list for that token must then hold this title and URL.
        guardedTap(detail.findViewById(R.id.bt_collect));
        assertTrue(Phone.settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        String collected = post("App.Comment_CollectCURD.Get_list", "token", token[0]);
        assertTrue(collected.contains("\"title\":\"个税汇算清缴提醒\"") && collected.contains("\"url\":\"" + url));

        // Without the collect extra, the detail screen hides its collect button.
        Activity plain = open(DetailActivity.class, new Intent().putExtra("id", 7).putExtra("url", url));
        assertEquals(View.GONE, plain.findViewById(R.id.bt_collect).getVisibility());
    }

    @Test
    public void webPageFromTheSplashAndTheMeTabsAgreements() throws Exception {
        String site = "http://m.caijing-web.example/", share = "财经新闻，行情资讯随时看：" + site; // the splash's extras
        Activity web = open(WebActivity.class, new Intent().putExtra("url", site).putExtra("share", share)
                .putExtra("title", "财经新闻").putExtra("from_bmob", "cjxw0408xin").putExtra("kfqq", "800000001"));
        assertEquals("财经新闻", title(web));
        assertEquals(site, loaded(web));
        guardedTap(web.findViewById(R.id.bt_share));
        // The share tap starts a chooser whose wrapped intent carries the share string as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(share, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        MainActivity main = open(MainActivity.class, null);
        // Child 4 of the bottom bar is the me tab, which holds the agreement buttons.
        tap(((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(4));
        int[] buttons = {R.id.bt_yh, R.id.bt_ys};
        String[] titles = {"用户协议", "隐私协议"}, pages = {"yhxys", "ys"};
        for (int i = 0; i < 2; i++) {
            tap(main.findViewById(buttons[i]));
            Activity page = open(WebActivity.class, next(main, WebActivity.class));
            assertEquals(titles[i], title(page));
            assertEquals("http://news.example/public/static/xy/" + pages[i] + ".html", loaded(page));
            // The agreement pages show no share button, unlike the page opened from the splash's
            // extras above.
            assertEquals(View.GONE, page.findViewById(R.id.bt_share).getVisibility());
        }
    }

    /**
     * Tests pass null when the screen needs no extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next start in order; if
     * nothing was started, getComponent fails with a NullPointerException.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * The tab strip's first child holds one view per tab; i selects which one to tap.
     */
    private static void tab(MainActivity main, int i) {
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.stl)).getChildAt(0)).getChildAt(i));
    }

    /**
     * Returns the first visible pager child. The loop has no bound, so if no child is visible,
     * getChildAt past the end returns null and the call fails.
     */
    private static View page(MainActivity main) {
        ViewGroup pager = main.findViewById(R.id.vp);
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
    }

    /** The load-more has ended with no more data: a pull down is taken again, a pull up is not. */
    private static boolean ended(SmartRefreshLayout layout) {
        // The pull down is retried through Phone.settle, while the pull up is tried once and must
        // be refused.
        return Phone.settle(() -> pullAndCancel(layout, 200)) && !pullAndCancel(layout, -200);
    }

    /** Picasso's dispatcher batches on the (faked) clock: let time pass till the picture shows. */
    private static boolean shown(ImageView image) {
        // Each try moves the faked clock on by 100 ms, so Picasso's batched dispatch can deliver
        // the picture.
        return Phone.settle(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
    }

    /**
     * Counts the children of the list's first child view, not of the list; the tests rely on those
     * children being the rows.
     */
    private static int rows(RecyclerView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    private static View row(RecyclerView list, int i) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(i);
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }
}
