/*
 * Reads the system partition's build.prop into a Properties object when newInstance creates an
 * instance, and answers key and value queries by passing each call to that object. Nothing reloads
 * the file, so an instance reflects it as it was read at creation.
 */
package com.caltenex.band.my.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {
    private final Properties properties;

    /**
     * Any IOException from opening or loading the file, such as an unreadable file, propagates out
     * of newInstance. Try-with-resources closes the stream either way.
     */
    private BuildProperties() throws IOException {
        properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),"build.prop"))) {
            properties.load(in);
        }
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return properties.containsValue(value);
    }

    /**
     * The returned sets and collections are the Properties views themselves, so changes made
     * through them alter this instance.
     */
    public Set<Map.Entry<Object, Object>> entrySet() {
        return properties.entrySet();
    }

    /**
     * Returns null for a missing key, while the two-argument form returns defaultValue instead.
     */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() { return properties.isEmpty(); }

    public Enumeration<Object> keys() {
        return properties.keys();
    }

    public Set<Object> keySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> values() { return properties.values();}

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }
}
