package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

// Stand-in for Bmob's cloud-function callback: done(result, null) or done(null, error).
public abstract class CloudCodeListener {

    public abstract void done(Object result, BmobException e);
}
