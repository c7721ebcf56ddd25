/*
 * Shows one market channel as a two-column grid. The channel id comes from the "title" argument
 * set by newInstance. Each onStart passes it with the service App.Mixed_App.Jscj_hq to
 * com.a.a.a_2. The callback parses the reply with Gson into HangQing and, on code 200, gives the
 * data list to a new HangQingAdapter. The progress bar is shown in the callback's a method and
 * hidden in both c and b.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.HangQingAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.HangQing;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private HangQingAdapter adapter;
    private View rootView;
    private String channel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_market, container, false);
        recyclerView = rootView.findViewById(R.id.rev_hangqing);
        progressBar = rootView.findViewById(R.id.progressbar);
        // Read here, before any load, because loadData sends it as the channel parameter;
        // newInstance stores the channel id under the key "title".
        channel = getArguments().getString("title");
        return rootView;
    }

    @Override
    public void onStart() {
        // Loading in onStart means every return to this page fetches the channel again and
        // rebuilds the grid.
        loadData();
        super.onStart();
    }


    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_App.Jscj_hq");
        params.put("channel", channel);
        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(params)
                .a(new c_2() {
                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        progressBar.setVisibility(View.VISIBLE);
                        super.a(request);

                    }

                    @Override
                    public void c(d_2<String> response) {
                        // Hidden before parsing, so it goes away even when the code is not 200.
                        progressBar.setVisibility(View.GONE);
                        String dataInfo = response.a();
                        Gson gson = new Gson();
                        HangQing hangQing = gson.fromJson(dataInfo, HangQing.class);
                        if (hangQing.getCode() == 200) {
                            List<HangQing.DataBean> data = hangQing.getData();
                            showList(data);
                        }

                    }

                    @Override
                    public void b(d_2<String> response) {
                        // b only hides the progress bar after the base handling, leaving any
                        // earlier grid on screen.
                        super.b(response);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 显示列表
     *
     * @param data
     */
    private void showList(List<HangQing.DataBean> data) {
        // Span count 2 lays items out in two columns: 5 items fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new HangQingAdapter(R.layout.item_hangqing, data);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The id is stored under "title", the key onCreateView reads back as the channel.
     */
    public static MarketFragment newInstance(String id) {
        MarketFragment my = new MarketFragment();
        Bundle args = new Bundle();
        args.putString("title", id);
        my.setArguments(args);
        return my;
    }
}
