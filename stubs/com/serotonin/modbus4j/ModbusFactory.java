/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j;

import com.serotonin.io.serial.SerialParameters;

public class ModbusFactory {

    public ModbusMaster createRtuMaster(SerialParameters params) {
        return new ModbusMaster(params);
    }
}
