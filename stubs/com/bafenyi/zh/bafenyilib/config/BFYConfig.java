package com.bafenyi.zh.bafenyilib.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote config SDK, which is not served: the values come from
 * stubs/bfy-config.json (on the class path) instead of a server.
 */
public class BFYConfig {
    public static final String CONFIG_FILE = "/bfy-config.json";
    public static Map<String, String> params;

    /**
     * The value the config file holds for the key, else the default.
     */
    public static synchronized String getOtherParamsForKey(String key, String defaultValue) {
        if (params == null) {
            params = new HashMap<>();
            InputStream in = BFYConfig.class.getResourceAsStream(CONFIG_FILE);
            if (in != null) {
                params = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }
        }
        String value = params.get(key);
        return value == null ? defaultValue : value;
    }
}
