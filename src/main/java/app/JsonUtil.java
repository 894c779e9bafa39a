package app;

import com.alibaba.fastjson.JSON;

/**
 * fastjson's JSON under the name the likes screen calls it.
 */
public abstract class JsonUtil extends JSON {
}
