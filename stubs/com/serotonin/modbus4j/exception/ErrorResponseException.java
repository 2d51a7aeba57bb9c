/*
 * Stand-in for the Modbus library that agil.id.modbus.Master was written against, which no
 * registry here serves: only the members Master calls, doing Modbus RTU through j2mod.
 */
package com.serotonin.modbus4j.exception;

public class ErrorResponseException extends Exception {

    public ErrorResponseException(String message) { super(message); }
    public ErrorResponseException(Throwable cause) { super(cause); }
}
