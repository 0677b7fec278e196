/*
 * Holds a key string and a value string and orders them by key length. The Comparator and the
 * natural ordering run in opposite directions, so callers should use whichever one gives the order
 * they need.
 */
package com.branorix.games.utils;

import java.util.Comparator;

public class Abbreviation implements Comparator<Abbreviation>, Comparable<Abbreviation>{

    private String key, value;

    public Abbreviation(String key, String value){
        this.key = key;
        this.value = value;
    }

    public String getKey(){
        return this.key;
    }

    public void setKey(String key){
        this.key = key;
    }

    public String getValue(){
        return this.value;
    }

    public void setValue(String value){
        this.value = value;
    }

    @Override
    public int compare(Abbreviation abbreviation1, Abbreviation abbreviation2) {
        // Orders by ascending key length. For example, key "ab" sorts before "abc", and two keys
        // of equal length give 0 whatever their letters.
        return abbreviation1.getKey().length() < abbreviation2.getKey().length() ? -1 : abbreviation1.getKey().length() == abbreviation2.getKey().length() ? 0 : 1;
    }

    @Override
    public int compareTo(Abbreviation another) {

        // The natural order is reversed: a longer key here sorts first, so "abc" comes before
        // "ab".
        return another.getKey().length() < this.getKey().length() ? -1 : another.getKey().length() == this.getKey().length() ? 0 : 1;
    }

    @Override
    public boolean equals(Object obj) {
        Abbreviation obj2 = (Abbreviation)obj;
        if(obj2.getKey().equals(this.getKey()) && obj2.getValue().equals(this.getValue())){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines both hashes so that pairs which equals treats as the same, having matching key
        // and value, also get the same hash.
        return this.value.hashCode() + this.key.hashCode();
    }
}
