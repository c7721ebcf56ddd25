/*
 * Drives the news screens of the app under Robolectric against the stub server and checks what
 * they show and start. The screens are the flash-news list, the paged channel lists, the market
 * quotes grid and two video lists. Each test edits Server.data or Server.down to shape the next
 * answer, then acts through the UI: tab clicks, pulls and taps. It uses Phone.settle to let the
 * app's work run until the checked view state is reached. Pull distances are signed: a positive
 * distance refreshes from the top, and a negative one loads the next page.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valnerix.wj.cjxw0408xin.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valnerix.wj.cjxw0408xin.Activity.DetailActivity;
import com.valnerix.wj.cjxw0408xin.Activity.MainActivity;
import com.valnerix.wj.cjxw0408xin.Activity.OboutActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SYVedioActivity;
import com.valnerix.wj.cjxw0408xin.Activity.VedioActivity;
import com.valnerix.wj.cjxw0408xin.Fragment.VedioFragment;
import com.valnerix.wj.cjxw0408xin.Gson.Record;
import com.xingj.wj.cjxw0408xin.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void boot() throws Exception {
        Phone.boot();
        // Every test rewrites parts of Server.data or Server.down, so the reset runs before each
        // test rather than once per class.
        Server.reset();
    }

    /** Opens a bottom tab of MainActivity and returns the root view of the fragment it shows. */
    private static ViewGroup tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(i).performClick();
        // The result is not checked; the call only lets the tab switch take effect before the
        // fragment container is read.
        Phone.settle(() -> true);
        return shown(main.findViewById(R.id.layFrame));
    }

    /** The shown child of a container of fragments (hidden ones stay in it). */
    private static ViewGroup shown(ViewGroup frame) {
        // Returns the first visible child; it throws ClassCastException if that child is not a
        // ViewGroup, and AssertionError if every child is hidden.
        for (int c = 0; c < frame.getChildCount(); c++) {
            if (frame.getChildAt(c).getVisibility() == View.VISIBLE) return (ViewGroup) frame.getChildAt(c);
        }
        throw new AssertionError("nothing shown");
    }

    private static ViewGroup rows(View list) {
        // Child 0 of the list view is taken as the container that holds the row views, so counts
        // and indexes below are rows on screen.
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    /** Pulls down till the list is back to n rows (the layout takes a refresh once the ended load-more lets it). */
    private static boolean refreshedTo(ViewGroup rows, int n, View refresh) {
        return Phone.settle(() -> {
            // The count is checked before pulling, so no pull is made once the list already has n
            // rows. Returning false makes settle try again, for example pulling until an ended
            // load-more at 12 rows gives way to a refresh back to 10.
            if (rows.getChildCount() == n) return true;
            pull(refresh, 300);
            return false;
        });
    }

    @Test
    public void flashNewsShowsTheLatestDaySplitAtTheBracketAndReloadsWhenPulled() {
        JsonArray kx = Server.data.getAsJsonArray("kx");
        // The real days are kept in kx and put back before the pull, so only the first load sees
        // an empty array.
        Server.data.add("kx", new JsonArray()); // a first answer with no day: a pull loads again
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup news = tab(main, 1);
        // A hidden progress bar marks the empty first answer as handled before the real data is
        // restored.
        assertTrue(Phone.settle(() -> news.findViewById(R.id.ProgressBar).getVisibility() == View.GONE));
        Server.data.add("kx", kx);
        pull(news.findViewById(R.id.refreshLayout), 300);
        ViewGroup rows = rows(news.findViewById(R.id.rec_kuaixun));
        assertTrue(Phone.settle(() -> rows.getChildCount() == 4));
        Date today = new Date();
        // The heading shows today's date, with the date pattern in the default locale and the
        // weekday name in Chinese.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(today), text(news, R.id.tv_kuaixun_data));
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(today), text(news, R.id.tv_kuaixun_week));
        View first = rows.getChildAt(0);
        assertEquals("公开市场操作", text(first, R.id.tv_kuaixun_title));
        assertEquals("今日开展逆回购操作，中标利率持平。", text(first, R.id.tv_kuaixun_content));
        // The two counts in the item are shown as plain text.
        assertEquals("35", text(first, R.id.tv_kuaixun_lihao));
        assertEquals("4", text(first, R.id.tv_kuaixun_likong));

        // A pull shows the latest day again, with the item added since.
        JsonArray day = Server.data.getAsJsonArray("kx").get(0).getAsJsonArray();
        // Items are added to the first day of kx, the one the list shows, as arrays of text and
        // two counts.
        day.add(JsonParser.parseString("[\"【央行】公告正文\", 1, 0]"));
        day.add(JsonParser.parseString("[\"【快讯】\", 0, 0]")); // nothing after the bracket: no body
        pull(news.findViewById(R.id.refreshLayout), 300);
        ViewGroup again = rows(news.findViewById(R.id.rec_kuaixun));
        // The 4 rows already shown plus the 2 new items give 6.
        assertTrue(Phone.settle(() -> again.getChildCount() == 6));
        // "【央行】公告正文" is split at the closing bracket: the part inside the brackets is the title,
        // and the rest is the body.
        assertEquals("央行", text(again.getChildAt(4), R.id.tv_kuaixun_title));
        assertEquals("公告正文", text(again.getChildAt(4), R.id.tv_kuaixun_content));
        assertEquals("快讯", text(again.getChildAt(5), R.id.tv_kuaixun_title));
        assertEquals("", text(again.getChildAt(5), R.id.tv_kuaixun_content));

        // An empty answer leaves the list that was shown.
        Server.data.add("kx", new JsonArray());
        pull(news.findViewById(R.id.refreshLayout), 300);
        // Waiting for the progress bar makes sure the empty answer was handled before the rows are
        // counted.
        assertTrue(Phone.settle(() -> news.findViewById(R.id.ProgressBar).getVisibility() == View.GONE));
        assertEquals(6, again.getChildCount());
    }

    @Test
    public void channelTabPagesByBottomIdAndStoresTheTappedArticleOncePerTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup news = tab(main, 1);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.stl)).getChildAt(0);
        // The strip holds 11 tab views, and the one at index 1 is the channel opened here.
        assertEquals(11, tabs.getChildCount());
        assertEquals("头条", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ViewGroup page = shown(news.findViewById(R.id.vp));
        ViewGroup rows = rows(page.findViewById(R.id.rec_liebiao));
        // A first page fills 10 rows.
        assertTrue(Phone.settle(() -> rows.getChildCount() == 10));
        JsonArray feed = Server.data.getAsJsonObject("feeds").getAsJsonArray("Jinse.Zx/www");
        // The title comes from element 0 of each feed item array.
        assertEquals(feed.get(0).getAsJsonArray().get(0).getAsString(), text(rows.getChildAt(0), R.id.tv_sy_title));

        // Pulling up at the end appends the page after the last bottom_id; past the end (null data)
        // the load-more ends, and a refresh starts again from the first page.
        View refresh = page.findViewById(R.id.refreshLayout);
        pull(refresh, -300);
        // The pull up appends the next page, feed items 10 and 11, so 12 rows are shown.
        assertTrue(Phone.settle(() -> rows.getChildCount() == 12));
        assertEquals(feed.get(10).getAsJsonArray().get(0).getAsString(), text(rows.getChildAt(10), R.id.tv_sy_title));
        // This second pull up gets null data, so the load-more ends and the rows stay at 12 until
        // the refresh below.
        pull(refresh, -300);
        // (the layout takes a refresh only once that load-more has ended)
        assertTrue(refreshedTo(rows, 10, refresh));

        // Tapping stores the article in the history once per title, newest last, and opens it.
        ViewGroup shown = rows(page.findViewById(R.id.rec_liebiao));
        // guardedTap is used for taps that must count, while the plain performClick further down
        // stands for a tap too soon after the last one.
        guardedTap(shown.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is opened with collect set to 1 and the row's title and url.
        assertEquals(1, intent.getIntExtra("collect", 0));
        assertEquals(text(shown.getChildAt(0), R.id.tv_sy_title), intent.getStringExtra("title"));
        assertEquals("http://news.example/Jinse.Zx/www/12.html", intent.getStringExtra("url"));
        // Building DetailActivity from the started intent checks that its extras are enough to set
        // it up.
        assertNotNull(Robolectric.buildActivity(DetailActivity.class, intent).setup().get());
        guardedTap(shown.getChildAt(1));
        guardedTap(shown.getChildAt(0));
        shown.getChildAt(1).performClick(); // within a second: ignored
        List<Record> records = MyApp.getDaoSession().getRecordDao().loadAll();
        // The taps on rows 0, 1 and 0 give two records, with row 1 stored first. Row 0's repeated
        // title is kept once and now stands last, so records.get(1) is row 0.
        assertEquals(2, records.size());
        assertEquals(intent.getStringExtra("title"), records.get(1).getTitle());
        assertEquals(text(shown.getChildAt(0), R.id.tv_sy_time), records.get(1).getTime());
        assertEquals(text(shown.getChildAt(1), R.id.tv_sy_title), records.get(0).getTitle());

        // A channel with no articles shows none.
        Server.data.getAsJsonObject("feeds").remove("Jinse.Zx/news");
        tabs.getChildAt(2).performClick();
        ViewGroup empty = shown(news.findViewById(R.id.vp));
        // With the feed gone, the hidden progress bar marks the answer as handled, and the channel
        // then has no rows.
        assertTrue(Phone.settle(() -> empty.findViewById(R.id.ProgressBar).getVisibility() == View.GONE));
        assertEquals(0, rows(empty.findViewById(R.id.rec_liebiao)).getChildCount());
    }

    @Test
    public void marketTabShowsQuotesInTwoColumnsColouredByTheirChange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup market = tab(main, 3);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) market.findViewById(R.id.stl)).getChildAt(0);
        // The market strip holds 6 tabs.
        assertEquals(6, tabs.getChildCount());
        ViewGroup grid = rows(shown(market.findViewById(R.id.vp)).findViewById(R.id.rev_hangqing));
        // The grid has two columns: three quotes fill a first row of 2 and a second row of 1.
        assertTrue(Phone.settle(() -> grid.getChildCount() == 2));
        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        assertEquals(2, first.getChildCount());
        assertEquals(1, ((ViewGroup) grid.getChildAt(1)).getChildCount());
        View up = first.getChildAt(0), down = first.getChildAt(1), none = ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
        assertEquals("星链 XLC $31.20 2.35%", text(up, R.id.tv_name1) + " " + text(up, R.id.tv_name2) + " "
                + text(up, R.id.tv_price) + " " + text(up, R.id.tv_zhangdie));
        int red = main.getResources().getColor(R.color.colorRed), green = main.getResources().getColor(R.color.colorGreen);
        // A new TextView's colour stands for the colour a quote gets when it has no change value.
        int plain = new TextView(main).getCurrentTextColor();
        assertEquals(red, ((TextView) up.findViewById(R.id.tv_zhangdie)).getCurrentTextColor());
        assertEquals(green, ((TextView) down.findViewById(R.id.tv_zhangdie)).getCurrentTextColor());
        // A quote without a change shows "--%" and keeps the plain colour.
        assertEquals("--%", text(none, R.id.tv_zhangdie));
        assertEquals(plain, ((TextView) none.findViewById(R.id.tv_zhangdie)).getCurrentTextColor());

        // 智能合约 (channel 10): a change of 0.00 is green.
        assertEquals("智能合约", ((TextView) tabs.getChildAt(3)).getText().toString());
        tabs.getChildAt(3).performClick();
        ViewGroup other = rows(shown(market.findViewById(R.id.vp)).findViewById(R.id.rev_hangqing));
        // Channel 3 also gives two grid rows, and the quote checked is alone in the second row.
        assertTrue(Phone.settle(() -> other.getChildCount() == 2));
        View zero = ((ViewGroup) other.getChildAt(1)).getChildAt(0);
        assertEquals("立信链 0.00%", text(zero, R.id.tv_name1) + " " + text(zero, R.id.tv_zhangdie));
        assertEquals(green, ((TextView) zero.findViewById(R.id.tv_zhangdie)).getCurrentTextColor());
    }

    /** Opens the player from the intent the list started and checks it was set up and started. */
    private static void playerPlays(Intent intent, String title, String mp4, String img) {
        // The intent must name VedioActivity, and the player is built from it directly.
        assertEquals(VedioActivity.class.getName(), intent.getComponent().getClassName());
        VedioActivity player = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        JzvdStd video = player.findViewById(R.id.videoplayer);
        assertEquals(mp4, video.jzDataSource.getCurrentUrl());
        assertEquals(title, video.titleTextView.getText().toString());
        // STATE_PREPARING shows that the player has been given the url and started.
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        assertEquals(img, intent.getStringExtra("img"));
        // The thumbnail is loaded from the img extra and may arrive only after settling.
        assertTrue(Phone.settle(() -> video.thumbImageView.getDrawable() != null));
    }

    @Test
    public void homeVideoListHandsTheTappedVideoToThePlayer() {
        SYVedioActivity list = Robolectric.buildActivity(SYVedioActivity.class).setup().get();
        ViewGroup rows = rows(list.findViewById(R.id.rec_sy_vedio));
        // The home video list shows 5 rows.
        assertTrue(Phone.settle(() -> rows.getChildCount() == 5));
        JsonArray feed = Server.data.getAsJsonObject("feeds").getAsJsonArray("cf139_video");
        String title = feed.get(1).getAsJsonArray().get(0).getAsString();
        assertEquals(title, text(rows.getChildAt(1), R.id.tv_vedio_title));
        // The tapped row 1 leads to media file 4, so the row index is not the file number.
        rows.getChildAt(1).performClick();
        playerPlays(shadowOf(list).getNextStartedActivity(), title,
                "http://video.example/cf139_video/4.mp4", "http://img.example/cf139_video/4.jpg");
    }

    @Test
    public void videoFragmentPagesByNumberUntilANullPageAndOpensThePlayer() throws Exception {
        // Listing the method name in Server.down makes its first answer an error, and the hidden
        // progress bar below marks that as handled.
        Server.down.add("App.Mixed_Oeeee.Sp"); // the first answer is an error: a pull loads again
        Activity host = Robolectric.buildActivity(OboutActivity.class).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        ((OboutActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VedioFragment()).commit();
        Phone.settle(() -> true);
        View page = content.getChildAt(content.getChildCount() - 1);
        ViewGroup rows = rows(page.findViewById(R.id.rec_liebiao));
        View refresh = page.findViewById(R.id.refreshLayout);
        assertTrue(Phone.settle(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        Server.down.clear();
        // Clearing Server.down first means this refresh gets real data: page 1 with 10 rows.
        pull(refresh, 300);
        assertTrue(Phone.settle(() -> rows.getChildCount() == 10));
        assertTrue(pullUpAnsweredWithError(refresh, "App.Mixed_Oeeee.Sp")); // the next pull asks for the same page
        pull(refresh, -300); // page 2
        assertTrue(Phone.settle(() -> rows.getChildCount() == 12));
        JsonArray feed = Server.data.getAsJsonObject("feeds").getAsJsonArray("Oeeee.Sp");
        // Page 2 appends feed items 10 and 11, so row 11 holds feed item 11.
        assertEquals(feed.get(11).getAsJsonArray().get(0).getAsString(), text(rows.getChildAt(11), R.id.tv_vedio_title));
        pull(refresh, -300); // page 3: null, the end; then a refresh shows the first page again
        assertTrue(refreshedTo(rows, 10, refresh));
        pull(refresh, -300); // page 2 again
        // After the refresh the page number starts again, so the next pull up brings page 2 and 12
        // rows again.
        assertTrue(Phone.settle(() -> rows.getChildCount() == 12));

        // Row 2 plays media file 10, which the player checks as url and thumbnail.
        guardedTap(rows.getChildAt(2));
        playerPlays(shadowOf(host).getNextStartedActivity(), feed.get(2).getAsJsonArray().get(0).getAsString(),
                "http://video.example/Oeeee.Sp/10.mp4", "http://img.example/Oeeee.Sp/10.jpg");
    }
}
