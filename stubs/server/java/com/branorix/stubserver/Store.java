// Replacement of the app's server for local runs and tests: the in-memory state (users, tokens,
// lessons, entries, examples, progress, sync runs). Guarded by synchronizing on the Store.
package com.branorix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        final int id;
        final String login, email, password;
        final Map<String, Lesson> lessons = new LinkedHashMap<>();
        /** Catalogue product ids the user owns (unlocked, bought or redeemed). */
        final Set<String> owned = new HashSet<>();
        /** Synchronization runs by sync uuid. */
        final Map<String, Run> runs = new HashMap<>();
        /** Per-user change counter; lessons remember the value of their last change. */
        long clock;

        User(int id, String login, String email, String password) {
            this.id = id;
            this.login = login;
            this.email = email;
            this.password = password;
        }

        void touch(Lesson l) {
            l.modified = ++clock;
        }
    }

    static final class Lesson {
        final String uuid, dictionary;
        String title;
        boolean editable = true, titleEditable = true, deleted;
        /** Headline of a catalogue lesson (§5d shape), null for the user's own lessons. */
        JsonObject headline;
        long modified;
        final Map<String, Entry> entries = new LinkedHashMap<>();
        final Map<String, Example> examples = new LinkedHashMap<>();
        final List<Point> progress = new ArrayList<>();
        final Set<String> progressKeys = new HashSet<>();

        Lesson(String uuid, String dictionary, String title) {
            this.uuid = uuid;
            this.dictionary = dictionary;
            this.title = title;
        }
    }

    static final class Entry {
        final String uuid;
        final long id;
        String source = "", target = "";
        long createdAt;
        JsonArray sourceMeta = new JsonArray(), targetMeta = new JsonArray();
        int level;
        long levelAt;
        boolean deleted;

        Entry(String uuid, long id, long createdAt) {
            this.uuid = uuid;
            this.id = id;
            this.createdAt = createdAt;
            this.levelAt = createdAt;
        }
    }

    static final class Example {
        final String uuid, entryUuid;
        String content;
        boolean deleted;

        Example(String uuid, String entryUuid, String content) {
            this.uuid = uuid;
            this.entryUuid = entryUuid;
            this.content = content;
        }
    }

    static final class Point {
        final long timestamp;
        final double level;

        Point(long timestamp, double level) {
            this.timestamp = timestamp;
            this.level = level;
        }
    }

    /**
     * One synchronization run of one device, keyed by its sync uuid. {@code watermark} is the
     * user's clock when the run started; {@code known} the lessons the device holds after it
     * (inherited from its last_sync_uuid run, plus lessons downloaded or synchronized in it).
     */
    static final class Run {
        final long watermark;
        final Set<String> known;

        Run(long watermark, Set<String> known) {
            this.watermark = watermark;
            this.known = known;
        }
    }

    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> signInServiceUsers = new HashMap<>();
    private long nextEntryId = 1;

    long nextEntryId() {
        return nextEntryId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    User addUser(String login, String email, String password) {
        User u = new User(users.size() + 1, login, email, password);
        users.add(u);
        return u;
    }

    User userByLogin(String login) {
        for (User u : users) if (u.login.equalsIgnoreCase(login)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByLoginOrEmail(String s) {
        User u = userByLogin(s);
        return u != null ? u : userByEmail(s);
    }

    /** One user per distinct facebook/google token, created on first use (no password). */
    User signInServiceUser(String service, String token) {
        return signInServiceUsers.computeIfAbsent(service + ":" + token, k -> {
            int n = users.size() + 1;
            String login = service + "-user-" + n;
            while (userByLogin(login) != null) login += "x";
            return addUser(login, login + "@sign-in.invalid", null);
        });
    }

    /** The run for a sync uuid, created on its first request (retries reuse it). */
    Run run(User u, String syncUuid, String lastSyncUuid) {
        return u.runs.computeIfAbsent(syncUuid, k -> {
            Run last = lastSyncUuid == null ? null : u.runs.get(lastSyncUuid);
            return new Run(u.clock, last == null ? new HashSet<>() : new HashSet<>(last.known));
        });
    }
}
