/*
 * Builds the user's profile screen from locally stored login data, server counts and a local
 * table. onCreateView reads the token, user id and user name from the "token" SharedPreferences
 * file, and initViews fills the follow count from the UserInfo table and sends every button to
 * onClick. Each onStart asks the server again for the user's post and collection counts, in two
 * independent paging callbacks that each update their own TextView. onClick routes the buttons to
 * other activities, most of them gated on the stored token, and opens confirmation dialogs for
 * clearing the cache and logging out. The token and user fields are read once per view creation,
 * so a change to the preferences shows only after the view is rebuilt.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.blankj.utilcode.util.b_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Activity.FanKuiActivity;
import com.valnerix.wj.cjxw0408xin.Activity.LoginActivity;
import com.valnerix.wj.cjxw0408xin.Activity.MainActivity;
import com.valnerix.wj.cjxw0408xin.Activity.MyCollectActivity;
import com.valnerix.wj.cjxw0408xin.Activity.MyFaBuActivity;
import com.valnerix.wj.cjxw0408xin.Activity.OboutActivity;
import com.valnerix.wj.cjxw0408xin.Activity.RecordActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SettingActivity;
import com.valnerix.wj.cjxw0408xin.Activity.WebActivity;
import com.valnerix.wj.cjxw0408xin.Gson.MyCollect;
import com.valnerix.wj.cjxw0408xin.Gson.TuiJianGson;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CacheCleaner;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoDeFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    /**
     * One Intent shared by every launch in onClick and logout; each use resets only its target
     * class, so an extra put on it earlier, such as "id" from the follow button, is still carried
     * by later launches.
     */
    private Intent intent;
    /**
     * Kept so that logout can clear the same file whose token, user_id and user_user keys were
     * read in onCreateView.
     */
    private SharedPreferences prefs;
    /**
     * Each defaults to "" when its key is absent, and that value is what the b_2.a checks in
     * initViews and onClick receive.
     */
    private String token,userId,userName;
    /**
     * Posts and collections are filled by the server callbacks, and follows from the local
     * UserInfo table.
     */
    private TextView fabuNumberView,
            shoucangNumberView,
            guanzhuNumberView;
    private TextView nameText2;
    private TextView nameText1;

    //重写onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_wo_de,container,false);
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId =prefs.getString("user_id","");
        userName=prefs.getString("user_user","");
        intent=new Intent() ;
        initViews();
        return rootView;
    }

    /**
     * This runs on every start, not only after creation, so returning from another screen fetches
     * both counts again; each call makes new callbacks whose count starts at zero, so the totals
     * are recomputed rather than added to the old ones.
     */
    @Override
    public void onStart() {
        //初始化数据
        loadPostCount();
        loadCollectCount();

        super.onStart();
    }

    //加载后台数据
    private void loadPostCount() {
        // Asks for page 1 with 10 per page; each full page asks for the next, so the post count
        // shown is the number of all the user's posts.
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CURD.User_list");
        map.put("page", "1");
        map.put("perpage", "10");
        map.put("type", MyApp.getAppType());
        map.put("token", token);
        map.put("userid", userId);

        // The handler keeps page and count as its own fields and re-sends the same map with itself
        // as handler, so one object adds up every page of a single load.
        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    private int page = 1;
                    private int count;

                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        TuiJianGson result= new Gson().fromJson(json,TuiJianGson.class);
                        // A code other than 200 or a null data list stops the paging and leaves
                        // the view at the last count shown.
                        if (result.getCode()==200 && result.getData() != null) {
                            count += result.getData().size();
                            fabuNumberView.setText(String.valueOf(count));
                            // Worked example: 23 posts come back as pages of 10, 10 and 3, so the
                            // view shows 10, then 20, then 23, and paging stops because 3 is not
                            // 10; with exactly 20 posts, page 3 comes back empty, adds 0 and
                            // stops.
                            if (result.getData().size() == 10) {
                                // The map is changed in place because the re-sent request uses the
                                // same map object; the pre-increment makes page 1 followed by 2.
                                map.put("page", String.valueOf(++page));
                                com.a.a.a_2.a(UrlConfig.apiBase).a(map).a(this);
                            }
                        }
                    }
                });
    }

    private void loadCollectCount() {
        // Same paging as the post count: every page of collected items is counted.
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CollectCURD.Get_list");
        map.put("token", token);
        map.put("userid", userId);
        map.put("type", MyApp.getAppType());
        map.put("page", "1");
        map.put("perpage", "10");

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    private int page = 1;
                    private int count;

                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        MyCollect result =new Gson().fromJson(json,MyCollect.class);
                        // The reply is parsed as MyCollect instead of TuiJianGson, but the stop
                        // rule is the same.
                        if (result.getCode()==200 && result.getData() != null) {
                            count += result.getData().size();
                            shoucangNumberView.setText(String.valueOf(count));
                            if (result.getData().size() == 10) {
                                map.put("page", String.valueOf(++page));
                                com.a.a.a_2.a(UrlConfig.apiBase).a(map).a(this);
                            }
                        }

                    }
                });

    }

    //初始化界面
    private void initViews() {
        // The follow count is the number of rows in the local UserInfo table, loaded in full;
        // clearCache empties this table and sets the view to "0" to match.
        List<UserInfo> records = MyApp.getDaoSession().getUserInfoDao().loadAll();
        fabuNumberView =  rootView.findViewById(R.id.tv_fabu_number);
        shoucangNumberView = rootView.findViewById(R.id.tv_shoucang_number);
        guanzhuNumberView =  rootView.findViewById(R.id.tv_guanzhu_number);
        guanzhuNumberView.setText(String.valueOf(records.size()));
        nameText2=rootView.findViewById(R.id.tv_name2);
        nameText1=rootView.findViewById(R.id.tv_name1);
        nameText1.setVisibility(View.VISIBLE);
        // nameText1 is visible in both branches; when b_2.a(userName) is false it also gets the
        // stored name and nameText2 is hidden.
        if (!b_2.a(userName)){
            nameText1.setText(userName);
            nameText2.setVisibility(View.GONE);
        }else {
            nameText1.setVisibility(View.VISIBLE);
        }
        // All thirteen buttons share this fragment as their listener, and onClick tells them apart
        // by view id, so a new button needs both a line here and a case there.
        rootView.findViewById(R.id.bt_xiaoxi).setOnClickListener(this);
        rootView.findViewById(R.id.bt_shezhi).setOnClickListener(this);
        rootView.findViewById(R.id.bt_login).setOnClickListener(this);
        rootView.findViewById(R.id.bt_wd_shoucang).setOnClickListener(this);
        rootView.findViewById(R.id.bt_wd_fabu).setOnClickListener(this);
        rootView.findViewById(R.id.bt_wd_guanzhu).setOnClickListener(this);
        rootView.findViewById(R.id.bt_lishijilu).setOnClickListener(this);
        rootView.findViewById(R.id.bt_yijianfankui).setOnClickListener(this);
        rootView.findViewById(R.id.bt_banbengengxin).setOnClickListener(this);
        rootView.findViewById(R.id.bt_guanyuwomen).setOnClickListener(this);
        rootView.findViewById(R.id.bt_qingchuhuancun).setOnClickListener(this);
        rootView.findViewById(R.id.bt_yh).setOnClickListener(this);
        rootView.findViewById(R.id.bt_ys).setOnClickListener(this);


    }

    //创建新的实例
    public static WoDeFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("ARGS", param1);
        WoDeFragment fragment = new WoDeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 重写onClick
    @Override
    public void onClick(View v) {
        // Every case except the two agreement links first passes CommonUtils.isFastClick, so a
        // quick repeat tap does nothing; the gated cases open their screen only when b_2.a(token)
        // is false and otherwise pass "请先登录" to d_2.a.
        switch (v.getId()){
            case R.id.bt_ys:
                // Both agreement pages open in WebActivity with "title" and "url" extras, with no
                // fast-click or token check.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title","隐私协议").putExtra("url","http://news.example/public/static/xy/ys.html"));
                break;
            case R.id.bt_yh:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title","用户协议").putExtra("url","http://news.example/public/static/xy/yhxys.html"));
                break;
            case R.id.bt_login:
                if (!CommonUtils.isFastClick()) {
                    // The same button serves login and logout: when b_2.a(token) is true it opens
                    // LoginActivity and finishes the host activity; otherwise it shows the logout
                    // dialog.
                    if(b_2.a(token)){
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    }else {
                        logout();
                    }
                }
                break;
            case R.id.bt_xiaoxi:
                if (!CommonUtils.isFastClick()) {
                    com.blankj.utilcode.util.d_2.a("暂无消息");
                }
                break;
            case R.id.bt_shezhi:
                if (!CommonUtils.isFastClick()) {
                    if(!b_2.a(token)){
                        intent.setClass(getActivity(), SettingActivity.class);
                        startActivity(intent);
                    }else {
                        com.blankj.utilcode.util.d_2.a("请先登录");

                    }
                }
                break;
            case R.id.bt_wd_shoucang:
                if (!CommonUtils.isFastClick()) {
                    if(!b_2.a(token)){
                    intent.setClass(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                    }else {
                        com.blankj.utilcode.util.d_2.a("请先登录");

                    }
                }
                break;
            case R.id.bt_wd_fabu:
                if (!CommonUtils.isFastClick()) {
                    if(!b_2.a(token)){
                    intent.setClass(getActivity(), MyFaBuActivity.class);
                    startActivity(intent);
                    }else {
                        com.blankj.utilcode.util.d_2.a("请先登录");
                    }
                }
                break;
            case R.id.bt_wd_guanzhu:
                if (!CommonUtils.isFastClick()) {
                    if(!b_2.a(token)){
                    // Instead of opening a list screen, this returns to MainActivity with "id" set
                    // to 2 and finishes the current activity.
                    intent.putExtra("id",2);
                    intent.setClass(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    }else {
                        com.blankj.utilcode.util.d_2.a("请先登录");
                    }
                }
                break;

            case R.id.bt_lishijilu:
                if (!CommonUtils.isFastClick()) {
                    if(!b_2.a(token)){
                    intent.setClass(getActivity(), RecordActivity.class);
                    startActivity(intent);
                    }else {
                        com.blankj.utilcode.util.d_2.a("请先登录");
                    }
                }
                break;
            case R.id.bt_yijianfankui:
                if (!CommonUtils.isFastClick()) {
                    // Feedback and the about screen open without a token check.
                    intent.setClass(getActivity(), FanKuiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_banbengengxin:
                if (!CommonUtils.isFastClick()) {
                    com.blankj.utilcode.util.d_2.a("已经是最新版本");
                }
                break;
            case R.id.bt_guanyuwomen:
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(getActivity(), OboutActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.bt_qingchuhuancun:
                if (!CommonUtils.isFastClick()) {
                    clearCache();
                }
                break;

        }

    }

    private void clearCache() {
        // A warning dialog; the listener runs only when "是" is tapped.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否清除缓存")
                .setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        //清除缓存的对话框，点确定
                        //删除关注用户列表
                        MyApp.getDaoSession().getRecordDao().deleteAll();
                        MyApp.getDaoSession().getUserInfoDao().deleteAll();
                        //清除缓存
                        sDialog.dismissWithAnimation();
                        CacheCleaner.clearAllCache(getActivity());
                        guanzhuNumberView.setText("0");
                        com.blankj.utilcode.util.d_2.a("清除成功");
                    }
                }).show();
    }

    /**
     * On confirmation the dialog clears every key in the "token" file with commit, which writes
     * synchronously, then finishes the host activity and starts LoginActivity through the shared
     * intent.
     */
    private void logout() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("退出登录")
                .setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        //确定退出登录，删除信息
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.clear();
                        editor.commit();
                        getActivity().finish();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }
}
