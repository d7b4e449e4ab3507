/*
 * Starts NativeLoginActivity with a fresh Volley queue and drives its fragments. It reads the
 * fragment in R.id.content, types into and clicks the compound login inputs, and waits on the main
 * looper for replies. Image and SMS codes are answered from what BackendServer recorded.
 * registerAccount signs a phone up through PassportApi directly, and ssoKeyOf reads the ssoKey the
 * activity returns.
 */
package com.pingan.gamecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.pingan.MainLooperWait;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.imageloader.VolleyRequestManager;
import com.pingan.gamecenter.login2.PassportApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** Drives NativeLoginActivity against the backend stand-in. */
public class LoginTestSupport {
    /**
     * Started when this class is first loaded and shared by every helper here.
     */
    public static final BackendServer server = BackendServer.start();
    private static final Random random = new Random();

    public static NativeLoginActivity startLogin(boolean userUpgrade) throws Exception {
        freshRequestQueue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeLoginActivity.class);
        if (userUpgrade) {
            // The extra is added only when true, so in the default case the activity sees it as
            // absent rather than false.
            intent.putExtra("userUpgrade", true);
        }
        return Robolectric.buildActivity(NativeLoginActivity.class, intent).setup().get();
    }

    /**
     * Each test is a new app process: a reply an earlier test left undelivered would keep Volley
     * holding back every later request to the same URL.
     */
    private static void freshRequestQueue() throws Exception {
        Field instance = VolleyRequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next use of VolleyRequestManager build a new one.
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies come from Volley threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The limit is 60000 ms, four times the 15000 ms the pay helpers allow.
        MainLooperWait.await(condition, 60000);
    }

    public static Fragment current(NativeLoginActivity activity) {
        // Idling first applies pending fragment transactions, so the fragment returned is the one
        // the last action committed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    public static void type(Fragment fragment, int loginEditId, String text) {
        // loginEditId names a compound input, and the text goes into its inner et_content
        // EditText. A bare EditText id here would fail the lookup.
        View edit = fragment.getView().findViewById(loginEditId);
        ((EditText) edit.findViewById(R.id.et_content)).setText(text);
    }

    public static boolean errorShown(Fragment fragment, int loginEditId) {
        return fragment.getView().findViewById(loginEditId).findViewById(R.id.error_tip).getVisibility() == View.VISIBLE;
    }

    public static boolean visible(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    /** What the user reads off the image code the fragment shows. */
    public static String imageCode(Fragment fragment) throws Exception {
        // Waits for the fragment's vcodeEntry, which is filled when the image-code reply arrives,
        // then asks the server what text that image id carries.
        await(() -> vcode(fragment) != null);
        return server.imageCodeText(vcode(fragment).getVcodeId());
    }

    private static VcodeEntry vcode(Fragment fragment) throws Exception {
        Field field = fragment.getClass().getDeclaredField("vcodeEntry");
        field.setAccessible(true);
        return (VcodeEntry) field.get(fragment);
    }

    /** Phone and image code typed, SMS code requested: the resend button starts counting down. */
    public static void sendOtp(final Fragment fragment, String phone) throws Exception {
        // The image-code field becomes visible only after the server replies, so typing waits for
        // it.
        await(() -> visible(fragment, R.id.edit_identifier));
        type(fragment, R.id.edit_phone, phone);
        type(fragment, R.id.edit_identifier, imageCode(fragment));
        click(fragment, R.id.btn_verification);
        final Button resend = (Button) fragment.getView().findViewById(R.id.btn_verification);
        await(() -> !resend.isEnabled());
        // The countdown starts at 60 and is shown as soon as the button disables.
        assertEquals("重新发送(60)", resend.getText().toString());
    }

    /** Taps the footer channel with this name once the server's channel list is in. */
    public static void clickFooter(Fragment fragment, String name) throws Exception {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.foot).findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at 2000 by 300 pixels by hand, because RecyclerView
        // creates no child views without a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // Reached when no laid-out item carries the name, which includes items that fall outside
        // the 2000-pixel width.
        throw new AssertionError("no footer item " + name);
    }

    public static String newPhone() {
        // Eleven digits: 139 followed by eight zero-padded digits, so 42 becomes 13900000042.
        return "139" + String.format("%08d", random.nextInt(100000000));
    }

    /** Signs up a phone account through the passport calls the app uses. */
    public static String registerAccount() throws Exception {
        // The queue is cleared here too because registration can run before startLogin builds its
        // own queue.
        freshRequestQueue();
        String phone = newPhone();
        final boolean[] done = new boolean[1];
        PassportApi.sendOtpWithVcode(phone, null, null, r -> done[0] = true, null);
        await(() -> done[0]);
        // The flag is reset and reused so the second await waits for the register reply, not the
        // earlier one.
        done[0] = false;
        PassportApi.nativeOtpRegister(phone, server.smsCodeSentTo(phone), r -> done[0] = true, null);
        await(() -> done[0]);
        return phone;
    }

    /** The activity's result after a passport sign-in: the ssoKey MainActivity hands to ssoLogin. */
    public static String ssoKeyOf(NativeLoginActivity activity) throws Exception {
        await(activity::isFinishing);
        assertTrue(shadowOf(activity).getResultCode() == NativeLoginActivity.RESULT_OK);
        return shadowOf(activity).getResultIntent().getStringExtra("ssoKey");
    }
}
