package app;

import com.alibaba.fastjson.JSON;

/**
 * fastjson's JSON under the name the likes screen calls it: there, JSON already names its local
 * MediaType variables.
 */
public abstract class JsonUtil extends JSON {
}
