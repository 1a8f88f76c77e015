/*
 * Holds a single map of strings behind a getter and setter so it can be passed as one Serializable
 * value.
 */
package com.belnofen.gold.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a string map so it can be put into a Bundle as one Serializable extra. The map itself is
 * kept as given, not copied; it must be serializable too (HashMap, LinkedHashMap, ...).
 */
public class SerializableMap implements Serializable {

    /**
     * Fixed version id; changing it makes forms serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
