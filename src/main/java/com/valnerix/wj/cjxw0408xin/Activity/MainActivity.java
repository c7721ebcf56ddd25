/*
 * Hosts five tabs in a bottom navigation bar and swaps their fragments inside the layFrame
 * container. onCreate reads the id extra and opens the third tab when it is 2, otherwise the
 * first. setupBottomBar builds the bar, then the fragment list, then puts the starting fragment in
 * with replace. After that, a shows the chosen fragment and hides the current one, and b hides the
 * fragment at its position, so an added fragment is hidden and shown rather than rebuilt. Two back
 * presses within two seconds exit the process.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.valnerix.wj.cjxw0408xin.Fragment.HangQingFragment;
import com.valnerix.wj.cjxw0408xin.Fragment.HomeFragment;
import com.valnerix.wj.cjxw0408xin.Fragment.HuDongFragment;
import com.valnerix.wj.cjxw0408xin.Fragment.WoDeFragment;
import com.valnerix.wj.cjxw0408xin.Fragment.ZiXunFragment;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationBar.OnTabSelectedListener {


    /**
     * List order matches the tab order: 0 首页, 1 资讯, 2 互动, 3 行情, 4 我. It is filled once in
     * setupBottomBar.
     */
    private ArrayList<Fragment> fragments;
    private long lastBackTime = 0;
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Defaults to 0 when no id extra is sent. Any value other than 2 falls back to the first
        // tab.
        selectedIndex = getIntent().getIntExtra("id",0);

        if(selectedIndex == 2){
            setupBottomBar(selectedIndex);
        }else {
            setupBottomBar(0);
        }

    }

    private void setupBottomBar(int id) {
        BottomNavigationBar bottomNavigationBar = findViewById(R.id.bottomNavigationBar);
        bottomNavigationBar.a(this);
        bottomNavigationBar.a(1);
        bottomNavigationBar.b(1);
        bottomNavigationBar.setBackgroundColor(getResources().getColor(R.color.colorZi));
        bottomNavigationBar.e(R.color.colorWhite);
        bottomNavigationBar.c(R.color.colorBlack).d(R.color.colorHui);
        bottomNavigationBar
                .a(new BottomNavigationItem(R.mipmap.img_tab_sy_selected, "首页").a(R.mipmap.img_tab_sy).b(R.color.colortab))
                .a(new BottomNavigationItem(R.mipmap.img_tab_zx_selected, "资讯").a(R.mipmap.img_tab_zx).b(R.color.colortab))
                .a(new BottomNavigationItem(R.mipmap.img_tab_hd_selected, "互动").a(R.mipmap.img_tab_hd).b(R.color.colortab))
                .a(new BottomNavigationItem(R.mipmap.img_tab_hq_selected, "行情").a(R.mipmap.img_tab_hq).b(R.color.colortab))
                .a(new BottomNavigationItem(R.mipmap.img_tab_wo_selected, "我").a(R.mipmap.img_tab_wo).b(R.color.colortab))
                .f(id).a();

        // Must be built before showFragment, which indexes this list.
        fragments = createFragments();
        bottomNavigationBar.a(this);
        showFragment(id);
    }

    private void showFragment(int id) {
        // onCreate passes only 0 or 2 here. 0 shows the home fragment, and every other value shows
        // index 2.
        switch (id) {
            case 0:
                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.layFrame, fragments.get(0));
                transaction1.commit();
                break;
            default:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.layFrame, fragments.get(2));
                transaction.commit();
                break;
        }
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        HomeFragment homeFragment = HomeFragment.newInstance("首页");
        ZiXunFragment ziXunFragment = ZiXunFragment.newInstance("资讯");
        HuDongFragment huDongFragment = HuDongFragment.newInstance("互动");
        HangQingFragment hangQingFragment = HangQingFragment.newInstance("行情");
        WoDeFragment woDeFragment = WoDeFragment.newInstance("我");

        fragmentList.add(homeFragment);
        fragmentList.add(ziXunFragment);
        fragmentList.add(huDongFragment);
        fragmentList.add(hangQingFragment);
        fragmentList.add(woDeFragment);
        return fragmentList;
    }


    @Override
    public void a(int position) {
        // Positions at or past the list size are ignored.
        if (position < fragments.size()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment currentFragment = fm.findFragmentById(R.id.layFrame);
            Fragment nextFragment = fragments.get(position);
            // A fragment that is already added is only shown again, so it keeps its state. A new
            // one is added into layFrame over the now-hidden current fragment.
            if (nextFragment.isAdded()) {
                ft.hide(currentFragment).show(nextFragment);
            } else {
                ft.hide(currentFragment).add(R.id.layFrame, nextFragment);
                // A fragment can still carry a hidden flag from an earlier hide, and showing it
                // here keeps the new tab visible.
                if (nextFragment.isHidden()) {
                    ft.show(nextFragment);
                }
            }
            // commitAllowingStateLoss does not throw when the activity state is already saved, but
            // the change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }




    @Override
    public void b(int position) {
        // The null check covers calls made before createFragments has run.
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment fragment = fragments.get(position);
                ft.hide(fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void c(int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first release shows the hint. A second one 1 500 ms later exits; one 2 500 ms later
        // shows the hint again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final long newBackTime = System.currentTimeMillis();
            if (newBackTime - lastBackTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackTime = newBackTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);

    }
}
