/*
 * Holds lists of type/value tags for the target and source sides; the translation adapter reads
 * only the source list.
 */
package com.branorix.vocabulary.importVocabulary;

import java.util.ArrayList;

public class Tags{
    private ArrayList<TypeValue> target;
    private ArrayList<TypeValue> source;

    
    public ArrayList<TypeValue> getTarget(){
        return target;
    }

    public void setTarget(ArrayList<TypeValue> target){
        this.target=target;
    }
    
    public ArrayList<TypeValue> getSource(){
        return source;
    }

    public void setSource(ArrayList<TypeValue> source){
        this.source=source;
    }
}
