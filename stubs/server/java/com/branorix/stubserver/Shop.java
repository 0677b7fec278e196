// Replacement of the app's server for local runs and tests: premium products (catalogue.json),
// redemption codes, dictionary search (dictionary.json) and text-to-speech sound URLs.
package com.branorix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.branorix.stubserver.StubServer.Bad;
import com.branorix.stubserver.StubServer.Req;
import com.branorix.stubserver.StubServer.Resp;
import com.branorix.stubserver.Store.Entry;
import com.branorix.stubserver.Store.Example;
import com.branorix.stubserver.Store.Lesson;
import com.branorix.stubserver.Store.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static com.branorix.stubserver.StubServer.*;

/**
 * The constructor loads catalogue.json products by id, and dictionary.json entries, from the class
 * path, and throws if either file is missing. unlockFree, verifyPaid and download look products up
 * by the request's id lower-cased. Products carrying a "code" field are refused there, and redeem
 * grants them instead. Granting adds the id to the user's owned set. download and redeem both go
 * through copyLessons, which stores fresh non-editable copies in the user's lessons. search scans
 * the dictionary once per direction, grouping hits by headword and word class. ttsUrl builds the
 * link that sound serves.
 */
final class Shop {

    private static final Pattern ACCENT = Pattern.compile("[a-z]{2}(_[a-z]{2})?");

    private final Store store;
    private final StubServer server;
    /** Catalogue products by id (SKU), in file order. */
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final JsonArray dictionary;

    Shop(Store store, StubServer server) {
        this.store = store;
        this.server = server;
        for (JsonElement p : resource("/catalogue.json").getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
        }
        dictionary = resource("/dictionary.json").getAsJsonArray("entries");
    }

    private static JsonObject resource(String name) {
        InputStream in = Shop.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException(name + " is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean codeOnly(JsonObject p) {
        return p.has("code");
    }

    // ---------------------------------------------------------------- products

    /** §5a: the shop's products of one dictionary direction (code-only products are not sold). */
    Resp products(Req r) {
        String dictionary = r.query.get("dictionary");
        if (dictionary == null || dictionary.isEmpty()) throw new Bad("dictionary is required");
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (codeOnly(p) || !p.get("dictionary").getAsString().equalsIgnoreCase(dictionary)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsString());
            o.addProperty("owned", r.user.owned.contains(p.get("id").getAsString()));
            o.addProperty("temporarily_free", bool(p, "temporarily_free"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("products", list);
        return json(200, o);
    }

    /** §5b: a temporarily free product is granted; anything else is refused (422). */
    Resp unlockFree(Req r) {
        String id = str(obj(r.body, "purchase_data"), "product_id");
        JsonObject p = id == null ? null : products.get(id.toLowerCase(Locale.ROOT));
        if (p == null || codeOnly(p) || !bool(p, "temporarily_free")) return error(422, "Product is not free");
        r.user.owned.add(p.get("id").getAsString());
        return granted(p);
    }

    /** §5c: a Play purchase is granted only when verifyPlayPurchase accepts it (never, by default). */
    Resp verifyPaid(Req r) {
        String purchaseData = str(r.body, "purchase_data"), signature = str(r.body, "data_signature");
        if (purchaseData == null || signature == null) return error(422, "purchase_data and data_signature are required");
        JsonObject p;
        try {
            String id = str(JsonParser.parseString(purchaseData).getAsJsonObject(), "productId");
            p = id == null ? null : products.get(id.toLowerCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return error(422, "purchase_data is not a purchase");
        }
        if (p == null || codeOnly(p) || !server.verifyPlayPurchase(purchaseData, signature)) {
            return error(422, "Purchase could not be verified");
        }
        r.user.owned.add(p.get("id").getAsString());
        return granted(p);
    }

    private static Resp granted(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", p.get("id").getAsString());
        o.addProperty("status", "verified");
        return json(200, o);
    }

    /**
     * §5d: every download makes the user a fresh copy of the product's lessons (new uuids),
     * stored at once as the user's non-editable lessons, so the following sync finds them.
     */
    Resp download(Req r) {
        String id = str(r.body, "product_id");
        JsonObject p = id == null ? null : products.get(id.toLowerCase(Locale.ROOT));
        if (p == null) return error(422, "No such product");
        if (!r.user.owned.contains(p.get("id").getAsString())) return error(409, "Product not owned");
        JsonArray lessons = new JsonArray();
        for (Lesson l : copyLessons(r.user, p)) {
            JsonObject lj = new JsonObject();
            lj.addProperty("uuid", l.uuid);
            lj.addProperty("title", l.title);
            JsonArray entries = new JsonArray();
            for (Entry e : l.entries.values()) {
                JsonObject ej = new JsonObject();
                ej.addProperty("uuid", e.uuid);
                ej.addProperty("id", e.id);
                ej.addProperty("source_expression", e.source);
                ej.addProperty("target_expression", e.target);
                ej.addProperty("created_at", e.createdAt);
                JsonArray examples = new JsonArray();
                for (Example x : l.examples.values()) {
                    if (!x.entryUuid.equals(e.uuid)) continue;
                    JsonObject xj = new JsonObject();
                    xj.addProperty("uuid", x.uuid);
                    xj.addProperty("content", x.content);
                    examples.add(xj);
                }
                ej.add("examples", examples);
                entries.add(ej);
            }
            lj.add("entries", entries);
            lessons.add(lj);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dictionary", p.get("dictionary").getAsString());
        o.add("headline", p.get("headline").deepCopy());
        o.add("lessons", lessons);
        return json(200, o);
    }

    /** §5e: the catalogue's code grants its product and puts its lessons among the user's lessons. */
    JsonObject redeem(Req r) {
        String code = trim(r.query.get("redemption_code"));
        String message = "There is no product with such code";
        for (JsonObject p : products.values()) {
            if (code == null || !codeOnly(p) || !p.get("code").getAsString().equalsIgnoreCase(code)) continue;
            if (!r.user.owned.add(p.get("id").getAsString())) {
                message = "You have already imported this product";
            } else {
                copyLessons(r.user, p);
                message = "Code product imported successfully";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** Copies a product's lessons into the user's lessons with fresh uuids and entry ids. */
    private List<Lesson> copyLessons(User u, JsonObject p) {
        List<Lesson> copies = new ArrayList<>();
        long now = Store.now();
        for (JsonElement le : p.getAsJsonArray("lessons")) {
            JsonObject lj = le.getAsJsonObject();
            Lesson l = new Lesson(UUID.randomUUID().toString(), p.get("dictionary").getAsString(), str(lj, "title"));
            l.editable = false;
            l.titleEditable = false;
            l.headline = p.getAsJsonObject("headline").deepCopy();
            for (JsonObject ej : objects(lj, "entries")) {
                Entry e = new Entry(UUID.randomUUID().toString(), store.nextEntryId(), now);
                e.source = str(ej, "source");
                e.target = str(ej, "target");
                l.entries.put(e.uuid, e);
                JsonElement examples = ej.get("examples");
                if (examples != null) for (JsonElement x : examples.getAsJsonArray()) {
                    Example example = new Example(UUID.randomUUID().toString(), e.uuid, x.getAsString());
                    l.examples.put(example.uuid, example);
                }
            }
            u.lessons.put(l.uuid, l);
            u.touch(l);
            copies.add(l);
        }
        return copies;
    }

    // ---------------------------------------------------------------- search

    /**
     * §6a: l = both codes in alphabetical order, lang = the lesson's first language. One response
     * per direction with hits: lang→other first, then other→lang (whose lang the client flips).
     */
    Resp search(Req r) {
        String l = trim(str(r.body, "l")), q = trim(str(r.body, "q")), lang = trim(str(r.body, "lang"));
        if (l == null || l.length() != 4 || q == null || q.isEmpty() || lang == null) return error(422, "l, q and lang are required");
        l = l.toLowerCase(Locale.ROOT);
        lang = lang.toLowerCase(Locale.ROOT);
        String a = l.substring(0, 2), b = l.substring(2);
        if (!lang.equals(a) && !lang.equals(b)) return error(422, "lang is not part of l");
        String other = lang.equals(a) ? b : a;
        JsonArray result = new JsonArray();
        for (String[] dir : new String[][]{{lang, other}, {other, lang}}) {
            JsonObject response = direction(dir[0], dir[1], q.toLowerCase(Locale.ROOT));
            if (response != null) result.add(response);
        }
        return json(200, result);
    }

    private JsonObject direction(String from, String to, String q) {
        Map<String, JsonObject> roms = new LinkedHashMap<>();
        for (JsonElement de : dictionary) {
            JsonObject d = de.getAsJsonObject();
            String source = str(d, from), target = str(d, to);
            if (source == null || target == null || !matches(source, q)) continue;
            String wordclass = str(d, "wordclass");
            JsonObject rom = roms.computeIfAbsent(source + "|" + wordclass, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("headword", source);
                o.addProperty("wordclass", wordclass == null ? "" : wordclass);
                JsonObject arab = new JsonObject();
                arab.addProperty("header", "");
                arab.add("translations", new JsonArray());
                JsonArray arabs = new JsonArray();
                arabs.add(arab);
                o.add("arabs", arabs);
                return o;
            });
            JsonObject tags = new JsonObject(), dt = obj(d, "tags");
            tags.add("source", dt.has(from) ? dt.get(from).deepCopy() : new JsonArray());
            tags.add("target", dt.has(to) ? dt.get(to).deepCopy() : new JsonArray());
            JsonObject t = new JsonObject();
            t.addProperty("source", source);
            t.addProperty("target", target);
            t.add("tags", tags);
            rom.getAsJsonArray("arabs").get(0).getAsJsonObject().getAsJsonArray("translations").add(t);
        }
        if (roms.isEmpty()) return null;
        JsonArray romList = new JsonArray();
        roms.values().forEach(romList::add);
        JsonObject hit = new JsonObject();
        hit.add("roms", romList);
        JsonArray hits = new JsonArray();
        hits.add(hit);
        JsonObject o = new JsonObject();
        o.addProperty("lang", from);
        o.add("hits", hits);
        return o;
    }

    /** The query is a prefix of the word or of one of its words ("bo" finds "to book"). */
    private static boolean matches(String word, String q) {
        String w = word.toLowerCase(Locale.ROOT);
        return w.startsWith(q) || w.contains(" " + q);
    }

    // ---------------------------------------------------------------- text to speech

    /** §6b: the URL of a sound this server renders for the text and accent. */
    Resp ttsUrl(Req r, String ownUrl) {
        String text = trim(str(r.body, "text")), accent = trim(str(r.body, "accent"));
        if (text == null || text.isEmpty() || accent == null || !ACCENT.matcher(accent).matches()) {
            return error(422, "text and a valid accent are required");
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", r.origin(ownUrl) + r.prefix + "/tts_sound.wav?accent=" + enc(accent) + "&text=" + enc(text));
        return json(200, o);
    }

    /** GET tts_sound.wav: a short beep (8 kHz, 8-bit mono WAV) whose pitch and length follow accent and text. */
    Resp sound(Req r) {
        String text = r.query.getOrDefault("text", ""), accent = r.query.getOrDefault("accent", "");
        if (text.isEmpty()) return error(404, "text is required");
        int rate = 8000, samples = rate * Math.min(1500, 200 + 60 * text.length()) / 1000;
        double frequency = 330 + Math.floorMod(accent.hashCode(), 8) * 55;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2); // PCM
        le(out, 1, 2); // mono
        le(out, rate, 4);
        le(out, rate, 4); // byte rate
        le(out, 1, 2); // block align
        le(out, 8, 2); // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1, Math.min(i, samples - i) / 200.0);
            out.write(128 + (int) (90 * fade * Math.sin(2 * Math.PI * frequency * i / rate)));
        }
        return new Resp(200, out.toByteArray(), "audio/wav");
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >>> (8 * i) & 0xff);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
