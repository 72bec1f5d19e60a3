/*
 * Base for JSON converters: subclasses supply readJson and writeJson over streaming readers and
 * writers, and the final helpers move strings through an okio Buffer as UTF-8.
 */
package io.privonor.wave;

import java.io.IOException;

import okio.Buffer;

public abstract class JsonAdapter<T>
{
  public final T fromJson(String paramString)
  {
    Buffer localBuffer = new Buffer().writeUtf8(paramString);
    JsonUtf8Reader localJsonUtf8Reader = new JsonUtf8Reader(localBuffer);
    T localObject = readJson(localJsonUtf8Reader);
    // Unless the adapter is a ConverterDecoder, any token left after the first value makes the
    // whole parse fail.
    if (!(this instanceof ConverterDecoder))
    {
      JsonToken localJsonToken = localJsonUtf8Reader.peek();
      JsonToken localJsonToken2 = JsonToken.END_DOCUMENT;
      if (localJsonToken != localJsonToken2) {
        throw new JsonDataError("JSON document was not fully consumed.");
      }
    }
    return localObject;
  }
  
  public final JsonAdapter<T> nullSafe()
  {
    // Returns the same adapter if it is already null-safe, so repeated calls don't stack wrappers.
    if ((this instanceof NullSafeJsonAdapter)) {
      return this;
    }
    return new NullSafeJsonAdapter(this);
  }
  
  public abstract T readJson(JsonReader paramJsonReader);
  
  public final String toJson(T paramObject)
  {
    Buffer localBuffer = new Buffer();
    try
    {
      // writeJson can throw IOException without declaring it
      if (false) {
        throw (IOException)null;
      }
      writeJson(new JsonUtf8Writer(localBuffer), paramObject);
      String str = localBuffer.readUtf8();
      return str;
    }
    catch (IOException localIOException)
    {
      // Writing goes only to an in-memory Buffer, so an IOException here is treated as impossible.
      throw new AssertionError(localIOException);
    }
  }
  
  public abstract void writeJson(JsonWriter paramJsonWriter, T paramObject);
}
