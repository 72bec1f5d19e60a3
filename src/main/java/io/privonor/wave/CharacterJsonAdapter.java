/*
 * JSON adapter that turns a Character into a one-character JSON string and reads it back the same
 * way.
 */
package io.privonor.wave;

import java.util.Arrays;

public final class CharacterJsonAdapter extends JsonAdapter {
      public CharacterJsonAdapter() {
  }

    @Override
    public Object readJson(JsonReader jsonReader) {
      String it = jsonReader.nextString();
      // Empty strings, longer strings and characters outside the Basic Multilingual Plane fail
      // here with a JsonDataError naming the path, since those characters take two UTF-16 units.
      if (it.length() != 1) {
        throw new JsonDataError(String.format("Expected %s but was %s at path %s", Arrays.copyOf(new Object[]{"a char", '\"' + it + "\"", jsonReader.getPath()}, 3)));
      }
      return it.charAt(0);
    }

    @Override
    public void writeJson(JsonWriter jsonWriter, Object obj) {
      jsonWriter.value(String.valueOf(((Character) obj).charValue()));
    }

    @Override
    public String toString() {
      return "JsonAdapter(Character)";
    }
}
