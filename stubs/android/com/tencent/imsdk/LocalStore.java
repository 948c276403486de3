package com.tencent.imsdk;

import android.app.ActivityThread;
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
 * thread: per user, per peer the text messages between the two (oldest first; a message sent is
 * delivered to both sides), the chat name the peer was opened with, and per user the profile that
 * user set. The own user id is the app's "userid" in its SharedPreferences file {@link #APP_PREFS}.
 */
public final class LocalStore {
    public static final String APP_PREFS = "popo";
    private static final Map<String, LinkedHashMap<String, List<V2TIMMessage>>> conversations = new HashMap<>();
    private static final Map<String, String> chatNames = new HashMap<>();
    private static final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private static final List<Runnable> listeners = new ArrayList<>();

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static String selfId() {
        Context app = ActivityThread.currentApplication();
        return app == null ? "" : app.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getString("userid", "");
    }

    /** Delivers the message to the sender's and the receiver's conversation, each moved to the end (the newest). */
    public static void addMessage(String peer, V2TIMMessage message) {
        add(message.getSender(), peer, message);
        if (!peer.equals(message.getSender())) {
            add(peer, message.getSender(), message);
        }
        changed();
    }

    private static void add(String user, String peer, V2TIMMessage message) {
        LinkedHashMap<String, List<V2TIMMessage>> own = own(user);
        List<V2TIMMessage> messages = own.remove(peer);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
        own.put(peer, messages);
    }

    private static LinkedHashMap<String, List<V2TIMMessage>> own(String user) {
        return conversations.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    public static List<V2TIMMessage> getMessages(String peer) {
        List<V2TIMMessage> messages = own(selfId()).get(peer);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /** The own peers that have messages, newest conversation first. */
    public static List<String> getPeers() {
        List<String> peers = new ArrayList<>(own(selfId()).keySet());
        Collections.reverse(peers);
        return peers;
    }

    /** Deletes the own conversation; the peer keeps theirs. */
    public static void deleteConversation(String peer) {
        own(selfId()).remove(peer);
        changed();
    }

    public static void setChatName(String peer, String name) {
        chatNames.put(peer, name);
    }

    /** The peer's own nick, else the name the peer's chat was opened with, else the peer's id. */
    public static String getChatName(String peer) {
        Object nick = profile(peer).get("Tag_Profile_IM_Nick");
        String name = chatNames.get(peer);
        return nick != null ? nick.toString() : name != null ? name : peer;
    }

    /** The user's own face url, else "". */
    public static String getFaceUrl(String user) {
        return profile(user).getOrDefault("Tag_Profile_IM_Image", "").toString();
    }

    public static void putProfile(Map<String, Object> values) {
        profiles.computeIfAbsent(selfId(), user -> new HashMap<>()).putAll(values);
    }

    private static Map<String, Object> profile(String user) {
        return profiles.getOrDefault(user, Collections.emptyMap());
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
