/*
 * Describes one shop item and loads the items from the bundled XML resource vokabelshop_data. Each
 * public list method reparses the whole resource, keeps entries whose lower-cased name contains a
 * publisher keyword, and sorts them by name through compareTo. Parsing builds one entry per entry
 * element and fills it from the child tags. The constructor is private, so entries only come from
 * parsing.
 */
package com.branorix.vokabelnshop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.branorix.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VokabelnEntry implements Comparable<VokabelnEntry> {

    /**
     * Default used when an entry element has no Title child.
     */
    private String name = "Item";
    private String storeName;
    private String description;
    private String price;
    private String thumbnailName;
    private String firstLang;
    private String secondLang;

    private VokabelnEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDescription() {
        return description;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    private void setPrice(String price) {
        this.price = price;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public String getFirstLang() {
        return firstLang;
    }

    private void setFirstLang(String firstLang) {
        this.firstLang = firstLang;
    }

    public String getSecondLang() {
        return secondLang;
    }

    private void setSecondLang(String secondLang) {
        this.secondLang = secondLang;
    }

    @Override
    public String toString() {
        return "Title: " + getName() + "\n" +
                "Description: " + getDescription() + "\n" +
                "Price: " + getPrice() + "\n" +
                " Languages: " + getFirstLang() + " " + getSecondLang();
    }

    /**
     * If parsing throws, the stack trace is printed and the empty list made above is returned; the
     * parser is closed in every case.
     */
    private static List<VokabelnEntry> getAllEntriesList(Context mContext) {
        List<VokabelnEntry> list = new ArrayList<>();
        Resources res = mContext.getResources();
        XmlResourceParser xml = res.getXml(R.xml.vokabelshop_data);

        try {
            list = parseXML(xml);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }

        return list;
    }

    public static List<VokabelnEntry> getKlettEntriesList(Context context) {
        return getAllSortedEntriesWithNameLike(context, "klett");
    }

    public static List<VokabelnEntry> getPonsEntriesList(Context context) {
        return getAllSortedEntriesWithNameLike(context, "pons");
    }

    public static List<VokabelnEntry> getObvEntriesList(Context context) {
        // The keyword is lower case because names are lower-cased before matching.
        return getAllSortedEntriesWithNameLike(context, "öbv");
    }

    private static List<VokabelnEntry> getAllSortedEntriesWithNameLike(Context context, String nameContains) {
        List<VokabelnEntry> allEntries = getAllEntriesList(context);
        List<VokabelnEntry> sortedEntries = new ArrayList<>();
        for (VokabelnEntry entry : allEntries) {
            // toLowerCase uses the default locale; the match is a substring test, so any name
            // containing the keyword counts.
            if (entry.getName().toLowerCase().contains(nameContains)) {
                sortedEntries.add(entry);
            }
        }
        Collections.sort(sortedEntries);
        return sortedEntries;
    }

    private static List<VokabelnEntry> parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Created at START_DOCUMENT, which is the first event of the parser.
        List<VokabelnEntry> list = null;
        VokabelnEntry currentEntry = null;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("entry")) {
                        currentEntry = new VokabelnEntry();
                    } else if (currentEntry != null) {
                        if (name.equals("Title")) {
                            currentEntry.setName(parser.nextText());
                        } else if (name.equals("storeName")) {
                            currentEntry.setStoreName(parser.nextText());
                        } else if (name.equals("Description")) {
                            String description = parser.nextText();
                            // Longest patterns run first so each line break with its indentation
                            // becomes one space, for example "a\n\t\t\tb" becomes "a b"; a lone
                            // "\n" is handled last.
                            description = description.replaceAll("\\n\\t\\t\\t", " ");
                            description = description.replaceAll("\\n\\t", " ");
                            description = description.replaceAll("\\n\\n", " ");
                            description = description.replaceAll("\\n", " ");
                            currentEntry.setDescription(description);
                        } else if (name.equals("Price")) {
                            currentEntry.setPrice(parser.nextText());
                        } else if (name.equals("firstLang")) {
                            currentEntry.setFirstLang(parser.nextText());
                        } else if (name.equals("secondLang")) {
                            currentEntry.setSecondLang(parser.nextText());
                        } else if (name.equals("icon_id")) {
                            currentEntry.setThumbnailName(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The entry is added on its closing tag, matched without regard to case;
                    // currentEntry is not reset, so fields set later belong to the last entry.
                    if (name.equalsIgnoreCase("entry") && currentEntry != null) {
                        list.add(currentEntry);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return list;
    }

    @Override
    public int compareTo(VokabelnEntry another) {
        // Plain String order, case-sensitive, comparing UTF-16 code units.
        return getName().compareTo(another.getName());
    }
}
