/*
 * Gson deserializer that builds a ProductModel from a JSON object's id, owned and temporarily_free
 * members.
 */
package com.branorix.premiumcontent.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.branorix.premiumcontent.model.ProductModel;

import java.lang.reflect.Type;

public class PaidLessonDeserializer implements JsonDeserializer<ProductModel> {

    @Override
    public ProductModel deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

        // A non-object element fails this cast with ClassCastException, and a missing member makes
        // get return null, so the accessor call on it throws NullPointerException.
        JsonObject jsonObject = (JsonObject) json;

        return new ProductModel(
            jsonObject.get("id").getAsString(),
            jsonObject.get("owned").getAsBoolean(),
            jsonObject.get("temporarily_free").getAsBoolean()
        );
    }
}
