package com.branorix.vocabulary.importVocabulary;

import com.branorix.utils.StringUtils;

/**
 * Target and source pass through StringUtils.stripMarkup both when stored and when read. Tags and
 * language are kept exactly as given.
 */
public class Translation{
    private String target;
    private String source;
    private Tags tags;
    private String language;


    public String getTarget(){ return StringUtils.stripMarkup(target); }

    public void setTarget(String target){
        this.target= StringUtils.stripMarkup(target);
    }

    public String getSource(){
        return StringUtils.stripMarkup(source);
    }

    public void setSource(String source){
        this.source= StringUtils.stripMarkup(source);
    }

    public Tags getTags(){
        return tags;
    }

    public void setTags(Tags tags){
        this.tags=tags;
    }

    public void setLanguage(String language){this.language = language;}

    public String getLanguage(){ return language;}
}
