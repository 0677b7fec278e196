// Replacement of the app's server for local runs and tests: lesson synchronization
// (download.json, changes.json, sync.json, missing entries data) and the progress chart.
package com.branorix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.branorix.stubserver.StubServer.Bad;
import com.branorix.stubserver.StubServer.Req;
import com.branorix.stubserver.StubServer.Resp;
import com.branorix.stubserver.Store.Entry;
import com.branorix.stubserver.Store.Example;
import com.branorix.stubserver.Store.Lesson;
import com.branorix.stubserver.Store.Run;
import com.branorix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import static com.branorix.stubserver.StubServer.*;

final class Sync {

    private static final Pattern UUID_TEXT = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
    private static final Pattern DICTIONARY = Pattern.compile("[A-Za-z]{2,3}-[A-Za-z]{2,3}");

    private final Store store;

    Sync(Store store) {
        this.store = store;
    }

    /** §2a: all live lessons when all=true, else the live ones the device's last run didn't know. */
    JsonObject download(Req r) {
        String last = str(r.body, "last_sync_uuid");
        Run run = store.run(r.user, uuid(r.body, "uuid"), last);
        Run previous = bool(r.body, "all") || last == null ? null : r.user.runs.get(last);
        JsonArray lessons = new JsonArray();
        for (Lesson l : r.user.lessons.values()) {
            if (l.deleted || previous != null && previous.known.contains(l.uuid)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uuid", l.uuid);
            o.addProperty("title", title(l));
            o.addProperty("dictionary", l.dictionary);
            lessons.add(o);
            run.known.add(l.uuid);
        }
        JsonObject o = new JsonObject();
        o.add("lessons", lessons);
        return o;
    }

    /** §2b: live lessons changed after the last run started, the other live ones; no tombstones. */
    JsonObject changes(Req r) {
        String last = str(r.body, "last_sync_uuid");
        store.run(r.user, uuid(r.body, "uuid"), last);
        Run previous = last == null ? null : r.user.runs.get(last);
        JsonArray changed = new JsonArray(), unchanged = new JsonArray();
        for (Lesson l : r.user.lessons.values()) {
            if (l.deleted) continue;
            (previous == null || l.modified > previous.watermark ? changed : unchanged).add(l.uuid);
        }
        JsonObject o = new JsonObject();
        o.add("changed", changed);
        o.add("unchanged", unchanged);
        return o;
    }

    /** §2c: apply one lesson's changes, then answer with its full current state. */
    JsonObject sync(Req r) {
        User u = r.user;
        JsonObject b = r.body, lj = obj(b, "lesson");
        String syncUuid = uuid(b, "uuid"), lessonUuid = uuid(lj, "uuid");
        store.run(u, syncUuid, str(b, "last_sync_uuid")).known.add(lessonUuid);
        Lesson l = u.lessons.get(lessonUuid);
        if (l == null) {
            String dictionary = str(b, "dictionary");
            if (dictionary == null || !DICTIONARY.matcher(dictionary).matches()) throw new Bad("dictionary must look like en-de");
            l = new Lesson(lessonUuid, dictionary, str(lj, "title"));
            u.lessons.put(lessonUuid, l);
            l.deleted = bool(b, "deleted");
            u.touch(l);
        }
        if (!l.deleted) {
            if (bool(b, "deleted")) {
                l.deleted = true;
                u.touch(l);
            } else if (apply(l, b, lj)) {
                u.touch(l);
            }
        }
        return state(syncUuid, l);
    }

    /** Returns whether anything another device would receive has changed. */
    private boolean apply(Lesson l, JsonObject b, JsonObject lj) {
        boolean changed = false;
        String title = str(lj, "title");
        if (l.titleEditable && title != null && !title.equals(l.title)) {
            l.title = title;
            changed = true;
        }
        if (l.editable) {
            for (JsonObject e : objects(b, "changed_entries")) changed |= upsertEntry(l, e);
            for (JsonObject x : objects(b, "changed_examples")) changed |= upsertExample(l, x);
            JsonElement deleted = b.get("deleted_uuids");
            if (deleted != null && deleted.isJsonArray()) for (JsonElement d : deleted.getAsJsonArray()) {
                if (d.isJsonPrimitive()) changed |= delete(l, d.getAsString());
            }
        }
        for (JsonObject lv : objects(b, "entry_levels")) {
            Entry e = l.entries.get(str(lv, "entry_uuid"));
            Long level = lng(lv, "level"), at = lng(lv, "updated_at");
            if (e == null || e.deleted || level == null) continue;
            long when = at == null ? 0 : at;
            if (when >= e.levelAt && (level != e.level || when != e.levelAt)) {
                e.level = (int) (long) level;
                e.levelAt = when;
                changed = true;
            }
        }
        for (JsonObject p : objects(b, "progress_level_changes")) {
            Long ts = lng(p, "timestamp");
            Double level = dbl(p, "level");
            if (ts != null && level != null && l.progressKeys.add(ts + "|" + level)) l.progress.add(new Store.Point(ts, level));
        }
        return changed;
    }

    private boolean upsertEntry(Lesson l, JsonObject j) {
        String uuid = uuid(j, "uuid");
        Long created = lng(j, "created_at");
        Entry e = l.entries.get(uuid);
        boolean isNew = e == null;
        if (isNew) {
            e = new Entry(uuid, store.nextEntryId(), created != null ? created : Store.now());
            l.entries.put(uuid, e);
        }
        if (e.deleted) return false; // a deletion wins over a late edit
        String source = orEmpty(str(j, "source_expression")), target = orEmpty(str(j, "target_expression"));
        JsonArray sm = metadata(j, "source_metadata"), tm = metadata(j, "target_metadata");
        long createdAt = created != null ? created : e.createdAt;
        if (!isNew && source.equals(e.source) && target.equals(e.target) && createdAt == e.createdAt
                && sm.equals(e.sourceMeta) && tm.equals(e.targetMeta)) return false;
        e.source = source;
        e.target = target;
        e.createdAt = createdAt;
        e.sourceMeta = sm;
        e.targetMeta = tm;
        return true;
    }

    private boolean upsertExample(Lesson l, JsonObject j) {
        String uuid = uuid(j, "uuid"), entryUuid = uuid(j, "entry_uuid"), content = orEmpty(str(j, "content"));
        Entry parent = l.entries.get(entryUuid);
        Example x = l.examples.get(uuid);
        if (parent == null || parent.deleted || x != null && (x.deleted || content.equals(x.content))) return false;
        if (x == null) l.examples.put(uuid, new Example(uuid, entryUuid, content));
        else x.content = content;
        return true;
    }

    /** Tombstones an entry (with its examples) or an example of this lesson; unknown uuids are ignored. */
    private boolean delete(Lesson l, String uuid) {
        Entry e = l.entries.get(uuid);
        if (e != null && !e.deleted) {
            e.deleted = true;
            for (Example x : l.examples.values()) if (x.entryUuid.equals(uuid)) x.deleted = true;
            return true;
        }
        Example x = l.examples.get(uuid);
        if (x != null && !x.deleted) {
            x.deleted = true;
            return true;
        }
        return false;
    }

    /** Full state of a lesson in the §2c response shape; a tombstone carries only its uuids. */
    private JsonObject state(String syncUuid, Lesson l) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", syncUuid);
        o.addProperty("deleted", l.deleted);
        o.addProperty("can_edit_title", !l.deleted && l.titleEditable);
        o.addProperty("can_be_edited", !l.deleted && l.editable);
        JsonObject lesson = new JsonObject();
        lesson.addProperty("uuid", l.uuid);
        lesson.addProperty("title", title(l));
        JsonArray headlines = new JsonArray();
        if (l.headline != null) headlines.add(l.headline.deepCopy());
        lesson.add("headlines", headlines);
        o.add("lesson", lesson);
        JsonArray entries = new JsonArray(), examples = new JsonArray(), levels = new JsonArray(), deleted = new JsonArray();
        if (!l.deleted) {
            for (Entry e : sortedEntries(l)) {
                if (e.deleted) {
                    deleted.add(e.uuid);
                    continue;
                }
                JsonObject j = entryJson(e);
                j.addProperty("source_expression", e.source);
                j.addProperty("target_expression", e.target);
                j.add("source_metadata", e.sourceMeta.deepCopy());
                j.add("target_metadata", e.targetMeta.deepCopy());
                entries.add(j);
                JsonObject lv = new JsonObject();
                lv.addProperty("entry_uuid", e.uuid);
                lv.addProperty("level", e.level);
                lv.addProperty("updated_at", e.levelAt);
                levels.add(lv);
            }
            for (Example x : l.examples.values()) {
                Entry parent = l.entries.get(x.entryUuid);
                if (x.deleted || parent.deleted) {
                    deleted.add(x.uuid);
                    continue;
                }
                JsonObject j = new JsonObject();
                j.addProperty("uuid", x.uuid);
                j.addProperty("entry_uuid", x.entryUuid);
                j.addProperty("content", x.content);
                examples.add(j);
            }
        }
        o.add("changed_entries", entries);
        o.add("changed_examples", examples);
        o.add("entry_levels", levels);
        o.add("deleted_uuids", deleted);
        return o;
    }

    /** §3: uuid, numeric id and creation time of the lesson's live entries; 404 if unknown. */
    Resp missingData(User u, String lessonUuid) {
        Lesson l = u.lessons.get(lessonUuid);
        if (l == null || l.deleted) return error(404, "No such lesson");
        JsonArray entries = new JsonArray();
        for (Entry e : sortedEntries(l)) if (!e.deleted) entries.add(entryJson(e));
        JsonObject o = new JsonObject();
        o.addProperty("uuid", l.uuid);
        o.add("entries", entries);
        return json(200, o);
    }

    /** §4: PNG chart of the lesson's progress points; 500 ("not synchronized yet") without any. */
    Resp chart(User u, String lessonUuid) {
        Lesson l = u.lessons.get(lessonUuid);
        if (l == null || l.deleted || l.progress.isEmpty()) return error(500, "Lesson not synchronized yet");
        return new Resp(200, Chart.png(l.progress), "image/png");
    }

    private static JsonObject entryJson(Entry e) {
        JsonObject j = new JsonObject();
        j.addProperty("uuid", e.uuid);
        j.addProperty("id", e.id);
        j.add("original_entry_id", JsonNull.INSTANCE);
        j.addProperty("created_at", e.createdAt);
        return j;
    }

    private static List<Entry> sortedEntries(Lesson l) {
        List<Entry> list = new ArrayList<>(l.entries.values());
        list.sort(Comparator.comparingLong((Entry e) -> e.createdAt).thenComparingLong(e -> e.id));
        return list;
    }

    /** Keeps well-formed {type, value} string pairs only. */
    private static JsonArray metadata(JsonObject j, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject m : objects(j, key)) {
            String type = str(m, "type"), value = str(m, "value");
            if (type == null || value == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("value", value);
            out.add(o);
        }
        return out;
    }

    /** A uuid is echoed byte-identical, so it is only checked, never normalized. */
    private static String uuid(JsonObject o, String key) {
        String s = need(o, key);
        if (!UUID_TEXT.matcher(s).matches()) throw new Bad(key + " is not a UUID: " + s);
        return s;
    }

    private static String title(Lesson l) {
        return l.title == null ? "" : l.title;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
