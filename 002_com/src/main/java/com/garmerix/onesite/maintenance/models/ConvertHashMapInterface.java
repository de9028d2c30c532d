package com.garmerix.onesite.maintenance.models;

import java.util.HashMap;

/**
 * An item that can be sent to the server as the map of its JSON fields.
 */
public interface ConvertHashMapInterface {
    HashMap<String, Object> getHashMap();

    HashMap<String, Object> optionalAddHashMap(HashMap<String, Object> table);
}
