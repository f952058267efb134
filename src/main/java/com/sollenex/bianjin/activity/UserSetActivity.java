/*
 * Shows and edits the signed-in user's profile: avatar, name and phone, plus links to password
 * change, about page and logout. On create it loads the user from the server and fills the views.
 * An avatar comes from the gallery picker or the camera; the chosen file is resized off the main
 * thread, uploaded, and the returned URL is then saved to the profile, after which the user is
 * reloaded. Results of every started screen come back through onActivityResult, dispatched by
 * request code. The progress dialog is shared between the upload step and the profile update step.
 */
package com.sollenex.bianjin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.LoginToken;
import com.sollenex.bianjin.module.Url;
import com.sollenex.bianjin.module.User;
import com.sollenex.bianjin.rounter.LoginIntent;
import com.sollenex.bianjin.rounter.LogoutEvent;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dradazo.utils.ConfigKeepSaver;
import com.dradazo.utils.DeviceUtil;
import com.dradazo.utils.ImageDisplay;
import com.litesuits.android.log.Log;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Depends on ButterKnife.bind in onCreate to fill the annotated fields before loadUserInfo's
 * callback writes to them.
 */
public class UserSetActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.rl_user_avatar)
    RelativeLayout mRlUserAvatar;
    @Bind(R.id.iv_user_name_enter)
    ImageView mIvUserNameEnter;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    RelativeLayout mRlUserAlipay;
    @Bind(R.id.iv_user_phone_enter)
    ImageView mIvUserPhoneEnter;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.rl_user_phone)
    RelativeLayout mRlUserPhone;
    @Bind(R.id.iv_about_us_enter)
    ImageView mIvAboutUsEnter;
    @Bind(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;

    /**
     * Created only in uploadImage and reused by updateUserAvatar, so the dialog title switches
     * from the upload text to the update text without a new dialog.
     */
    ProgressDialog pdlg;

    /**
     * Holds the last user returned by the server; it stays null until the first load succeeds, and
     * the name editor is then opened with a null name.
     */
    private User getUser;

    /**
     * Request codes for startActivityForResult; the camera code is declared separately as 7 so it
     * does not clash with these six.
     */
    private static final int REQUEST_EDIT_USER_NAME = 1;
    private static final int REQUEST_EDIT_EMAIL = 2;
    private static final int REQUEST_EDIT_LOCATION = 3;
    private static final int REQUEST_EDIT_PHONE = 4;
    private static final int REQUEST_EDIT_ALIPAY = 5;
    private static final int REQUEST_EDIT_USER_AVARTAR = 6;
    public static final String EXTRA_DATA_EDIT_USER_NAME = "extra_data_edit_user_name";
    public static final String EXTRA_DATA_EDIT_USER_EMAIL = "extra_data_edit_user_email";
    public static final String EXTRA_DATA_EDIT_USER_PHONE = "extra_data_edit_user_phone";
    public static final String EXTRA_DATA_EDIT_USER_ALIPAY = "extra_data_edit_user_alipay";
    public static final String TAG = "UserSetActivity";
    /**
     * Built once when the class loads, from the app's external cache path; DIR_IMAGES is where
     * openCamera writes and where the camera result is read back.
     */
    public static final String DIR_DOWNLOAD = DeviceUtil.getExternalAppCachePath() + File.separator + "download";
    public static final String DIR_IMAGES = DIR_DOWNLOAD + File.separator + "images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Uses REQUEST_EDIT_LOCATION as its request code, so a result under that code reaches the
        // branch in onActivityResult that closes this screen when it comes back cancelled.
        LoginIntent.loginRequest(this, REQUEST_EDIT_LOCATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        ButterKnife.bind(this);
        // With no stored user token the logout block is hidden, since there is no session to end.
        if (TextUtils.isEmpty(ConfigKeepSaver.getInstance().getCurrentUserToken())) {
            findViewById(R.id.ll_logout_layout).setVisibility(View.GONE);
        }
        loadUserInfo();
    }

    /**
     * A null user leaves the views as they are; otherwise the user is also pushed to RongIM so
     * chat shows the same name and avatar.
     */
    private void showUserInfo(User user) {
        if (user != null) {
            ImageDisplay.showAvatar(mProfileImage, user.getAvatar());
            mTvUsername.setText(user.getUserName());
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setCurrentUserInfo(user.toRongUserInfo());
            }
            mTvPhone.setText(user.getPhoneNum());
        }
    }

    /**
     * Called on create and again after an avatar update or an edit result, so the views always
     * reflect the server copy rather than local edits.
     */
    private void loadUserInfo() {
        ApiRequests.getInstance().getHomeUserInfo(new HttpListener<BaseResult<User>>() {
            @Override
            public void onStart(AbstractRequest<BaseResult<User>> request) {
                super.onStart(request);

            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<User>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(BaseResult<User> userBaseResult, Response<BaseResult<User>> response) {
                super.onSuccess(userBaseResult, response);
                getUser = userBaseResult.getData();
                showUserInfo(getUser);
            }
        });
    }

    /**
     * The sheet has two items: position 0 opens the gallery picker and position 1 the camera; the
     * cancel button only closes the sheet.
     */
    private void openGetPhotoDialog() {
        new AlertView(null, null, null, new String[]{"从本地相册读取", "拍照"}, new String[]{"取消"},
            this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    browseImages();
                } else if (position == 1) {
                    openCamera();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Asks the picker for a single image; an earlier selection is passed as the default only if
     * mSelectPath still holds entries.
     */
    public void browseImages() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
// 是否显示拍摄图片
        intent.putExtra("show_camera", true);
// 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
// 选择模式
        intent.putExtra("select_count_mode", 1);
// 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_EDIT_USER_AVARTAR);
    }

    /**
     * One handler for the five rows wired in bind; only the name row expects a result, under
     * REQUEST_EDIT_USER_NAME, which falls to the default branch in onActivityResult and reloads
     * the user.
     */
    @OnClick({R.id.tv_logout, R.id.rl_user_name, R.id.rl_change_pwd, R.id.rl_about_us, R.id.rl_user_avatar})
    public void onClick(View view) {
        Intent data;
        switch (view.getId()) {
            case R.id.rl_user_avatar:

                openGetPhotoDialog();
                break;
            case R.id.rl_user_name:
                data = new Intent(this, UserNameInputActivity.class);
                data.putExtra(EXTRA_DATA_EDIT_USER_NAME, getUser == null ? null : getUser.getUserName());
                startActivityForResult(data, REQUEST_EDIT_USER_NAME);
                break;
            case R.id.rl_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_logout:
                // The event post and clearing of local user info run right after logout() returns,
                // not from its callbacks, so they happen regardless of the server's reply.
                logout();
                EventBus.getDefault().post(new LogoutEvent());
                ConfigKeepSaver.getInstance().clearCurrentUserInfo();
                break;
        }
    }

    /**
     * Sends a User whose only set value is the avatar URL; pdlg must already exist, which holds
     * because the only caller is uploadImage's success path.
     */
    private void updateUserAvatar(String avatarUrl) {
        User user = new User();
        user.setAvatar(avatarUrl);
        pdlg.setTitle("头像更新中");
        pdlg.setCancelable(false);

        ApiRequests.getInstance().updateUserInfo(user, new HttpListener<BaseResult>() {
            @Override
            public void onStart(AbstractRequest<BaseResult> request) {
                super.onStart(request);
                if (pdlg != null) {
                    pdlg.show();
                }
            }

            @Override
            public void onSuccess(BaseResult result, Response<BaseResult> response) {
                super.onSuccess(result, response);
                // Only code 200 counts as success; then the user is reloaded so the new avatar is
                // fetched back from the server.
                if (result.getCode() == 200) {
                    loadUserInfo();
                    Toast.makeText(UserSetActivity.this, "头像更新成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSetActivity.this, "头像更新失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onEnd(Response<BaseResult> response) {
                super.onEnd(response);
                if (pdlg != null && pdlg.isShowing()) {
                    pdlg.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult> response) {
                super.onFailure(e, response);
                Toast.makeText(UserSetActivity.this, "头像更新失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Two stages: the background task resizes the image to a .tmp copy, then onPostExecute uploads
     * it on the main thread, and on a returned URL updateUserAvatar saves it to the profile.
     */
    private void uploadImage(final File file) throws FileNotFoundException {
        pdlg = new ProgressDialog(this);
        pdlg.setTitle("头像上传中");
        pdlg.setCancelable(false);

        // Each call runs the resize on a new cached thread pool, so several uploads started
        // quickly do not wait on one another.
        new AsyncTask<File, Void, File>() {
            @Override
            protected File doInBackground(File... params) {

                //图片压缩
                File originFile = params[0];
                // The .tmp suffix marks the copy as disposable; the cleanup after upload deletes a
                // file only when its name ends with it.
                File compressedFile = new File(originFile.getAbsolutePath() + ".tmp");
                Bitmap resizedBitmap = null;
                boolean mResizeOk = false;
                try {
                    // The picture is scaled to fit 480 by 480 before saving, which keeps the
                    // upload small.
                    resizedBitmap = BitmapUtil.getResizedBitmap(UserSetActivity.this, Uri.fromFile(originFile), 480, 480);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (resizedBitmap != null) {
                    mResizeOk = com.litesuits.common.utils.BitmapUtil.saveBitmap(resizedBitmap, compressedFile);
                }
                // If resizing or saving fails, the original file is uploaded instead, and it is
                // kept after the upload.
                if (!mResizeOk) {
                    compressedFile = originFile;
                }
                return compressedFile;
            }

            @Override
            protected void onPostExecute(final File file) {
                super.onPostExecute(file);
                try {
                    // Runs on the main thread, so the listener can show toasts and touch the
                    // dialog directly.
                    ApiRequests.getInstance().uploadImage(file, new HttpListener<BaseResult<Url>>() {
                        @Override
                        public void onSuccess(BaseResult<Url> urlBaseResult, Response<BaseResult<Url>> response) {
                            super.onSuccess(urlBaseResult, response);
                            // A response without data or with an empty URL is treated as a failed
                            // upload, and the profile is left unchanged.
                            if (urlBaseResult.getData() != null && !TextUtils.isEmpty(urlBaseResult.getData().getUrl())) {
                                updateUserAvatar(urlBaseResult.getData().getUrl());
                            } else {
                                Toast.makeText(UserSetActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                            }
                            // Deletes the resized copy only on success; after a failed upload it
                            // stays on disk.
                            if (file != null && file.exists() && file.getName().endsWith(".tmp")) {
                                file.delete();
                            }
                        }

                        @Override
                        public void onLoading(AbstractRequest<BaseResult<Url>> request, long total, long len) {
                            if (pdlg != null) {
                                // Whole percent by integer math: len 512 of total 2048 gives
                                // 512000 / 2048 = 250, then 250 / 10 = 25, shown as 25%.
                                pdlg.setTitle("头像上传中" + (long) ((len * 1000) / total) / 10 + "%");
                            }
                            super.onLoading(request, total, len);
                        }

                        @Override
                        public void onEnd(Response<BaseResult<Url>> response) {
                            super.onEnd(response);
                            // onEnd closes the dialog on both success and failure; on success
                            // updateUserAvatar then shows it again with its own title.
                            if (pdlg != null && pdlg.isShowing()) {
                                pdlg.dismiss();
                            }
                        }

                        @Override
                        public void onStart(AbstractRequest<BaseResult<Url>> request) {
                            super.onStart(request);
                            if (pdlg != null) {
                                pdlg.show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<BaseResult<Url>> response) {
                            super.onFailure(e, response);
                            Toast.makeText(UserSetActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(UserSetActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                }

            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), file);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_EDIT_LOCATION is let through even when the result is not OK, so a cancelled
        // login can reach its finish branch; any other code needs RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == REQUEST_EDIT_LOCATION) {
            switch (requestCode) {
                // Reads the fixed file name openCamera asked the camera to write into DIR_IMAGES;
                // nothing from data is used.
                case REQUEST_CODE_CAMERA:
                    if (hasSDcard()) {
                        /**
                         * 从相机获取图像
                         */
                        File tempFile = new File(DIR_IMAGES, IMAGE_FILE_NAME);
                        Log.d(TAG, "path = " + tempFile);
                        try {
                            uploadImage(tempFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case REQUEST_EDIT_USER_AVARTAR:
                    //从相册选取图片成功
                    if (data != null) {

                        // 获取返回的图片列表
                        mSelectPath = data.getStringArrayListExtra("select_result");
                        StringBuilder sb = new StringBuilder();
                        for (String p : mSelectPath) {
                            sb.append(p);
                            Log.d("Image", "" + p);
                            sb.append("\n");
                        }
                        // Only the first path is uploaded, matching the single-image limit set in
                        // browseImages.
                        if (mSelectPath != null && !mSelectPath.isEmpty()) {
                            try {
                                uploadImage(new File(mSelectPath.get(0)));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Clearing the list means the next picker opens with no default selection.
                        mSelectPath.clear();
                    }
                    break;
                case REQUEST_EDIT_LOCATION:
                    // A cancelled login finishes the activity.
                    if (resultCode == RESULT_CANCELED) {
                        finish();
                    }

                    break;
                // Covers REQUEST_EDIT_USER_NAME and any other OK result, refreshing the views from
                // the server.
                default:
                    loadUserInfo();
            }

        }
    }

    /**
     * On success the server message is toasted, the screen closes and the chat user is cleared; a
     * failure leaves the screen open.
     */
    private void logout() {
        ApiRequests.getInstance().logout(new HttpListener<BaseResult<LoginToken>>() {
            @Override
            public void onSuccess(BaseResult<LoginToken> loginTokenResult, Response<BaseResult<LoginToken>> response) {
                super.onSuccess(loginTokenResult, response);
                if (loginTokenResult != null) {
                    Toast.makeText(UserSetActivity.this, loginTokenResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
                finish();
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setCurrentUserInfo(null);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<LoginToken>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<BaseResult<LoginToken>> response) {
                super.onEnd(response);
            }
        });
    }


    /**
     * Same name for writing the photo in openCamera and reading it back on the camera result, so
     * each capture overwrites the last.
     */
    private String IMAGE_FILE_NAME = "com.sollenex.user.avatar";
    private static final int REQUEST_CODE_CAMERA = 7;
    ArrayList<String> mSelectPath = null;

    /**
     * 判断sdcard是否被挂载
     */
    public boolean hasSDcard() {
        // Storage counts as available only when its state is exactly MEDIA_MOUNTED; a read-only
        // mount returns false.
        return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);
    }

    /**
     * Without storage no output path is set, yet the camera is still started; its OK result then
     * reaches the hasSDcard check and shows the insert-card toast.
     */
    public void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSDcard()) {
            File dir = new File(DIR_IMAGES);
            // mkdirs creates DIR_IMAGES and any missing parents so the camera can write the file
            // there.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dir, IMAGE_FILE_NAME)));
        } else {
            Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
        }

        startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
    }
}
