/*
 * Exercises the album adapter, the photo source popup, the map toasts, the placeholder products,
 * the image display and the pull-to-refresh helper inside Robolectric activities, each test
 * building its own activity through activity(). The base class starts the API server, which also
 * serves the picture that photo() copies into the cache dir as an album cover. MediaScanner is
 * registered under the media store authority only in the popup test; its call answers with a file
 * Uri for the path it receives.
 */
package com.dradazo.utils.album;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradazo.utils.ImageDisplay;
import com.dradazo.utils.TopBottomPullRefreshUtil;
import com.dradazo.utils.amap.AMapToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollenex.bianjin.AppTestCase;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.module.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilityTest extends AppTestCase {

    /** The device's media store, as far as a camera intent with a file output asks it. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; it keeps no state.
            return true;
        }

        /**
         * Every data operation is a no-op: query, getType and insert give null, and delete and
         * update report zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup() drives the activity through create, start and resume, so callers get a shown window
     * with a content view.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void albumRowsShowTheNameCountAndCover() {
        Activity activity = activity();
        PhotoItem photo = new PhotoItem();
        // Copies the server's picture into the activity's cache dir, so the first album has a real
        // image file for its cover.
        photo.imagePath = photo(new File(activity.getCacheDir(), "cover.png")).getAbsolutePath();
        PhotoAlbum camera = new PhotoAlbum();
        camera.name = "相机";
        camera.count = 1;
        camera.photoItems = Collections.singletonList(photo);
        // The second album sets only its name, so the reused row must be rebound to it rather than
        // keep the first album's data.
        PhotoAlbum empty = new PhotoAlbum();
        empty.name = "空相册";
        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(activity, Arrays.asList(camera, empty));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("相机", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
        // A plain album row keeps its selection mark hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ivIsSelected).getVisibility());
        final ImageView cover = (ImageView) row.findViewById(R.id.ivItem);
        // The cover is set later than getView returns, so the test idles the looper until the
        // image view has a drawable.
        waitUntil(() -> cover.getDrawable() != null);
        // Passing the first row back as convertView returns the same view, now bound to the empty
        // album; its cover becomes a drawable with no bitmap.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("空相册", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
    }

    @Test
    public void thePhotoSourcePopupStartsTheCameraOrThePickerOrCloses() {
        // Mounted external storage and the MediaScanner provider are set up before the popup is
        // built and the camera button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Activity activity = activity();
        View parent = activity.findViewById(android.R.id.content);
        // Constructing the popup shows it at once, anchored to the activity's content view.
        PopupWindowUtil popup = new PopupWindowUtil(activity, parent);
        assertTrue(popup.isShowing());
        // The camera button dismisses the popup and starts ACTION_IMAGE_CAPTURE with
        // REQUEST_CODE_CAMERA. The output Uri points at the path getPath() reports, a numbered jpg
        // under a MyPicture folder.
        popup.getContentView().findViewById(R.id.btnCamera).performClick();
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PopupWindowUtil.REQUEST_CODE_CAMERA, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PopupWindowUtil.getPath(), output.getPath());
        assertTrue(PopupWindowUtil.getPath().matches(".*/MyPicture/\\d+\\.jpg"));

        // A fresh popup's photo button opens the multi-image picker with request code 4 and a
        // limit of 9 images.
        popup = new PopupWindowUtil(activity, parent);
        popup.getContentView().findViewById(R.id.btnPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(4, pick.requestCode);
        assertEquals(9, pick.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));

        // Drains the intents started so far, so the null check after cancel sees only what the
        // cancel button starts.
        started(activity);
        popup = new PopupWindowUtil(activity, parent);
        popup.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
        assertNull(started(activity));
    }

    @Test
    public void mapToastsShowTextsAndErrorMessages() throws Exception {
        Activity activity = activity();
        // A plain text and a string resource both become the text of the latest toast.
        AMapToastUtil.show(activity, "定位成功");
        assertEquals("定位成功", ShadowToast.getTextOfLatestToast());
        AMapToastUtil.show(activity, R.string.app_name);
        assertEquals(activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // A known error code is shown as its message, and an unlisted code such as 42 falls back
        // to a text that carries the number.
        AMapToastUtil.showerror(activity, 1001);
        assertEquals("用户签名未通过", ShadowToast.getTextOfLatestToast());
        AMapToastUtil.showerror(activity, 42);
        assertEquals("错误码：42", ShadowToast.getTextOfLatestToast());

        // showShortToast reuses one Toast: the second call swaps the text on the same instance
        // instead of making a new toast.
        AMapToastUtil.showShortToast(activity, "第一条");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("第一条", ((TextView) first.getView()).getText().toString());
        AMapToastUtil.showShortToast(activity, "第二条");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二条", ((TextView) first.getView()).getText().toString());
        // Fifteen idle steps move the clock 1.5 seconds, after which the shared toast is
        // cancelled; the next call then shows the third text on the latest toast.
        idle(15);
        assertTrue(shadowOf(first).isCancelled());
        AMapToastUtil.showShortToast(activity, "第三条");
        assertEquals("第三条", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void placeholderProductsAndImagePaths() {
        // A null list yields 12 placeholder products, where index 0 uses the p1 drawable and index
        // 5 uses p6. A list passed in is filled in place and returned, so one item grows to 13.
        List<Product> products = Product.buildDumpProductList(null);
        assertEquals(12, products.size());
        assertEquals(R.drawable.def_homepage_recommend_rv_p1, products.get(0).getDefImageRes());
        assertEquals(R.drawable.def_homepage_recommend_rv_p6, products.get(5).getDefImageRes());
        List<Product> mine = new ArrayList<>(Collections.singletonList(new Product()));
        assertSame(mine, Product.buildDumpProductList(mine));
        assertEquals(13, mine.size());

        Activity activity = activity();
        ImageView local = new ImageView(activity);
        // A local path and a web address are both handed to the image loader, whose key for each
        // view starts with the address followed by an underscore.
        ImageDisplay.loadImage(local, "/sdcard/none.png", R.drawable.avatar);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(local).startsWith("file:///sdcard/none.png_"));
        ImageView web = new ImageView(activity);
        ImageDisplay.loadImage(web, "http://127.0.0.1:1/none.png", R.drawable.avatar);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(web).startsWith("http://127.0.0.1:1/none.png_"));
        ImageView avatar = new ImageView(activity);
        // An empty avatar address shows the avatar drawable resource directly.
        ImageDisplay.showAvatar(avatar, "");
        assertEquals(R.drawable.avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullToRefreshIsEnabledOnlyAtTheTop() {
        Activity activity = activity();
        // Twenty rows of 50 pixels in a list laid out 300 pixels high, so the list starts at its
        // top with room to scroll.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(50);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        refresh.setEnabled(false);
        // On the laid-out list, a second argument of 0 enables the refresh layout and 3 disables
        // it. A bare RecyclerView with no layout manager or adapter leaves it disabled even with
        // 0.
        TopBottomPullRefreshUtil.fixListViewAndSwipeRefreshPullConflict(list, 0, refresh);
        assertTrue(refresh.isEnabled());
        TopBottomPullRefreshUtil.fixListViewAndSwipeRefreshPullConflict(list, 3, refresh);
        assertFalse(refresh.isEnabled());
        TopBottomPullRefreshUtil.fixListViewAndSwipeRefreshPullConflict(new RecyclerView(activity), 0, refresh);
        assertFalse(refresh.isEnabled());
    }
}
