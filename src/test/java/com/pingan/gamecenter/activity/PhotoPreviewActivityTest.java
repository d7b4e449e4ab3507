/*
 * Walks PhotoPreviewActivity through picking, cropping and uploading the user's icon, from the
 * bridge's album call to the result intent and the page callback. The test answers the gallery
 * pick and the crop request itself. It writes small files under FileUtil.getDirPath() so the
 * screen has data to read and upload. The second test recreates the activity between the pick and
 * its result, and the flow must still complete.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.jkframe.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void picksCropsAndUploadsTheUsersIcon() throws Exception {
        // External storage is marked mounted so the screen can use its file directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        Activity page = host();
        bridge(page).album();
        final PhotoPreviewActivity photo = started(page, PhotoPreviewActivity.class);

        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = file("picked.jpg");
        // receiveResult delivers the pick result by matching the intent the screen started.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the cropped image is read from photo_temp_crop,
        // which must exist before the result arrives.
        file("photo_temp_crop");
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, null);

        await(photo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        GameUser icons = (GameUser) shadowOf(photo).getResultIntent().getSerializableExtra("OBJ_GAME_USER");
        assertEquals(GameUserManager.INSTANCE.getUser().getIcons(), icons.getIcons());
        // The result's icon list must match the manager's user, so the upload also updated the
        // signed-in user.
        assertEquals(2, icons.getIcons().size());
        assertTrue(pageCallback(page, photo).contains("PAG_CALLBACK_photo"));
    }

    /** The system may recreate the screen while the gallery is open; the picked image is still cropped and uploaded. */
    @Test
    public void recreatedDuringThePickStillUploadsTheIcon() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        Activity page = host();
        bridge(page).album();
        ActivityController<PhotoPreviewActivity> controller =
                Robolectric.buildActivity(PhotoPreviewActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        // The request code is taken from the first instance because the recreated one has no
        // record of the started intent. The result is then delivered by code through
        // callOnActivityResult.
        int pick = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        final PhotoPreviewActivity photo = controller.recreate().get();
        shadowOf(photo).callOnActivityResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("picked.jpg"))));

        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        file("photo_temp_crop");
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, null);
        await(photo::isFinishing);
        assertNotNull(shadowOf(photo).getResultIntent().getSerializableExtra("OBJ_GAME_USER"));
    }

    /**
     * Writes three bytes to a file of this name in the app's file directory, replacing any earlier
     * file with that name, and returns it.
     */
    private static File file(String name) throws Exception {
        File file = new File(FileUtil.getDirPath() + name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file;
    }
}
