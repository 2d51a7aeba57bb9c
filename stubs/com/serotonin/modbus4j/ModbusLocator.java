/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j;

/**
 * One value in a slave: range 3 is the holding registers, the only range Master reads. The data
 * types are the codes Master names: 2 WORD (unsigned 16 bits), 3 signed 16 bits, 4 and 5 the low
 * byte signed and unsigned, 6 a 32-bit integer with its low word first (INTEGER REVERSED), 10 a
 * signed 64-bit integer, high word first.
 */
public class ModbusLocator {

    final int slaveId, offset, dataType;

    public ModbusLocator(int slaveId, int range, int offset, int dataType) {
        if (registros(dataType) == 0) {
            throw new IllegalArgumentException("Tipo de dado desconhecido: " + dataType);
        }
        this.slaveId = slaveId;
        this.offset = offset;
        this.dataType = dataType;
    }

    static int registros(int dataType) {
        switch (dataType) {
            case 2: case 3: case 4: case 5: return 1;
            case 6: return 2;
            case 10: return 4;
            default: return 0;
        }
    }

    int registros() {
        return registros(dataType);
    }

    /** The value held by the registers read for this locator. */
    Object valor(int[] r) {
        switch (dataType) {
            case 2: return r[0];
            case 3: return (int) (short) r[0];
            case 4: return (int) (byte) r[0];
            case 5: return r[0] & 0xFF;
            case 6: return (r[1] << 16) | r[0];
            default: return ((long) r[0] << 48) | ((long) r[1] << 32) | ((long) r[2] << 16) | r[3];
        }
    }

    /** The registers that hold the value, the inverse of valor. */
    int[] registros(Number valor) {
        long v = valor.longValue();
        switch (dataType) {
            case 6: return new int[]{(int) (v & 0xFFFF), (int) ((v >> 16) & 0xFFFF)};
            case 10: return new int[]{(int) ((v >> 48) & 0xFFFF), (int) ((v >> 32) & 0xFFFF), (int) ((v >> 16) & 0xFFFF), (int) (v & 0xFFFF)};
            default: return new int[]{(int) (v & 0xFFFF)};
        }
    }
}
