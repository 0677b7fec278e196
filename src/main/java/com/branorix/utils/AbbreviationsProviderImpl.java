/*
 * Loads abbreviation lists from per-language XML resources and keeps them in a per-language map
 * when asked to. A lookup with caching on returns the stored list if there is one. Otherwise it
 * opens the language's XML, parses it into a deduplicated sorted list and closes the parser, then
 * stores the result if caching is on. Preloading empties the map and then fills it for each
 * language except UNEXPECTED; clearing only empties it. One shared instance is created lazily from
 * the first Context passed in.
 */
package com.branorix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import androidx.annotation.Nullable;

import com.branorix.games.utils.Abbreviation;
import com.branorix.language.LanguagesWithAbbreviations;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbbreviationsProviderImpl implements AbbreviationsProvider {

    /**
     * Filled only by cached lookups. A cached lookup returns the same list object held here, so
     * changes a caller makes to it show up in later cached lookups.
     */
    private Map<LanguagesWithAbbreviations, List<Abbreviation>> cachedAbbreviations = new HashMap<>();
    private Resources resources;
    private static AbbreviationsProviderImpl instance;
    private static final String ABBREVIATION = "abbreviation";

    /**
     * Keeps only the Resources, so later lookups need no Context.
     */
    private AbbreviationsProviderImpl(Context context) {
        this.resources = context.getResources();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static AbbreviationsProviderImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AbbreviationsProviderImpl(context);
        }

        return instance;
    }

    @Override
    public List<Abbreviation> getAbbreviationsMapForLanguage(LanguagesWithAbbreviations language, boolean cache) {

        // With cache off the map is neither read nor written.
        if (cache && cachedAbbreviations.containsKey(language)) {
            return cachedAbbreviations.get(language);
        }

        XmlResourceParser xmlResourceParser = getXmlResourceParserForLanguage(language);
        List<Abbreviation> abbreviations = parseAbbreviationsFromXml(xmlResourceParser);
        xmlResourceParser.close();

        if (cache) {
            cachedAbbreviations.put(language, abbreviations);
        }

        return abbreviations;

    }

    /**
     * Does not imply caching.
     *
     * @param language {@link LanguagesWithAbbreviations} to be fetched.
     * @return Abbreviations as {@link List} for given language.
     */
    @Override
    public List<Abbreviation> getAbbreviationsMapForLanguage(LanguagesWithAbbreviations language) {
        return getAbbreviationsMapForLanguage(language, false);
    }

    @Override
    public void preloadAbbreviationsForAllLanguages() {
        cachedAbbreviations.clear();

        for (LanguagesWithAbbreviations language : LanguagesWithAbbreviations.values()) {
            // UNEXPECTED is left out of the preload. Every other value must name an XML resource,
            // because getXml throws when the resource does not exist.
            if (language == LanguagesWithAbbreviations.UNEXPECTED) {
                continue;
            }

            getAbbreviationsMapForLanguage(language, true);
        }
    }

    @Override
    public void clearAbbreviationsCache() {
        cachedAbbreviations.clear();
    }

    @Nullable
    private List<Abbreviation> parseAbbreviationsFromXml(XmlResourceParser xmlResourceParser) {
        // The set drops repeats, as judged by Abbreviation's equals and hashCode. The rest are
        // then copied into a list and sorted by Abbreviation's natural order.
        Set<Abbreviation> abbreviations = new HashSet<>();
        List<Abbreviation> sortedAbbreviations = new LinkedList<>();
        try {
            int event = xmlResourceParser.getEventType();
            // tagName, text and shortcut carry over from one event to the next and are not reset
            // for each element.
            String tagName = null;
            String text = null;
            String shortcut = null;
            while (event != XmlResourceParser.END_DOCUMENT) {
                switch (event) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        tagName = xmlResourceParser.getName();
                        if (tagName.equals(ABBREVIATION)) {
                            // The shortcut is the first attribute of an abbreviation tag, whatever
                            // that attribute is named.
                            shortcut = xmlResourceParser.getAttributeValue(0);
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        // Once any text has been seen, each end tag adds the latest (shortcut,
                        // text) pair. A closing tag of an enclosing element can therefore add the
                        // last pair again, and the set keeps one copy.
                        if ((tagName != null) && (text != null)) {
                            abbreviations.add(new Abbreviation(shortcut, text));
                        }
                        break;
                    case XmlResourceParser.TEXT:
                        text = xmlResourceParser.getText();
                        break;
                }

                event = xmlResourceParser.next();
            }

            sortedAbbreviations.addAll(abbreviations);
            Collections.sort(sortedAbbreviations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sortedAbbreviations;
    }

    private XmlResourceParser getXmlResourceParserForLanguage(LanguagesWithAbbreviations language) {
        // The enum's id is used directly as an XML resource id.
        return resources.getXml(language.getId());
    }

}
