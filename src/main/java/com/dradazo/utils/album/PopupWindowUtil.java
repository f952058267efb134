/*
 * Shows a bottom popup offering a camera shot, a pick from local images, or cancel. Both capture
 * routes start an activity for result from the host Activity, with distinct request codes.
 * openCamera stores its output file path in a static field so the result handler can read it
 * through getPath. The two-argument constructor builds and shows the popup at once; the
 * one-argument constructor only keeps the Activity, for calling browseImages or openCamera
 * directly.
 */
package com.dradazo.utils.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sollenex.bianjin.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PopupWindowUtil extends PopupWindow {

    private Activity activity;

    public static final int REQUEST_CODE_CAMERA = 12;

    /**
     * Path of the latest camera output file, written by openCamera before the camera starts; being
     * static, it outlives the popup and is shared by every instance.
     */
    private static String path;

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        PopupWindowUtil.path = path;
    }

    //构造方法
    public PopupWindowUtil(Context context) {
        // The context must be an Activity, since results are started from it; any other Context
        // fails this cast.
        this.activity =(Activity)context;
    }

    PopupWindowUtil(final Context context, View parent) {
        activity = (Activity)context;
        View view = View.inflate(context, R.layout.publish_popup_windows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.llPopup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_up));

        // Size, focus and content are set before showAtLocation, which displays the popup
        // immediately at the bottom of parent.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button btnCamare = (Button) view
                .findViewById(R.id.btnCamera);
        Button btnPhoto = (Button) view
                .findViewById(R.id.btnPhoto);
        Button btnCancel = (Button) view
                .findViewById(R.id.btnCancel);
        //拍摄来源
        btnCamare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                // Each choice dismisses the popup after launching its activity.
                dismiss();
            }
        });
        //本地图片
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browseImages();
                dismiss();
            }
        });
        //取消编辑
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void browseImages() {

        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);

        // max select image amount
        intent.putExtra("max_select_count", 9);

        // select mode
        intent.putExtra("select_count_mode", 1);

        // default select images (support array list)
        ArrayList<String> mSelectPath = null;
        if (mSelectPath != null && mSelectPath.size()>0){
            intent.putExtra("default_list", mSelectPath);
        }

        // Request code 4 marks this selection in the host's onActivityResult, apart from
        // REQUEST_CODE_CAMERA used for camera shots.
        activity.startActivityForResult(intent, 4);


    }

    public void openCamera() {

        String myPicture = "/MyPicture/";

        Intent intent;
        // 启动系统照相机
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 跳转到系统照相机的Activity
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置存放路径
        StringBuilder path = new StringBuilder();
        // Prefers the external storage root when it is mounted, giving a folder such as <external
        // root>/MyPicture/.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path.append(Environment.getExternalStorageDirectory())
                    .append(myPicture);
        } else {
            // When external storage is not mounted, the folder goes under the app's own files
            // directory instead.
            path.append(activity.getFilesDir().getPath())
                    .append(myPicture);
        }
        File fileDir = new File(path.toString());
        if (!fileDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            fileDir.mkdirs();// 创建目录
        }

        // Names the file by the current time in milliseconds, e.g. 1234567890123.jpg, so shots
        // taken in different milliseconds never share a name.
        File file = new File(fileDir,
                String.valueOf(System.currentTimeMillis()) + ".jpg");// 文件名以时间命名
        // Recorded before launching because the camera writes the photo to the EXTRA_OUTPUT
        // location and the caller needs this path to find it afterwards.
        setPath(file.getPath());

        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //通过startActivityForResult分发到Activity的onActivityResult()
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

}
