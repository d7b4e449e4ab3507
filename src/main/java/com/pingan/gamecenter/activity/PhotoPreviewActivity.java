/*
 * Gets a photo from the camera or the gallery, squares it with the system crop tool, and uploads
 * it as the user's icon, returning the outcome to the caller under request code 1003. The `start*`
 * methods set the source type, token, image index and target id as extras. `onPageCreate` launches
 * the camera (request 0) or the picker (request 1). Both results pass through `cropImage`, which
 * either starts the crop tool (request 2) or, when a target id is set, hands the uri straight to
 * the request-2 branch. That branch writes the image to `photo_temp_crop` and uploads it only when
 * the image index is -1. `photoUri`, `userToken`, `imageIndex` and `targetId` are saved in
 * `onSaveInstanceState` so they survive the activity being recreated while another app is in
 * front.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameFileUploadRequest;
import com.pingan.gamecenter.request.GameFileUploadResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.BitmapView;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.BitmapUtil;
import com.pingan.jkframe.util.FileUtil;
import com.pingan.jkframe.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class PhotoPreviewActivity extends BaseGameActivity {
    private String userToken;
    private Uri photoUri;

    /**
     * -1 marks the plain icon upload; any other index is sent back to the caller when the flow
     * ends without uploading.
     */
    private int imageIndex = -1;
    /**
     * -1 means crop with the system tool; any other value skips cropping.
     */
    private int targetId = -1;

    private BitmapView photoView;

    @Override
    protected void onPageCreate(Bundle bundle) {
        markHandled();

        photoView = new BitmapView(this);
        setContentView(photoView);

        // A restored instance returns early, so the camera or picker is not launched again. If no
        // `photoUri` was saved, `new File(null)` throws, the exception is caught, and `photoUri`
        // stays null.
        if (bundle != null) {
            String uriPath = bundle.getString("photoUri");
            try {
                photoUri = Uri.fromFile(new File(uriPath));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            userToken = bundle.getString("userToken");
            imageIndex = bundle.getInt("imageIndex");
            targetId = bundle.getInt("targetId");
            return;
        }

        // On a fresh start `photoUri` is still null, so this branch always runs.
        if (photoUri == null) {
            // A type of 0, which is also the default, means capture; any other value means pick
            // from the gallery.
            int type = getIntent().getIntExtra("INT_TYPE_NAME", 0);

            userToken = getIntent().getStringExtra("STRING_TOKEN");
            imageIndex = getIntent().getIntExtra("IMAGE_INDEX", -1);
            targetId = getIntent().getIntExtra("TARGET_ID", -1);
            // When no token was passed, the logged-in user's token is used; with no user, the flow
            // ends through `finishWithResult`.
            if (userToken == null) {
                GameUser user = GameUserManager.INSTANCE.getUser();
                if (user == null) {
                    finishWithResult();
                    return;
                }
                userToken = user.getToken();
            }

            if (type == 0) {
                if (hasSdCard()) {
                    // The camera writes the full image to this fixed file, because the capture
                    // result does not carry a uri and request 0 reads `photoUri` instead.
                    photoUri = Uri.fromFile(new File(FileUtil.getDirPath() + "photo_temp"));
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 0);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/");
                startActivityForResult(intent, 1);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // photoUri stays unset during a gallery pick; the other values are always saved, since the
        // picker's result needs them.
        if (photoUri != null) {
            savedInstanceState.putString("photoUri", photoUri.getPath());
        }
        savedInstanceState.putString("userToken", userToken);
        savedInstanceState.putInt("imageIndex", imageIndex);
        savedInstanceState.putInt("targetId", targetId);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result from the camera, picker or crop tool ends the flow the same way a
        // missing user does.
        if (resultCode != RESULT_OK) {
            finishWithResult();
            return;
        }

        switch (requestCode) {
            case 0:
                // The camera result carries no uri, so the file path kept in `photoUri` before
                // launch is cropped.
                cropImage(photoUri);
                break;
            case 1:
                // The picker returns the chosen image's uri in `data`.
                cropImage(data.getData());
                break;
            case 2: {
                // Same path that `cropImage` passes as the crop tool's output.
                String cropPath = FileUtil.getDirPath() + "photo_temp_crop";
                // When `data` is present, the bitmap loaded from its uri replaces the crop file.
                // When `data` is null, the file already at `cropPath` is uploaded as is.
                if (data != null) {
                    Bitmap bitmap = loadBitmap(data.getData(), this);
                    if (bitmap != null) {
                        AppLogger.clearFile(cropPath);
                        BitmapUtil.saveBitmap(bitmap, cropPath);
                    }
                }

                // The callback keeps its own copy of the index, which decides which extras it
                // returns.
                UploadResultCallback callback = new UploadResultCallback(this, imageIndex);
                // Only the default index -1 leads to an upload.
                if (imageIndex == -1) {
                    RequestManager.INSTANCE.startRequest(callback, new GameFileUploadRequest(userToken, cropPath),
                            ProgressConfig.of(this));
                }
                break;
            }
        }
    }

    /**
     * Turns the upload outcome into this activity's result and then finishes it in every case.
     */
    private class UploadResultCallback extends GameRequestCallback {
        private int imageIndex;

        public UploadResultCallback(BaseGameActivity activity, int imageIndex) {
            super(activity);
            this.imageIndex = imageIndex;
        }

        @Override
        public void onSuccess(Request req, Response res) {
            Intent i = new Intent();
            // For a plain icon upload, the new icon list updates the stored user and is also
            // returned as a `GameUser` under `OBJ_GAME_USER`.
            if (imageIndex == -1) {
                GameFileUploadResponse resp = (GameFileUploadResponse) res;
                GameUserManager.INSTANCE.updateUserIconList(resp.getIconList());
                i.putExtra("OBJ_GAME_USER", GameUser.fakeUser(resp.getIconList()));
            }
            PhotoPreviewActivity.this.setResult(RESULT_OK, i);

            PhotoPreviewActivity.this.finish();
        }

        @Override
        public void onApiError(Request req, ApiException ex) {
            // After the base error handling, an indexed request returns its index and target id
            // with `RESULT_OK`, matching `finishWithResult`, so the caller can mark that item.
            super.onApiError(req, ex);
            if (imageIndex != -1) {
                Intent intent = new Intent();
                intent.putExtra("IMAGE_INDEX", imageIndex);
                intent.putExtra("TARGET_ID", PhotoPreviewActivity.this.targetId);
                PhotoPreviewActivity.this.setResult(RESULT_OK, intent);
            }
            PhotoPreviewActivity.this.finish();
        }

        @Override
        public void onNetError(Request req, IOException ex) {
            super.onNetError(req, ex);
            if (imageIndex != -1) {
                Intent intent = new Intent();
                intent.putExtra("IMAGE_INDEX", imageIndex);
                intent.putExtra("TARGET_ID", PhotoPreviewActivity.this.targetId);
                PhotoPreviewActivity.this.setResult(RESULT_OK, intent);
            }
            PhotoPreviewActivity.this.finish();
        }
    }

    /**
     * With no target id, the image is rotated upright and sent to the crop tool. Otherwise
     * cropping is skipped and the request-2 branch runs immediately with this uri.
     */
    private void cropImage(Uri uri) {
        if (targetId == -1) {
            if (hasSdCard()) {
                // Rotation is written into the file before cropping so the crop tool gets an
                // upright image.
                correctOrientation(uri);

                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // A 1:1 aspect ratio with a 300x300 output gives a square icon.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                // With `return-data` false, the crop is written to the `EXTRA_OUTPUT` file rather
                // than returned inside the result intent.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil
                        .getDirPath() + "photo_temp_crop")));
                startActivityForResult(intent, 2);
            }
        } else {
            Intent intent = new Intent();
            intent.setData(uri);
            // A synthetic OK result with request code 2 reuses the save-and-upload branch without
            // the crop tool.
            onOtherActivityResult(2, Activity.RESULT_OK, intent);
        }
    }

    /**
     * 获取旋转角度
     *
     * @param imagePath
     * @return 图片旋转角度
     */
    private int parseExifRotation(String imagePath) {

        // Stays 0 for normal orientation, for any orientation not matched below, and when the EXIF
        // data cannot be read; for example, `ORIENTATION_ROTATE_270` gives 270.
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            // ignore
        }
        return rotation;
    }

    /**
     * Returns null if loading throws for any reason, so callers must check the result.
     */
    private Bitmap loadBitmap(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The uri's path is treated as a file path; when no file exists there, the image is left as it
     * is.
     */
    private void correctOrientation(Uri uri) {
        File file = new File(uri.getPath());
        if (file.exists()) {
            String path = file.getAbsolutePath();
            int rotation = parseExifRotation(path);
            // Only a positive angle decodes, rotates and writes the file back over itself.
            if (rotation > 0) {
                Bitmap bitmap = BitmapUtil.decodeFile(path);
                bitmap = BitmapUtil.rotateBitmap(bitmap, rotation);
                BitmapUtil.saveBitmap(bitmap, path);
            }
        }
    }

    /**
     * Shows an SD card error toast as a side effect when it returns false.
     */
    private boolean hasSdCard() {
        if (!FileUtil.isSdCardMounted()) {
            ToastUtil.show(getApplicationContext(), StringResolver.getText(StringId.error_sdcard_error));
            return false;
        }
        return true;
    }

    /**
     * With index -1 no result is set, so the caller receives the default canceled result.
     */
    private void finishWithResult() {
        // 列表界面上传图片失败应该显示错误状态
        if (imageIndex != -1) {
            Intent intent = new Intent();
            intent.putExtra("IMAGE_INDEX", imageIndex);
            intent.putExtra("TARGET_ID", targetId);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * These overloads pass index -1 and set no target id, so the photo is cropped and uploaded as
     * the icon; all of them set type 1, the picker.
     */
    public static void startPick(Activity act) {
        startPick(act, null);
    }

    public static void startPick(Activity act, String token) {
        startPick(act, -1, token);
    }

    public static void startPick(Activity act, int index, String token) {
        Intent i = new Intent(act, PhotoPreviewActivity.class);
        i.putExtra("INT_TYPE_NAME", 1);
        i.putExtra("STRING_TOKEN", token);
        i.putExtra("IMAGE_INDEX", index);
        act.startActivityForResult(i, 1003);
    }

    /**
     * A target id other than -1 skips the crop tool, and the upload still happens only when
     * `index` is -1.
     */
    public static void startPick(Activity act, int index, int targetId, String token) {
        Intent i = new Intent(act, PhotoPreviewActivity.class);
        i.putExtra("INT_TYPE_NAME", 1);
        i.putExtra("TARGET_ID", targetId);
        i.putExtra("STRING_TOKEN", token);
        i.putExtra("IMAGE_INDEX", index);
        act.startActivityForResult(i, 1003);
    }

    /**
     * Same chain as `startPick`, but with type 0, so the camera is used.
     */
    public static void startCapture(Activity act) {
        startCapture(act, null);
    }

    public static void startCapture(Activity act, String token) {
        startCapture(act, -1, token);
    }

    public static void startCapture(Activity act, int index, String token) {
        Intent i = new Intent(act, PhotoPreviewActivity.class);
        i.putExtra("INT_TYPE_NAME", 0);
        i.putExtra("STRING_TOKEN", token);
        i.putExtra("IMAGE_INDEX", index);
        act.startActivityForResult(i, 1003);
    }

    public static void startCapture(Activity act, int index, int targetId, String token) {
        Intent i = new Intent(act, PhotoPreviewActivity.class);
        i.putExtra("INT_TYPE_NAME", 0);
        i.putExtra("TARGET_ID", targetId);
        i.putExtra("STRING_TOKEN", token);
        i.putExtra("IMAGE_INDEX", index);
        act.startActivityForResult(i, 1003);
    }
}
