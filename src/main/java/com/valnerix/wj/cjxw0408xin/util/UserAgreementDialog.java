/*
 * Builds in code, with no layout file, a dialog of a centered title, a scrolling text and two
 * equal buttons, and forwards taps to a callback. setData fills the texts and setListener sets the
 * callback; both may come after construction because the click listeners read the field when
 * clicked. The buttons never dismiss the dialog, so the callback has to.
 */
package com.valnerix.wj.cjxw0408xin.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 用户协议弹窗: a title, a text and two buttons that call the {@link AgreementCallback}.
 * Type 1 shows the app's privacy guide, type 2 the text it is given.
 */
public class UserAgreementDialog extends Dialog {

    private static final String PRIVACY_GUIDE = "欢迎使用财经新闻！我们非常重视您的个人信息和隐私保护。"
            + "在您使用本应用前，请仔细阅读《用户协议》和《隐私协议》。\n"
            + "我们只在为您提供资讯浏览、账号注册登录、评论互动和收藏等服务时，收集所必需的手机号等信息，"
            + "不会向任何第三方出售您的个人信息。\n"
            + "您可以随时在“我”页面查看协议、清除缓存或退出登录。"
            + "点击“同意”即表示您已阅读并同意上述内容。";

    private final TextView titleText;
    private final TextView contentText;
    private final Button agreeButton;
    private final Button disagreeButton;
    private AgreementCallback callback;

    public interface AgreementCallback {
        void onAgree();

        void onDisagree();
    }

    public UserAgreementDialog(Context context) {
        super(context);
        // Not cancelable: back presses and outside taps are ignored, so the user has to answer
        // with a button.
        setCancelable(false);
        // 16 dp in pixels: on a density 2.0 screen pad is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);

        ScrollView scroll = new ScrollView(context);
        contentText = new TextView(context);
        contentText.setTextSize(14);
        contentText.setPadding(0, pad, 0, pad);
        scroll.addView(contentText);
        // Height 0 with weight 1 gives the scroll view the space left after title and buttons, so
        // long text scrolls while the buttons stay on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        disagreeButton = new Button(context);
        agreeButton = new Button(context);
        // Width 0 and weight 1 each split the row evenly; disagree is added first, so it sits on
        // the left.
        buttons.addView(disagreeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agreeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDisagree();
                }
            }
        });
        setContentView(root);
    }

    public void setData(String title, String content, String agree, String disagree, int type) {
        titleText.setText(title);
        // Type 1 replaces content with the built-in guide; any other type shows content as given.
        contentText.setText(type == 1 ? PRIVACY_GUIDE : content);
        agreeButton.setText(agree);
        disagreeButton.setText(disagree);
    }

    public void setListener(AgreementCallback callback) {
        this.callback = callback;
    }
}
