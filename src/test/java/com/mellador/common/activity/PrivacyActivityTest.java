/*
 * Drives PrivacyActivity as the app opens it: launching MainActivity makes the app ask for
 * PrivacyActivity, and start builds it from that intent. Cancel, confirm and the two policy links
 * are checked through views, stored consent, permission requests and log lines.
 */
package com.mellador.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mellador.common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import demo.AppTestBase;
import demo.MainActivity;

public class PrivacyActivityTest extends AppTestBase {

    @Test
    public void cancelShowsANoticeThatStaysAndBackIsIgnored() {
        launch();
        PrivacyActivity privacy = start(PrivacyActivity.class);
        privacy.findViewById(R.id.union_btn_cancel).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        // True means the back key was consumed; onBackPressed is also called directly and leaves
        // the activity running.
        assertTrue(privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());
        // CommonSdk logs each event as method, id, name and params, and absent params print as
        // null.
        assertEquals(List.of("bmsStatEvent privacy_show 隐私弹窗显示 null", "umengEvent privacy_show null",
                "bmsStatEvent privacy_action 隐私弹窗操作 {tab=取消}", "umengEvent privacy_action {tab=取消}"),
                logged("CommonSdk"));
    }

    @Test
    public void confirmKeepsTheConsentAndRunsMainActivitysCallbacks() {
        MainActivity main = launch().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
        PrivacyActivity privacy = start(PrivacyActivity.class);
        privacy.findViewById(R.id.union_btn_sure).performClick();
        assertTrue(privacy.isFinishing());
        List<String> log = logged("demo:");
        assertTrue(log.indexOf("----显示隐私协议 onPrivacyAccept") >= 0);
        // Matches CommonSdk.accept, which runs the privacy callback before the permission one.
        assertTrue(log.indexOf("----显示隐私协议 onPrivacyAccept") < log.indexOf("权限获取成功"));
        assertNotNull(shadowOf(main).getLastRequestedPermission());

        // Consent is now stored, so the second launch opens no privacy screen and asks for
        // permissions straight away.
        MainActivity again = launch().get();
        assertNull(started(PrivacyActivity.class));
        assertNotNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void policyLinksOpenTheirPagesInTheBrowser() {
        launch();
        TextView msg = start(PrivacyActivity.class).findViewById(R.id.msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test expects the terms link first, then the privacy link.
        String[] pages = {app.getString(R.string.terms_link), app.getString(R.string.privacy_link)};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(msg);
            // Each click must ask for BrowserActivity; start consumes that intent, so the next
            // click is checked on its own.
            BrowserActivity browser = start(BrowserActivity.class);
            // BrowserActivity's WebView is its content view, so it is the first child of the
            // content frame.
            WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[i], shadowOf(page).getLastLoadedUrl());
        }
    }
}
