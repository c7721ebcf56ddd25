package cn.bmob.v3.exception;

// Stand-in for Bmob's exception, handed to CloudCodeListener.done on failure.
public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
