package app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the server's {"code": n, "data": ...} answers. Data that is an object stays JSON text.
 * Text that is empty or not such an answer gives code -1.
 */
public class ResponseParser {

    public static ApiResult parse(String text) {
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonElement data = json.get("data");
            String value = data == null || data.isJsonNull() ? null
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            return new ApiResult(json.get("code").getAsInt(), value);
        } catch (RuntimeException e) {
            return new ApiResult(-1, null);
        }
    }
}
