/*
 * Inflates fragment_quan_bu into the container without attaching it and returns that view; the
 * fragment holds no state and loads nothing.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xingj.wj.cjxw0408xin.R;

/**
 * 全部fragment
 */
public class QuanBuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quan_bu, container, false);
        return view;
    }


}
