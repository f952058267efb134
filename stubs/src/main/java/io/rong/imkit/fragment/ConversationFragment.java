/*
 * Stand-in for the IM kit's conversation screen: lists the messages of the conversation its Uri
 * names (type and targetId), texts as text and pictures as their thumbnails, and refreshes when
 * one is sent.
 */
package io.rong.imkit.fragment;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            messages.clear();
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                    uri.getLastPathSegment().toUpperCase(Locale.US));
            messages.addAll(client().getMessages(type, uri.getQueryParameter("targetId")));
            adapter.notifyDataSetChanged();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private RongIMClientWrapper client() {
        return RongIM.getInstance().getRongIMClient();
    }

    /**
     * Builds only a list of messages, with no sender names, portraits or input bar, whereas the
     * SDK's conversation screen also lets the user compose and send.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Message getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Message message = getItem(position);
                View view;
                if (message.getContent() instanceof ImageMessage) {
                    ImageView image = new ImageView(parent.getContext());
                    Uri thumb = ((ImageMessage) message.getContent()).getThumUri();
                    image.setImageBitmap(thumb == null ? null : BitmapFactory.decodeFile(thumb.getPath()));
                    image.setAdjustViewBounds(true);
                    view = image;
                } else {
                    TextView text = new TextView(parent.getContext());
                    text.setText(((TextMessage) message.getContent()).getContent());
                    text.setTextSize(16);
                    view = text;
                }
                view.setPadding(24, 16, 24, 16);
                return view;
            }
        };
        listView.setAdapter(adapter);
        client().addObserver(refresh);
        refresh.run();
        return listView;
    }

    @Override
    public void onDestroyView() {
        client().removeObserver(refresh);
        super.onDestroyView();
    }
}
