/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j;

import com.ghgande.j2mod.modbus.Modbus;
import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.facade.ModbusSerialMaster;
import com.ghgande.j2mod.modbus.net.AbstractSerialConnection;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.serotonin.io.serial.SerialParameters;
import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.msg.ModbusResponse;
import com.serotonin.modbus4j.msg.ReadHoldingRegistersRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A Modbus RTU master on one serial port. */
public class ModbusMaster {

    private final SerialParameters params;
    private ModbusSerialMaster rtu;
    private int timeout = 500;
    private int retries = 0;
    private boolean initialized;

    ModbusMaster(SerialParameters params) {
        this.params = params;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void init() throws ModbusInitException {
        com.ghgande.j2mod.modbus.util.SerialParameters sp = new com.ghgande.j2mod.modbus.util.SerialParameters();
        sp.setPortName(params.getCommPortId());
        sp.setBaudRate(params.getBaudRate());
        sp.setDatabits(params.getDataBits());
        sp.setStopbits(params.getStopBits() == 2 ? AbstractSerialConnection.TWO_STOP_BITS : AbstractSerialConnection.ONE_STOP_BIT);
        sp.setParity(params.getParity());
        sp.setEncoding(Modbus.SERIAL_ENCODING_RTU);
        sp.setEcho(false);
        rtu = new ModbusSerialMaster(sp, timeout);
        try {
            rtu.connect();
        } catch (Exception e) {
            throw new ModbusInitException(e);
        }
        rtu.setRetries(retries);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        if (rtu != null) {
            rtu.disconnect();
        }
        initialized = false;
    }

    private int[] ler(int slaveId, int inicio, int quantidade) throws ModbusTransportException, ErrorResponseException {
        try {
            Register[] regs = rtu.readMultipleRegisters(slaveId, inicio, quantidade);
            int[] valores = new int[quantidade];
            for (int i = 0; i < quantidade; i++) {
                valores[i] = regs[i].getValue();
            }
            return valores;
        } catch (ModbusSlaveException e) {
            throw new ErrorResponseException(e.getMessage());
        } catch (ModbusException e) {
            throw new ModbusTransportException(e);
        }
    }

    /**
     * Reads with function 3 (holding registers) whatever the locator, where modbus4j reads the
     * range the locator names, such as input registers or coils.
     */
    public Object getValue(ModbusLocator locator) throws ModbusTransportException, ErrorResponseException {
        return locator.valor(ler(locator.slaveId, locator.offset, locator.registros()));
    }

    public void setValue(ModbusLocator locator, Object valor) throws ModbusTransportException, ErrorResponseException {
        int[] valores = locator.registros((Number) valor);
        Register[] regs = new Register[valores.length];
        for (int i = 0; i < valores.length; i++) {
            regs[i] = new SimpleRegister(valores[i]);
        }
        try {
            // Always writes with function 16, even when the value fits in one register, where
            // modbus4j sends function 6 for a single register unless it is set to use only
            // multiple writes.
            rtu.writeMultipleRegisters(locator.slaveId, locator.offset, regs);
        } catch (ModbusSlaveException e) {
            throw new ErrorResponseException(e.getMessage());
        } catch (ModbusException e) {
            throw new ModbusTransportException(e);
        }
    }

    public ModbusResponse send(ReadHoldingRegistersRequest request) throws ModbusTransportException {
        try {
            return new ModbusResponse(ler(request.slaveId, request.inicio, request.quantidade), null);
        } catch (ErrorResponseException e) {
            return new ModbusResponse(null, e.getMessage());
        }
    }

    /** Reads each locator in turn; the first failure fails the whole batch. */
    public <K> BatchResults<K> send(BatchRead<K> batch) throws ModbusTransportException, ErrorResponseException {
        BatchResults<K> results = new BatchResults<>();
        for (Map.Entry<K, ModbusLocator> e : batch.locators.entrySet()) {
            results.valores.put(e.getKey(), getValue(e.getValue()));
        }
        return results;
    }

    /** A slave is there when it answers a read of register 0, even with an error response. */
    public boolean testSlaveNode(int node) {
        try {
            ler(node, 0, 1);
            return true;
        } catch (ErrorResponseException e) {
            return true;
        } catch (ModbusTransportException e) {
            return false;
        }
    }

    public List<Integer> scanForSlaveNodes() {
        List<Integer> nodes = new ArrayList<>();
        for (int node = 1; node <= 247; node++) {
            if (testSlaveNode(node)) {
                nodes.add(node);
            }
        }
        return nodes;
    }
}
