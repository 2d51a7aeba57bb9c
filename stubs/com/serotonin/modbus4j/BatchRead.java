/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j;

import java.util.LinkedHashMap;
import java.util.Map;

/** Locators to read together, each under its key, in the order they were added. */
public class BatchRead<K> {

    final Map<K, ModbusLocator> locators = new LinkedHashMap<>();

    public void addLocator(K key, ModbusLocator locator) {
        locators.put(key, locator);
    }
}
