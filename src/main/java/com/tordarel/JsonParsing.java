/*
 * Demo: parses a JSON array, then maps each element's text onto Entry and prints from (1, then 2).
 */
package com.tordarel;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonParsing {

    public static void main(String args[]) {
        String jsonStr = "[{\"from\":1},{\"from\":2}]";

        JsonReader reader = new JsonReader();
        JsonValue jValue = reader.parse(jsonStr);
        Json json = new Json();
        for (int i = 0; i < jValue.size; i++) {
            // Each element is turned back into JSON text and parsed again into an Entry.
            Entry entry = json.fromJson(Entry.class, jValue.get(i).toString());
            System.out.println(entry.from);
        }


    }

    public static class Entry {
        public int from;
    }
}
