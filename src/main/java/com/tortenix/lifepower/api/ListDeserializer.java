/*
 * Turns the array under a JSON object's "List" key into a Java list. Gson deserializes each
 * element into the class the subclass returns from setDestinationClass.
 */
package com.tortenix.lifepower.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.tortenix.core.utils.WLoger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ListDeserializer<T> implements JsonDeserializer<List<T>> {
    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        WLoger.debug("ListDeserializer","deserialize json: " + json);
        List<T> list = new ArrayList<>();
        // The input must be a JSON object, or Gson throws; if the "List" key is absent, the array
        // is null and the loop below throws.
        JsonArray array = json.getAsJsonObject().getAsJsonArray("List");
        for (JsonElement element : array) {
            list.add(context.deserialize(element, setDestinationClass()));
        }
        return list;
    }

    /**
     * Set the destination class to be deserialized by Gson
     */
    public abstract Class<T> setDestinationClass();
}
