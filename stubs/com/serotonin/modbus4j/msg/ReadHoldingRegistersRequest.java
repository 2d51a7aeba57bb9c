/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j.msg;

/** Function 3: read quantidade holding registers from inicio. */
public class ReadHoldingRegistersRequest {

    public final int slaveId, inicio, quantidade;

    public ReadHoldingRegistersRequest(int slaveId, int inicio, int quantidade) {
        this.slaveId = slaveId;
        this.inicio = inicio;
        this.quantidade = quantidade;
    }
}
