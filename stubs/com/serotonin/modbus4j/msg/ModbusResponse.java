/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j.msg;

/** A slave's answer: the registers read, or the exception it answered with. */
public class ModbusResponse {

    public final int[] registros;
    private final String mensagemExcecao;

    public ModbusResponse(int[] registros, String mensagemExcecao) {
        this.registros = registros;
        this.mensagemExcecao = mensagemExcecao;
    }

    public boolean isException() {
        return mensagemExcecao != null;
    }

    public String getExceptionMessage() {
        return mensagemExcecao;
    }
}
