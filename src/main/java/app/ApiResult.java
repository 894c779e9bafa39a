package app;

/**
 * One answer of the config/profile server: code 0 means success and data holds the payload text.
 */
public class ApiResult {
    private final int code;
    private final String data;

    public ApiResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
