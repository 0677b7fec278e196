package com.branorix.premiumcontent.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * POJO class used to show premium content with its sections on a single tab.
 */
public class LessonsWithSectionsModel {

    private static Comparator<ProductModel> namesComparator = (product1, product2) -> product1.getName().compareTo(product2.getName());

    /**
     * Longer strings sort first. Equal lengths compare as 0, so the stable sort keeps their
     * alphabetical order from the name sort.
     */
    private static Comparator<String> stringsDescendingLengthComparator = (section1, section2) ->
            (section1.length() < section2.length()) ? 1 : ((section1.length() == section2.length()) ? 0 : -1);

    private final List<String> sections;
    private final TreeMap<String, List<ProductModel>> lessons;

    private LessonsWithSectionsModel(List<String> sections, TreeMap<String, List<ProductModel>> lessons) {
        this.sections = sections;
        this.lessons = lessons;
    }

    public List<String> getSections() {
        return sections;
    }

    public TreeMap<String, List<ProductModel>> getLessons() {
        return lessons;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, List<ProductModel>> entry : lessons.entrySet()) {
            stringBuilder.append(entry.getKey()).append("\n");
            for (ProductModel productModel : entry.getValue()) {
                stringBuilder.append(productModel.getName()).append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Adds a "" section only when some section exists, so an empty product list yields no sections
     * and no lessons.
     */
    private void addEmptySection() {
        if (!getSections().isEmpty()) {
            getLessons().put("", new ArrayList<>());
            getSections().add("");
        }
    }

    /**
     * Parses list of products to produce object representing this list, sorted into sections.
     */
    public static LessonsWithSectionsModel createFromProducts(List<ProductModel> productsList) {
        //first sort products alphabetically
        Collections.sort(productsList, namesComparator);
        List<String> sections = new ArrayList<>();
        // Keys iterate alphabetically, so getLessons and toString list the "" section first, while
        // sections has it last.
        TreeMap<String, List<ProductModel>> lessons = new TreeMap<>(String::compareTo);

        // get array with all potential section names:
        for (ProductModel model : productsList) {
            // A name without ':' becomes its own section, e.g. "Page 30: Unit 1" gives "Page 30"
            // and "Intro" gives "Intro".
            String[] nameArray = model.getName().split(":");
            if (nameArray.length > 0 && !sections.contains(nameArray[0])) {
                sections.add(nameArray[0]);
            }
        }
        // sort sections by descending length. Otherwise when two or more sections are prefixes of the same string,
        // eg. 'Page' and 'Page 30', products named with 'Page 30' would also appear in 'Page' section.
        Collections.sort(sections, stringsDescendingLengthComparator);
        for (String key : sections) {
            // iterate through products and check if products from given section belong here
            List<ProductModel> lessonsList = new ArrayList<>();
            for (Iterator<ProductModel> it = productsList.iterator(); it.hasNext(); ) {
                ProductModel model = it.next();
                // This is a prefix match. A product goes to the first and longest key its name
                // starts with.
                if (model.getName().startsWith(key)) {
                    // belong to this section, so add to current list
                    lessonsList.add(model);
                    // remove from biggest list so we don't iterate over same elements again
                    it.remove();
                }
            }
            // The list may be empty when a longer key already took every product of this section.
            lessons.put(key, lessonsList);
        }
        // Only matching needed the length order; sections are displayed alphabetically.
        Collections.sort(sections);
        LessonsWithSectionsModel model = new LessonsWithSectionsModel(sections, lessons);
        model.addEmptySection();
        // The input list ends up empty, because each product contains its own section key and is
        // removed.
        return model;
    }
}
