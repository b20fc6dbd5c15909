/*
 * Shows a consent screen that the user cannot leave with the back key. It records a show event,
 * lays out a message with two tappable links built from the intent's extras, and then waits for
 * one of two buttons. Each button first sends the same action event, with a "tab" value naming
 * that button. Cancel only raises a blocking alert and leaves the screen open. Confirm closes the
 * screen and then calls the shared CommonSdk callback if one is set, while tapping a link opens
 * BrowserActivity on that link's URL.
 */
package com.mellador.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mellador.common.CommonSdk;
import com.mellador.common.R;
import com.mellador.common.utils.ColorClickableSpan;
import com.mellador.common.utils.StatEvents;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class PrivacyActivity extends Activity {

    /**
     * Intent extra keys read in onCreate; if a caller leaves one out, the matching LinkSpan gets a
     * null URL and passes it on to BrowserActivity.
     */
    public static final String PRIVACY_LINK_EXTRA = "PRIVACY_LINK_KEY";
    public static final String TERMS_LINK_EXTRA = "TERMS_LINK_KEY";

    /**
     * Takes a color resource id, not a color value, and resolves it through getResources; below
     * API 21 it does nothing. The setFlags mask covers both flags but the value sets only the
     * system bar one, so translucent status is cleared and bar background drawing is turned on,
     * which setStatusBarColor needs.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain fl_wrapper, msg, union_btn_cancel and union_btn_sure, since each
        // is looked up by id below.
        setContentView(R.layout.dlg_privacy);

        CommonSdk.getInstance().bmsStatEvent(StatEvents.PRIVACY_SHOW, "隐私弹窗显示", null);
        CommonSdk.getInstance().umengEvent(StatEvents.PRIVACY_SHOW, null);

        // Calls the static no-argument method by reflection, so this class needs no compile-time
        // reference to that class; any exception, including the class not being present, is
        // ignored and the screen still opens.
        try {
            Method sendRightNow = Class.forName("com.mellador.unionsdk.UnionSdkUtils").getMethod("sendRightNow");
            sendRightNow.invoke(null);
        }catch (Exception e){}

        // A fully transparent window background, so only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyStatusBarColor(android.R.color.transparent);

        // In landscape the wrapper's width is fixed at 300 dp converted to pixels, so at density
        // 2.0 it becomes 600 px; in portrait the layout's own width is kept.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            View right = findViewById(R.id.fl_wrapper);
            right.getLayoutParams().width = (int)(getResources().getDisplayMetrics().density * 300.0F);
        }

        String privacyLink = getIntent().getStringExtra(PRIVACY_LINK_EXTRA);
        String serviceLink = getIntent().getStringExtra(TERMS_LINK_EXTRA);
        //服务协议链接,第0位到第4位为协议名
        SpannableString termsSpan = new SpannableString("服务协议");
        // Both span colors are black, and the span runs from index 0 to 4, which covers the whole
        // four-character label, so the full word is tappable.
        termsSpan.setSpan(new LinkSpan(serviceLink, Color.parseColor("#000000"), Color.parseColor("#000000")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策链接,第0位到第4位为隐私政策
        SpannableString privacySpan = new SpannableString("隐私政策");
        privacySpan.setSpan(new LinkSpan(privacyLink, Color.parseColor("#000000"), Color.parseColor("#000000")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将url标记的地方以及显示文本进行拼接
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // Appending the SpannableStrings keeps their LinkSpans, so the final text holds two
        // clickable ranges after the plain lead-in and around the joining character.
        ssBuilder.append("点击确定即表示您确认您已经查看并接受我们的");
        ssBuilder.append(termsSpan);
        ssBuilder.append("和");
        ssBuilder.append(privacySpan);

        findViewById(R.id.union_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("tab", "取消");
                    CommonSdk.getInstance().bmsStatEvent(StatEvents.PRIVACY_ACTION, "隐私弹窗操作", params);

                    LinkedHashMap<String, Object> params1 = new LinkedHashMap<>();
                    params1.put("tab", "取消");
                    CommonSdk.getInstance().umengEvent(StatEvents.PRIVACY_ACTION, params1);

                    // The alert cannot be cancelled and its only button just dismisses it, so
                    // declining brings the user back to this same screen with no other way out.
                    new AlertDialog.Builder(PrivacyActivity.this,android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setMessage("您需要同意使用条款和隐私政策才能继续游戏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.union_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("tab", "确定");
                CommonSdk.getInstance().bmsStatEvent(StatEvents.PRIVACY_ACTION, "隐私弹窗操作", params);

                LinkedHashMap<String, Object> params1 = new LinkedHashMap<>();
                params1.put("tab", "确定");
                CommonSdk.getInstance().umengEvent(StatEvents.PRIVACY_ACTION, params1);
                // finish runs first. The callback runs only when CommonSdk.privacyConfirmCallback is
                // set, otherwise confirming just closes the screen.
                finish();
                if(CommonSdk.privacyConfirmCallback != null){

                    CommonSdk.privacyConfirmCallback.onPrivacyConfirm();
                }

            }
        });

        TextView privateText = findViewById(R.id.msg);
        privateText.setText(ssBuilder);

        //设置urlText的点击事件必须设置这句代码
        privateText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Consumes the back key on key-down so the activity never handles it, and onBackPressed is
     * also empty, so only the confirm button closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /**
     * Inner class, so onClick can start BrowserActivity from this activity; the URL is passed
     * unchanged under the "url" extra, even when it is null.
     */
    public class LinkSpan extends ColorClickableSpan {
        private String url;

        public LinkSpan(String url, int color, int clickLabelColor) {
            super(color, clickLabelColor, true);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent privacy = new Intent(PrivacyActivity.this, BrowserActivity.class);
            privacy.putExtra("url",url);
            startActivity(privacy);
        }

    }
}
