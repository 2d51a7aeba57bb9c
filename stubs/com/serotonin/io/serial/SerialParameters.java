/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.io.serial;

/** Serial line settings handed to the RTU master. */
public class SerialParameters {

    private String commPortId;
    private int baudRate, dataBits, stopBits, parity;

    public void setCommPortId(String commPortId) { this.commPortId = commPortId; }
    public void setBaudRate(int baudRate) { this.baudRate = baudRate; }
    public void setDataBits(int dataBits) { this.dataBits = dataBits; }
    public void setStopBits(int stopBits) { this.stopBits = stopBits; }
    public void setParity(int parity) { this.parity = parity; }
    public String getCommPortId() { return commPortId; }
    public int getBaudRate() { return baudRate; }
    public int getDataBits() { return dataBits; }
    public int getStopBits() { return stopBits; }
    public int getParity() { return parity; }
}
