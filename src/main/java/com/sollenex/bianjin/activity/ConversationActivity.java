/*
 * Opens a chat screen for a conversation described entirely by the launching intent's data URI.
 * getIntentDate reads the conversation type from the last path segment and the target id, title,
 * optional text and optional image URL from query parameters. It then adds a ConversationFragment
 * for that target. On first creation only, onCreate sends the image and the text to the target on
 * the messaging library's background executor. The "more" button opens a one-entry popup whose
 * only item starts ComplaintActivity with the target id as an int.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.dradazo.utils.DisplayUtil;
import com.dradazo.utils.widget.ListViewForScrollView;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.BitmapUtil;
import com.litesuits.common.utils.NumberUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationActivity extends BaseActivity {

    private String mTargetIds;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    String mGetTitle;
    private String mGetTextMessage;
    private String mGetImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parsing comes first so the title and the send fields are set before they are used below.
        // The fragment transaction it commits only runs later, after setContentView has created
        // the container.
        getIntentDate(getIntent());

        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);

        mToolbar.setTitle(mGetTitle);


        // A recreated screen has sent its text and picture already.
        if(savedInstanceState == null && !TextUtils.isEmpty(mGetImageUrl)){
            // The work runs off the main thread because loadImageSync may download and decode the
            // image.
            RongContext.getInstance().executorBackground(new Runnable() {
                @Override
                public void run() {
                    // The memory cache is checked first, and the image is loaded synchronously
                    // only on a miss.
                    Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(mGetImageUrl);
                    boolean saveMemeryImage = false;

                    if (bitmap == null) {
                        bitmap = ImageLoader.getInstance().loadImageSync(mGetImageUrl);
                    }
                    if (bitmap != null) {
                        try {
                            // Saving into the disk cache is what later gives getDiskCache().get a
                            // File to build the thumbnail from. The boolean result is only logged.
                            saveMemeryImage = ImageLoader.getInstance().getDiskCache().save(mGetImageUrl, bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("conversation", "saveMemeryImage == " + saveMemeryImage);

                    String thumbPath = null;
                    Uri thumbUri = null;

                    // If no cached file exists, thumbPath stays null, so no ImageMessage is built
                    // and nothing is sent.
                    File file = ImageLoader.getInstance().getDiskCache().get(mGetImageUrl);
                    if (file != null) {
                        // The thumbnail sits next to the cached original. For example, a cache
                        // file /c/x is saved as /c/x.thumb, scaled with 200 by 200 as the target
                        // size.
                        thumbPath = file.getAbsolutePath() + ".thumb";
                        thumbUri = Uri.fromFile(file);
                        Bitmap smallBitmap = BitmapUtil.getSmallBitmap(file.getAbsolutePath(), 200, 200);
                        BitmapUtil.saveBitmap(smallBitmap, thumbPath);
                        // From here the bitmap is the small one, so the base64 payload below comes
                        // from the thumbnail, not the full image.
                        bitmap = smallBitmap;
                    }

                    ImageMessage imageMessage = null;
                    if (thumbPath != null)
                        imageMessage = ImageMessage.obtain(Uri.fromFile(new File(thumbPath)), thumbUri, true);

                    if (imageMessage != null && !TextUtils.isEmpty(mGetImageUrl))
                        imageMessage.setRemoteUri(Uri.parse(mGetImageUrl));

                    if (imageMessage != null && bitmap != null)
                        imageMessage.setBase64(io.rong.message.utils.BitmapUtil.getBase64FromBitmap(bitmap));

                    RongIMClientWrapper wrapper = RongIM.getInstance().getRongIMClient();
                    // Callbacks are null, so the send result is not observed. The send is skipped
                    // when getRongIMClient returns null.
                    if (wrapper != null && imageMessage != null)
                        wrapper.sendMessage(mConversationType, mTargetId, imageMessage, (String) null, (String) null, (RongIMClient.SendMessageCallback) null, (RongIMClient.ResultCallback) null);
                }
            });
        }


        // The value "auto_image" counts as no text, so only non-empty text other than that marker
        // is sent.
        if (savedInstanceState == null && !TextUtils.isEmpty(mGetTextMessage) && !mGetTextMessage.equals("auto_image")) {

            RongContext.getInstance().executorBackground(new Runnable() {
                @Override
                public void run() {
                    TextMessage textMessage = TextMessage.obtain(mGetTextMessage);
                    if (RongIM.getInstance().getRongIMClient() != null)
                        RongIM.getInstance().getRongIMClient().sendMessage(mConversationType, mTargetId, textMessage, (String) null, (String) null, (RongIMClient.SendMessageCallback) null, (RongIMClient.ResultCallback) null);
                }
            });
        }
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.more)
    TextView mMore;

    @OnClick(R.id.more)
    public void onClick() {
        openListPopup();
    }

    private void openListPopup() {
        // Any popup still showing is dismissed before a new one replaces the shared field, so only
        // one is open at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        ListViewForScrollView listView = new ListViewForScrollView(ConversationActivity.this);
        listView.setBackgroundResource(R.drawable.bg_more_option);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The adapter holds one item, so position 0, the complaint entry, is the only
                // handled case.
                switch (position) {
                    case 0:
                        // convertToint falls back to 0 when mTargetId is not a number, so
                        // ComplaintActivity then reports against id 0.
                        startActivity(ComplaintActivity.getStartIntent(view.getContext(), NumberUtil.convertToint(mTargetId, 0)));
                        break;
                }
            }
        });

        List<String> items = new ArrayList<>();
        items.add("投诉");
        PupupWindowAdapter adapter = new PupupWindowAdapter(this, items);

        listView.setAdapter(adapter);
        // The popup is 90dp wide, as tall as its content, and focusable. An empty BitmapDrawable
        // background is set so that outside touches dismiss it.
        popupWindow = new PopupWindow(listView, (int) DisplayUtil.dp2px(this, 90), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // It is shifted 50dp left and 10dp up from the bottom-left corner of the "more" button.
        popupWindow.showAsDropDown(mMore, (int) DisplayUtil.dp2px(this, -50), 0 - (int) DisplayUtil.dp2px(this, 10));
    }

    /**
     * Expects a non-null data URI. A last path segment that does not match a ConversationType name
     * after upper-casing makes valueOf throw. For example, .../private?targetId=42&title=Bob gives
     * type PRIVATE, target "42" and title "Bob".
     */
    private void getIntentDate(Intent intent) {

        mTargetId = intent.getData().getQueryParameter("targetId");
        mGetTitle = intent.getData().getQueryParameter("title");
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        mGetTextMessage = intent.getData().getQueryParameter("textMsg");
        mGetImageUrl = intent.getData().getQueryParameter("imageUrl");
        String conversationTypeStr = intent.getData().getLastPathSegment();
        mConversationType = Conversation.ConversationType.valueOf(conversationTypeStr.toUpperCase(Locale.getDefault()));
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         会话Id
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {


        ConversationFragment fragment = new ConversationFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        transaction.commit();
    }

    /**
     * Shared between openListPopup and the item listener, which both dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Holds the popup's rows as plain strings, each shown in one inflated item view that is reused
     * through a ViewHolder tag.
     */
    static class PupupWindowAdapter extends BaseAdapter {
        private List<String> mItemList;
        private Context mContext;

        PupupWindowAdapter(Context context, List<String> itemList) {
            mItemList = itemList;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup instead of an error.
            return mItemList == null ? 0 : mItemList.size();
        }

        @Override
        public String getItem(int position) {
            // Any position outside 0 to size-1 yields null instead of throwing.
            if (mItemList == null || position < 0 || position > mItemList.size() - 1) {
                return null;
            }

            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The first time through, the row is inflated and its holder is stored as the tag.
                // Recycled rows skip findViewById by reading that tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_menu_item, null);
                viewHolder = new ViewHolder();

                viewHolder.divider = convertView.findViewById(R.id.divider);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(getItem(position));
            // Only the last row hides its divider, so the single complaint row shows none.
            viewHolder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        static class ViewHolder {
            public TextView textView;
            public View divider;
        }
    }
}
