/*
 * Stand-in for the IM kit's client: in place of the IM server, each conversation's messages are
 * kept in memory, and the conversation screens are told of new ones on the main thread.
 */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClientWrapper {
    private final Map<String, List<Message>> conversations = new ConcurrentHashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private String currentUserId;

    void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /**
     * pushContent, pushData and resultCallback are ignored here, whereas the SDK sends the first
     * two as the push notification's text and data.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
                            RongIMClient.ResultCallback resultCallback) {
        List<Message> messages = conversations.get(key(type, targetId));
        if (messages == null) {
            messages = new CopyOnWriteArrayList<>();
            conversations.put(key(type, targetId), messages);
        }
        messages.add(new Message(currentUserId, content));
        if (callback != null) {
            // The id given is this conversation's message count after the add, not an id assigned
            // by the SDK's message store.
            callback.onSuccess(messages.size());
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable observer : observers) {
            main.post(observer);
        }
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = conversations.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }
}
