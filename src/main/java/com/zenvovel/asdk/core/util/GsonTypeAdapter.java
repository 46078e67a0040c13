/*
 * Reads and writes any value by handing it to the shared Gson's Object adapter, so JSON objects
 * come back as maps, arrays as lists and numbers as Double.
 */
package com.zenvovel.asdk.core.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapter extends TypeAdapter<Object> {
    private final TypeAdapter<Object> objectAdapter = GsonHelper.getGson().getAdapter(Object.class);

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        objectAdapter.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return objectAdapter.read(in);
    }
}
