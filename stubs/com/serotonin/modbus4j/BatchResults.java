/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j;

import java.util.HashMap;
import java.util.Map;

/** The values of a batch read, under the keys of its locators. */
public class BatchResults<K> {

    final Map<K, Object> valores = new HashMap<>();

    public Object getValue(K key) {
        return valores.get(key);
    }
}
