/*
 * Reads and writes holding registers on meter slaves through a modbus4j RTU master on a serial
 * port. The serial settings kept in fields are copied into SerialParameters only when Start runs.
 * Start builds the master that every other method uses, and Destroy releases it. Single reads
 * build one ModbusLocator and log any failure, returning 0 or false. The batch methods add one
 * locator per register, keyed "reg_<n>", and let exceptions reach the caller.
 */
package agil.id.modbus;

import com.serotonin.io.serial.SerialParameters;
import com.serotonin.modbus4j.BatchRead;
import com.serotonin.modbus4j.BatchResults;
import com.serotonin.modbus4j.ModbusFactory;
import com.serotonin.modbus4j.ModbusLocator;
import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.msg.ModbusResponse;
import com.serotonin.modbus4j.msg.ReadHoldingRegistersRequest;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Master {

    ModbusFactory factory;
    SerialParameters params;
    /**
     * These defaults apply until a setter runs; the constructor replaces only the port.
     */
    private String porta = "COM6";
    private int BaudRate = 9600;
    private int DataBits = 8;
    private int StopBits = 2;
    private int Parity = 0;
    /**
     * Null until Start assigns it. isInitialized checks for null, but the other methods
     * dereference it directly, so Start must run before them.
     */
    public ModbusMaster master;

    public Master(String xPorta) {
        porta = xPorta;
    }

    public String getPorta() {
        return porta;
    }

    public void setPorta(String porta) {
        this.porta = porta;
    }

    public int getBaudRate() {
        return BaudRate;
    }

    public void setBaudRate(int BaudRate) {
        this.BaudRate = BaudRate;
    }

    public int getDataBits() {
        return DataBits;
    }

    public void setDataBits(int DataBits) {
        this.DataBits = DataBits;
    }

    public int getStopBits() {
        return StopBits;
    }

    public void setStopBits(int StopBits) {
        this.StopBits = StopBits;
    }

    public int getParity() {
        return Parity;
    }

    public void setParity(int Parity) {
        this.Parity = Parity;
    }

    /**
     * Returns false while Start has not yet assigned master; otherwise it defers to the library's
     * own initialized flag.
     */
    public boolean isInitialized() {
        if (master != null) {
            return master.isInitialized();
        }
        return false;
    }

    /**
     * Reads the serial fields at call time, so a setter takes effect only at the next Start. The
     * timeout is 1000 ms with no retries, so each unanswered request fails after about one second.
     * If init throws, the error is logged and false is returned, but master stays assigned, so
     * isInitialized still asks the library.
     */
    public boolean Start() {
        this.factory = new ModbusFactory();
        this.params = new SerialParameters();
        this.params.setCommPortId(this.porta);
        this.params.setBaudRate(BaudRate);
        this.params.setDataBits(DataBits);
        this.params.setStopBits(StopBits);
        this.params.setParity(Parity);

        this.master = this.factory.createRtuMaster(params);
        this.master.setTimeout(1000);
        this.master.setRetries(0);

        try {
            this.master.init();
            return true;

        } catch (ModbusInitException e) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }

    }

    /**
     * Requires an earlier Start, because master is only assigned there.
     */
    public void Destroy() {

        this.master.destroy();

    }

    /**
     * Reads one register at offset parametro as data type 2, which getValues notes as WORD. On a
     * transport failure or an error response it logs and returns Integer 0 instead of throwing, so
     * callers get a number either way.
     */
    public Object getWord(int SlaveId, int parametro) {
        try {
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, 2);
            return master.getValue(locator);
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Same pattern as getWord, with data type 10.
     */
    public Object getLong(int SlaveId, int parametro) {
        try {
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, 10);
            return master.getValue(locator);
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Same pattern, with data type 3, which getValues notes as a 16-bit integer.
     */
    public Object getInt(int SlaveId, int parametro) {
        try {
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, 3);
            return master.getValue(locator);
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Same pattern, with data type 5.
     */
    public Object getInt8un(int SlaveId, int parametro) {
        try {
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, 5);
            return master.getValue(locator);
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Same pattern, with data type 4.
     */
    public Object getInt8sg(int SlaveId, int parametro) {
        try {
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, 4);
            return master.getValue(locator);
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);

            return 0;
        }
    }

    /**
     * Formato is not passed on; the write always uses the type Formato_Integer. Returns false when
     * the slave does not answer or answers with an error.
     */
    public boolean setValue(int SlaveId, int parametro, int newValue, int Formato) {
        try {
            // Uses the same range 3 as the reads, so a value written here is at the offset that
            // getWord and the other readers use.
            ModbusLocator locator = new ModbusLocator(SlaveId, 3, parametro, Formato_Integer);
            master.setValue(locator, newValue);
            return true;

        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public void readMultReg(int slaveId, int ini, int end) {

        try {
            // The third argument is passed as the request's register count, so end acts as a count
            // rather than a last offset. The outcome is only printed; nothing is returned.
            ModbusResponse results = master.send(new ReadHoldingRegistersRequest(slaveId, ini, end));
            if (results.isException()) {
                System.out.println("OK" + results.getExceptionMessage());
            } else {
                System.out.println("OK");
                System.out.println(results.getExceptionMessage());
            }
        } catch (ModbusTransportException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Covers offsets ini to end inclusive; if ini > end, no locator is added. Example: ini 50 and
     * end 56 give reg_50 type 2 from the else branch, reg_51 to reg_54 type 2, and reg_55 and
     * reg_56 type 5. Offsets 40–50, 71–89, 92, below 0 or above 100 all fall to type 2.
     */
    public BatchResults<String> getValues(int slaveId, int ini, int end) throws ModbusTransportException, ErrorResponseException {

        BatchRead<String> batch = new BatchRead<>();
        int xDATA_TYPE;
        for (int reg = ini; reg <= end; reg++) {

            if ((reg >= 0 && reg <= 39)) {
                xDATA_TYPE = 3;//Inteiro 16
            } else if (reg >= 51 && reg <= 54) {
                xDATA_TYPE = 2;//WORD
            } else if (reg >= 55 && reg <= 62) {
                xDATA_TYPE = 5;
            } else if (reg >= 63 && reg <= 66) {
                xDATA_TYPE = 2;//WORD
            } else if (reg >= 67 && reg <= 70) {
                xDATA_TYPE = 3;//Inteiro 16
            } else if (reg >= 90 && reg <= 91) {
                xDATA_TYPE = 3;//Inteiro 16
            } else if (reg >= 93 && reg <= 97) {
                xDATA_TYPE = 3;//Inteiro 16
            } else if (reg >= 98 && reg <= 100) {
                xDATA_TYPE = 3;//Inteiro 16
            } else {
                xDATA_TYPE = 2;//WORD
            }
            // Callers look values up in the returned BatchResults by these "reg_" plus offset
            // keys.
            batch.addLocator("reg_" + reg, new ModbusLocator(slaveId, 3, reg, xDATA_TYPE));
        }
        return master.send(batch);
    }

    /**
     * Like getValues, but every offset is read as type 2.
     */
    public BatchResults<String> getValuesWord(int slaveId, int ini, int end) throws ModbusTransportException, ErrorResponseException {

        BatchRead<String> batch = new BatchRead<>();
        int xDATA_TYPE = 2;//WORD
        for (int reg = ini; reg <= end; reg++) {
            batch.addLocator("reg_" + reg, new ModbusLocator(slaveId, 3, reg, xDATA_TYPE));
        }
        return master.send(batch);
    }

    /**
     * Reads arbitrary offsets, all as type 2, with keys in the same reg_<n> form, so two equal
     * offsets give the same key.
     */
    public BatchResults<String> getValuesArray(int slaveId, int[] registradores) throws ModbusTransportException, ErrorResponseException {

        BatchRead<String> batch = new BatchRead<>();
        int xDATA_TYPE = 2;//WORD
        for (int i = 0; i < registradores.length; i++) {
            int reg = registradores[i];
            batch.addLocator("reg_" + reg, new ModbusLocator(slaveId, 3, reg, xDATA_TYPE));
        }
        return master.send(batch);
    }

    /**
     * Delegates to the library's node test for SlaveId.
     */
    public boolean TestaMedidor(int SlaveId, int parametroAddr) {
        return master.testSlaveNode(SlaveId);
    }

    /**
     * Treats a successful type 3 read of offset 1 as proof the slave answers. A transport failure
     * or error response is logged and yields false.
     */
    public boolean testaSlave(int slaveId, int addr) {
        try {
            ModbusLocator locator = new ModbusLocator(slaveId, 3, 1, 3);
            master.getValue(locator);
            return true;
        } catch (ModbusTransportException | ErrorResponseException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Asks the library to probe for slave ids that respond and prints each one on its own line.
     */
    public void scan() {
        List<Integer> a = master.scanForSlaveNodes();

        for (int i = 0; i < a.size(); i++) {
            System.out.println(a.get(i));
        }
    }

    /**
     * The data type used by every setValue call; because it is public and non-final, changing it
     * alters all later writes.
     */
    public int Formato_Integer = 6; //INTEGER REVERSED
}
