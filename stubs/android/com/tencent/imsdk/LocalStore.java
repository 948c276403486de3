package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM stand-in's own memory (no counterpart in Tencent IM), process-wide and used on the main
 * thread: per peer the own text messages sent to it (oldest first), the chat name the peer was
 * opened with, and the own profile. The own user id is the app's "userid" in its SharedPreferences
 * file {@link #APP_PREFS}.
 */
public final class LocalStore {
    public static final String APP_PREFS = "popo";
    private static final LinkedHashMap<String, List<V2TIMMessage>> conversations = new LinkedHashMap<>();
    private static final Map<String, String> chatNames = new HashMap<>();
    private static final Map<String, Object> profile = new HashMap<>();
    private static final List<Runnable> listeners = new ArrayList<>();

    private LocalStore() {
    }

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static String selfId(Context context) {
        return context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getString("userid", "");
    }

    /** Appends the message and moves the peer's conversation to the end (the newest). */
    public static void addMessage(String peer, V2TIMMessage message) {
        List<V2TIMMessage> messages = conversations.remove(peer);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
        conversations.put(peer, messages);
        changed();
    }

    public static List<V2TIMMessage> getMessages(String peer) {
        List<V2TIMMessage> messages = conversations.get(peer);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /** The peers that have messages, newest conversation first. */
    public static List<String> getPeers() {
        List<String> peers = new ArrayList<>(conversations.keySet());
        Collections.reverse(peers);
        return peers;
    }

    public static void deleteConversation(String peer) {
        conversations.remove(peer);
        changed();
    }

    public static void setChatName(String peer, String name) {
        chatNames.put(peer, name);
    }

    /** The name the peer's chat was opened with, else the peer's id. */
    public static String getChatName(String peer) {
        String name = chatNames.get(peer);
        return name == null ? peer : name;
    }

    public static void putProfile(Map<String, Object> values) {
        profile.putAll(values);
    }

    public static Object getProfile(String key) {
        return profile.get(key);
    }

    public static void clear() {
        conversations.clear();
        chatNames.clear();
        profile.clear();
        changed();
    }

    /** The listener runs after every change of the conversations. */
    public static void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public static void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private static void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
