/*
 * Stand-in for the IM SDK: the callback types of connecting and sending.
 */
package io.rong.imlib;

public class RongIMClient {
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);
    }
}
