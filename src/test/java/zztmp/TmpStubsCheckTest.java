package zztmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import com.iflytek.cloud.*;
import com.quavizo.sdk.callback.*;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.JYGameSDKApi;
import com.alipay.sdk.app.PayTask;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TmpStubsCheckTest {
    @Test
    public void all() throws Exception {
        BackendServer s = BackendServer.start();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/whitelist").openConnection();
        assertEquals(200, c.getResponseCode());
        String vc = new String(c.getInputStream().readAllBytes());
        assertTrue(vc, vc.contains("host_list"));
        c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/?act=passport&st=vcode").openConnection();
        c.setRequestMethod("POST");
        String v = new String(c.getInputStream().readAllBytes());
        assertTrue(v.contains("data:image/gif;base64,"));

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> log = new ArrayList<>();
        JYGameSDKApi.getInstance().init(act, "1", "k", new InitCallBack() {
            public void onInitSuccess() { log.add("init"); }
            public void onInitFailure(String m) { log.add("initfail"); }
        });
        JYGameSDKApi.getInstance().login(act, new LoginCallBack() {
            public void onLoginSuccess(String uid, String u, String t) { log.add("login " + uid + " " + u); }
            public void onLoginFailure(String m) { }
            public void onLoginCancel() { }
        });
        PayParams p = new PayParams(); p.out_trade_no = "JY1"; p.amount = 6;
        PayCallBack pc = new PayCallBack() {
            public void onPaySuccess(String id) { log.add("paid " + id); }
            public void onPayFailure(String m) { log.add("unpaid " + m); }
            public void onPayCancel() { }
        };
        JYGameSDKApi.getInstance().pay(act, p, pc);
        PayTask.setNextPaid(true);
        JYGameSDKApi.getInstance().pay(act, p, pc);
        JYGameSDKApi.getInstance().pay(act, p, pc);
        SpeechUtility.createUtility(act, "appid=1");
        SpeechRecognizer r = SpeechRecognizer.createRecognizer(act, null);
        RecognizerListener l = new RecognizerListener() {
            public void onBeginOfSpeech() { log.add("begin"); }
            public void onEndOfSpeech() { log.add("end"); }
            public void onResult(RecognizerResult res, boolean last) { log.add("result " + res.getResultString() + last); }
            public void onError(SpeechError e) { log.add("error " + e.getPlainDescription(true)); }
            public void onEvent(int a, int b, int cc, Bundle bb) { }
            public void onVolumeChanged(int a, byte[] d) { }
        };
        r.setParameter("params", null);
        r.setParameter("speech_timeout", "5000");
        r.startListening(l);
        shadowOf(Looper.getMainLooper()).idle();
        r.stopListening();
        shadowOf(Looper.getMainLooper()).idle();
        SpeechRecognizer.setNextResult("{\"sn\":1}");
        r.startListening(l);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        System.out.println("LOG " + log);
        BackendServer.stop();
    }
}
