/*
 * Shows one comment with its replies and lets the user post a new reply. The comment's id, content
 * and time arrive as intent extras, and the token and user id come from the "token" preferences
 * file. loadReplies fetches page 1 and rebuilds the adapter. loadMoreReplies appends later pages
 * using the page counter, which both methods share and loadReplies resets. When a reply is
 * accepted with code 200, submitReply clears the input, hides the keyboard and reloads from page
 * 1, so the new reply appears in a rebuilt list.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.HuiFuAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.HuiFuGson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PJDetailActivity extends AppCompatActivity {

    private RecyclerView replyList;
    private SmartRefreshLayout refreshLayout;

    private TextView userText, timeText, contentText;
    private EditText replyInput;

    /**
     * Recreated by each showReplies call. loadMoreReplies appends to whichever instance is
     * current.
     */
    private HuiFuAdapter replyAdapter;
    private String content;
    private String time;
    private String token;
    private String userId;
    private SharedPreferences prefs;
    /**
     * Id of the comment whose replies are listed. Every request sends it as commentid.
     */
    private String commentId;

    /**
     * The next page for load-more to request. It starts at 2 because the first load always takes
     * page 1 with 10 per page. For example, two successful load-mores fetch pages 2 and 3 and
     * leave it at 4.
     */
    private int page = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjdetail);
        prefs = getSharedPreferences("token", MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        // MyFaBuActivity sets these three extras when a row is tapped there.
        commentId = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        // Views must be bound before loadReplies, because its reply handler uses replyList and
        // refreshLayout.
        initViews();
        loadReplies();
    }

    /**
     * Always fetches page 1 and rebuilds the list, so load-more starts again at page 2.
     */
    private void loadReplies() {
        page = 2;
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_ReplyCURD.Get_list");
        map.put("userid", userId);
        map.put("token", token);
        map.put("type", MyApp.getAppType());
        map.put("commentid", commentId);
        map.put("page","1");
        map.put("perpage","10");

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        HuiFuGson huiFuGson = new Gson().fromJson(json, HuiFuGson.class);
                        // With any other code the shown list stays as it was and the counter keeps
                        // the value loadReplies gave it.
                        if (huiFuGson.getCode() == 200){
                            showReplies(huiFuGson);
                        }
                    }
                });

    }

    /**
     * Builds a new adapter over the first page, replacing any earlier one, then registers both
     * refresh-layout listeners again. They are attached only after the first successful reply, not
     * before.
     */
    private void showReplies(final HuiFuGson huiFuGson) {
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        replyList.setLayoutManager(linearLayoutManager);
        replyAdapter = new HuiFuAdapter(huiFuGson.getData());
        replyList.setAdapter(replyAdapter);

        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                // This listener restarts from page 1. The adapter is rebuilt rather than cleared.
                loadReplies();
                refreshLayout.o();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                // This listener fetches the next page, appending to the adapter built above.
                loadMoreReplies();
                refreshLayout.n();
            }
        });

    }

    private void loadMoreReplies() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_ReplyCURD.Get_list");
        map.put("userid", userId);
        map.put("token", token);
        map.put("type", MyApp.getAppType());
        map.put("commentid", commentId);
        // The counter is advanced before the response arrives; a failed request or an error code
        // steps it back, so that page is asked for again.
        map.put("page",String.valueOf(page++));
        map.put("perpage","10");
        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        HuiFuGson huiFuGson = new Gson().fromJson(json, HuiFuGson.class);
                        if (huiFuGson.getCode() == 200){
                            // Non-empty data is appended; null or empty data sets the no-more-data
                            // state.
                            if (huiFuGson.getData() != null && huiFuGson.getData().size() > 0){
                                // addItems needs the adapter from showReplies. It always exists
                                // here, because this listener is only registered inside
                                // showReplies.
                                replyAdapter.addItems(huiFuGson.getData());
                                refreshLayout.h(true);
                            }else {
                                refreshLayout.m();
                            }
                        }else {
                            page--;
                        }
                    }

                    @Override
                    public void b(d_2<String> response) {
                        super.b(response);
                        page--;
                    }
                });
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        replyList = findViewById(R.id.rec_huifu);
        userText = findViewById(R.id.tv_user);
        timeText = findViewById(R.id.tv_time);
        contentText = findViewById(R.id.tv_content);
        // The time line shows the time extra; no user name is passed, so the user line stays empty.
        timeText.setText(time);
        contentText.setText(content);
        replyInput = findViewById(R.id.edt_huifu);
        findViewById(R.id.bt_fasong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused. Text made only of spaces is still sent
                // as a reply.
                if (!replyInput.getText().toString().equals("")){
                    submitReply();
                }else {
                    // No request is made in this case; only the toast is shown.
                    Toast.makeText(PJDetailActivity.this,"请输入要回复的内容",Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 提交回复
     */
    private void submitReply() {
        Map<String,String> map = new HashMap<>();
        map.put("service", "App.Comment_ReplyCURD.Add");
        map.put("userid",userId);
        map.put("token",token);
        map.put("type",MyApp.getAppType());
        // The text is read when send is tapped, so later edits do not affect this request.
        map.put("content",replyInput.getText().toString());
        map.put("commentid",commentId);

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        try {
                            JSONObject object = new JSONObject(json);
                            // getInt throws JSONException when code is missing or not a number.
                            // That is caught below, and the input text is left in place.
                            int code = object.getInt("code");
                            if (code == 200){
                                // Clearing the input before the reload means a second tap on send
                                // with no new text gets the empty-input toast instead of a
                                // duplicate post.
                                replyInput.setText("");
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(replyInput.getWindowToken(),0);
                                //加载刷新数据
                                loadReplies();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged. The user sees no
                            // message and keeps the typed text.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
