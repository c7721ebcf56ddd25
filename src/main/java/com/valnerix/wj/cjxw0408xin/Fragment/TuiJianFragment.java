/*
 * Lists comments from the Comment_CURD.Get_list service for the type given by MyApp.getType(),
 * sending the token and user_id saved in the "token" preferences. onCreateView registers with
 * EventDispatcher, loads the followed-user records and calls loadComments; on code 200,
 * showComments builds the adapter and registers item, child-view, refresh and load-more listeners.
 * Item taps open PJDetailActivity. A tap on the like button calls likeComment, which adjusts that
 * row's count from the answer, and a tap on the follow label toggles a UserInfo record matched by
 * comment time, dispatches event 3 and restyles the label. likeImage, likeCount and followText are
 * shared state that each child tap sets before likeComment or the style methods read them.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.c.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Activity.PJDetailActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.LTTuiJianAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.TuiJianGson;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.StatusListener;
import com.valnerix.wj.cjxw0408xin.util.EventDispatcher;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiJianFragment extends Fragment implements StatusListener {
    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LTTuiJianAdapter adapter;
    private SharedPreferences prefs;
    private String token;
    private String userId;
    /**
     * Read from MyApp.getType() once per view creation and sent as "type" on list, load-more and
     * like requests.
     */
    private String type;
    /**
     * The three view fields below stay null until the first child tap, which points them into the
     * tapped row.
     */
    private ImageView likeImage;//论坛点赞
    private TextView likeCount;//论坛点赞数量
    /**
     * Loaded on view creation, on refresh and before each follow toggle; passed to the adapter
     * when it is built.
     */
    private List<UserInfo> userInfos;//用户关注数据库
    private TextView followText;//文字关注

    //页面数
    private int page = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers this fragment on every view creation, until the view is destroyed; onEvent
        // ignores all events.
        EventDispatcher.getInstance().addListener(this);
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        // Both token and userId default to "" when their key is missing, and both go into every
        // request.
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        view = inflater.inflate(R.layout.fragment_tui_jian, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rec_kuaixun);
        progressBar = view.findViewById(R.id.progress);

        // Loaded before loadComments so that the adapter created in showComments gets the current
        // follow records.
        userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
        type = MyApp.getType();
        loadComments();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with addListener in onCreateView, so each created view adds one registration and
        // its destruction removes it.
        EventDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CURD.Get_list");
        // The full load always asks for page 1 with 10 per page; loadMoreComments continues from
        // page.
        map.put("page", "1");
        map.put("perpage", "10");
        map.put("type", type);
        map.put("token", token);
        map.put("userid", userId);
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(map).a(new c_2() {
            @Override
            public void c(com.a.a.i.d_2<String> response) {
                // The bar is hidden before parsing, and a code other than 200 leaves the current
                // list in place.
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final TuiJianGson tuiJianGson = new Gson().fromJson(json, TuiJianGson.class);
                if (tuiJianGson.getCode() == 200) {
                    showComments(tuiJianGson);
                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }

        });
    }

    private void showComments(final TuiJianGson tuiJianGson) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Each successful full load replaces the adapter and registers all four listeners again.
        adapter = new LTTuiJianAdapter(R.layout.item_bbs, tuiJianGson.getData(), getResources(), userInfos);
        recyclerView.setAdapter(adapter);

        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The extras come from tuiJianGson, the response that this showComments call
                    // received.
                    intent.putExtra("id", tuiJianGson.getData().get(position).getId());
                    intent.putExtra("content", tuiJianGson.getData().get(position).getContent());
                    intent.putExtra("time", tuiJianGson.getData().get(position).getTime());
                    intent.setClass(getActivity(), PJDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        //item子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These point to views inside the clicked item, so the like and follow updates
                // change that row only. likeComment keeps its own copies, so a later click on
                // another row does not redirect a pending like response to that row.
                likeImage = view.findViewById(R.id.img_dz);
                likeCount = view.findViewById(R.id.tv_dianzan);
                followText = view.findViewById(R.id.tv_guanzhu);
                // Only the like button and the follow label are handled; any other child id goes
                // to default and does nothing.
                switch (view.getId()) {
                    case R.id.bt_dianzan:
                        likeComment(tuiJianGson.getData().get(position));
                        break;
                    case R.id.tv_guanzhu:
                        // Reloaded so that follows or unfollows made since the last load are seen.
                        userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
                        String storedTime = null;
                        final TuiJianGson.DataBean dataBean = tuiJianGson.getData().get(position);
                        UserInfo userInfo = new UserInfo(1, dataBean.getUser(), dataBean.getTime(), dataBean.getContent(), dataBean.getLaud(), dataBean.getReply_num(), dataBean.getId());
                        if (!userInfos.isEmpty()) {
                            // Example: with stored times [A, B], a tap on B stops at i = 1 with
                            // storedTime B, so the record is removed; a tap on C ends with
                            // storedTime B, so a new record is inserted.
                            for (int i = 0; i < userInfos.size(); i++) {
                                storedTime = userInfos.get(i).getTime();
                                if (dataBean.getTime().equals(storedTime)) {
                                    break;
                                }
                            }

                            // storedTime holds the last compared time: the matching one if the loop
                            // hit a match, otherwise the final record's. An unequal value therefore
                            // means no match was found.
                            if (!dataBean.getTime().equals(storedTime)) {
                                MyApp.getDaoSession().getUserInfoDao().insert(userInfo);
                                EventDispatcher.getInstance().dispatch(3, "1");
                                setFollowedState();
                            } else if (storedTime.equals(dataBean.getTime())){
                                // Removes every record with this time, and each removal dispatches
                                // event 3 and restyles the label, so two matching records give two
                                // events.
                                for (int j = 0; j < userInfos.size(); j++) {
                                    if (userInfos.get(j).getTime().equals(dataBean.getTime())) {
                                        MyApp.getDaoSession().getUserInfoDao().delete(userInfos.get(j));
                                        EventDispatcher.getInstance().dispatch(3, "1");
                                        setUnfollowedState();
                                    }
                                }
                            }

                        } else {
                            // With no stored records, the tap always follows.
                            MyApp.getDaoSession().getUserInfoDao().insert(userInfo);
                            EventDispatcher.getInstance().dispatch(3, "1");
                            setFollowedState();
                        }

                        break;
                    default:
                        break;
                }

            }
        });

        //下拉刷新
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                // Refresh reloads the follow records and resets page before calling loadComments,
                // whose success builds a new adapter.
                userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
                page = 2;
                loadComments();
                refreshLayout.o();
            }
        });

        //上拉加载更多
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                loadMoreComments();
                refreshLayout.n();
            }
        });

    }

    private void loadMoreComments() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CURD.Get_list");
        // Post-increment: page starts at 2, so the first load-more sends 2 and leaves 3. It
        // advances whatever the outcome, and only refresh sets it back to 2.
        map.put("page", String.valueOf(page++));
        map.put("perpage", "10");
        map.put("type", type);
        map.put("token", token);
        map.put("userid", userId);
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(map).a(new c_2() {
            @Override
            public void c(com.a.a.i.d_2<String> response) {
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final TuiJianGson tuiJianGson = new Gson().fromJson(json, TuiJianGson.class);
                if (tuiJianGson.getCode() == 200) {
                    // Null data takes the m() branch and an empty list appends nothing; page stays
                    // advanced either way.
                    if (tuiJianGson.getData() == null) {
                        refreshLayout.m();
                    } else {
                        if (tuiJianGson.getData().size() > 0) {
                            adapter.a(tuiJianGson.getData());
                            refreshLayout.h(true);
                        }
                    }

                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                // Unlike the like request, list requests show the progress bar until c hides it.
                progressBar.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Styles followText, the label of the row tapped last, as not followed, with the guanzhu
     * background and white text.
     */
    private void setUnfollowedState() {
        followText.setText("关注");
        followText.setBackgroundResource(R.drawable.guanzhu);
        followText.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Styles the label of the row tapped last as followed, with the yiguanzhu background and blue
     * text.
     */
    private void setFollowedState() {
        followText.setText("已关注");
        followText.setBackgroundResource(R.drawable.yiguanzhu);
        followText.setTextColor(getResources().getColor(R.color.colorbule));
    }

    private void likeComment(final TuiJianGson.DataBean dataBean) {
        final ImageView image = likeImage;
        final TextView count = likeCount;
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CURD.New_laud");
        map.put("token", token);
        map.put("type", type);
        map.put("userid", userId);
        map.put("commentid", dataBean.getId());
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(map).a(new c_2() {
            @Override
            public void c(com.a.a.i.d_2<String> response) {
                String json = response.a();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        // The answer's data field decides the row update: 1 lowers the count and
                        // greys it, 0 raises it and turns it blue, and any other value changes
                        // nothing. For example, a count of "5" with data 0 shows "6". The count is
                        // parsed from the row's text, so text that is not an int throws
                        // NumberFormatException, which the JSONException catch does not cover.
                        if (object.getInt("data") == 1) {
                            //取消点赞
                            int dzCount = Integer.parseInt(count.getText().toString()) - 1;
                            count.setText(String.valueOf(dzCount));
                            image.setImageResource(R.mipmap.img_hd_ic_dz);
                            count.setTextColor(getResources().getColor(R.color.colorHui));
                        } else if (object.getInt("data") == 0) {
                            //点赞
                            int dzCount = Integer.parseInt(count.getText().toString()) + 1;
                            count.setText(String.valueOf(dzCount));
                            image.setImageResource(R.mipmap.img_hd_ic_dzxz);
                            count.setTextColor(getResources().getColor(R.color.colorbule));
                        }
                    }
                } catch (JSONException e) {
                    // getInt throws JSONException when code or data is missing or not a number,
                    // and the row is then left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores title under "title" in the fragment's arguments.
     */
    public static TuiJianFragment newInstance(String title) {
        TuiJianFragment f = new TuiJianFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onEvent(int eventCode, String data) {

    }
}
