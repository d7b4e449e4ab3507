package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.MainLooperWait;
import com.pingan.ddt.activity.MainActivity;
import com.pingan.ddt.jiuyao.R;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GameRegistrationRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsRequest;
import com.pingan.gamecenter.util.WltSignUtil;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** Starts the pay-area screens the way the page's bridge calls do, against the backend stand-in. */
public class PayTestSupport {
    /**
     * The server is started once, when the class loads, and shared by every test that uses these
     * helpers.
     */
    public static final BackendServer server = BackendServer.start();

    /** The page's side: the game hall and the bridge object its web view carries. */
    public static MainActivity host() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView page(Activity host) {
        // The hall view's first child is the WebView.
        return (WebView) ((ViewGroup) host.findViewById(R.id.webView)).getChildAt(0);
    }

    public static GameCenterJavaScriptInterface bridge(Activity host) {
        return (GameCenterJavaScriptInterface) shadowOf(page(host)).getJavascriptInterface("PAG_NATIVE");
    }

    /** Hands a screen's result back to the hall and returns what the hall then ran on the page. */
    public static String pageCallback(Activity host, Activity screen) {
        // The screen's own intent identifies which startActivityForResult call the result answers.
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // The hall runs the page callback through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page(host)).getLastLoadedUrl();
    }

    /** Builds the activity the host started last, with the intent the caller built. */
    public static <T extends Activity> T started(Activity host, Class<T> type) {
        // This takes the intent off the queue of started activities, so each call returns the next
        // one.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come from request threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        MainLooperWait.await(condition, 15000);
    }

    /** Signs a new phone account up through the registration requests and logs it in. */
    public static GameUser signIn() throws Exception {
        // This is 137 followed by eight random zero-padded digits. For example, nextInt giving 42
        // yields 13700000042, so each run registers a new phone.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        // This asks the server to send a code to this phone, and the registration request below
        // reads that code back from the server.
        run(new WanLiTongRegistrationSmsRequest(phone));
        Response res = run(new GameRegistrationRequest(phone, WltSignUtil.sign("a123456"),
                server.smsCodeSentTo(phone), null, null, null));
        GameUser user = ((GameLoginResponse) res).getGameUser();
        GameUserManager.INSTANCE.login(user);
        return user;
    }

    /** A user whose token the server does not know (an expired session). */
    public static void signInExpired() {
        // Only the token is set, and every other field keeps its default.
        GameUserManager.INSTANCE.login(new Gson().fromJson("{\"token\":\"expired\"}", GameUser.class));
    }

    private static Response run(Request request) throws Exception {
        // A one-slot array lets the listener callbacks write the answer.
        final Object[] out = new Object[1];
        RequestManager.INSTANCE.startRequest(new RequestListener() {
            public void onSuccess(Request req, Response res) {
                out[0] = res;
            }

            public void onApiError(Request req, ApiException e) {
                out[0] = e;
            }

            public void onNetError(Request req, IOException e) {
                out[0] = e;
            }
        }, request);
        await(() -> out[0] != null);
        // An API or network error fails here, with its text as the message.
        assertTrue(String.valueOf(out[0]), out[0] instanceof Response);
        return (Response) out[0];
    }

    /** The view showing this text on the activity's screen, or null. */
    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Whether some text on the screen contains this part. */
    public static boolean shows(Activity activity, String part) {
        return find(activity.getWindow().getDecorView(), part, false) != null;
    }

    private static TextView find(View view, String text) {
        return find(view, text, true);
    }

    /**
     * The search is depth first, and the first match in child order wins. With whole set, the full
     * text must match; otherwise a contained part is enough.
     */
    private static TextView find(View view, String text, boolean whole) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (whole ? shown.equals(text) : shown.contains(text))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what the user taps to reach this text: the text itself or the row holding it. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        // This climbs to the nearest view with a click listener, so the text must be on screen and
        // have such an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // This runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
