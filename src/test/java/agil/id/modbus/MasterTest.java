/*
 * Integration tests of Master's Modbus reads and writes over a real serial link. socat joins two
 * pseudo-terminals, MedidorSimulado serves registers on one end, and Master polls the other end.
 * The link and both ends are set up once before all tests and closed after them in reverse order,
 * so both tests share one Master. socat must be installed and /tmp writable.
 */
package agil.id.modbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.serotonin.modbus4j.BatchResults;
import com.serotonin.modbus4j.exception.ModbusTransportException;

import java.io.File;

import medidor.MedidorSimulado;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Master against the meter stand-in on a socat port pair. */
class MasterTest {

    static Process socat;
    static ModbusSlave medidor;
    static Master master;

    @BeforeAll
    static void iniciar() throws Exception {
        socat = new ProcessBuilder("socat", "pty,link=/tmp/master-teste-a,raw,echo=0", "pty,link=/tmp/master-teste-b,raw,echo=0").start();
        // Waits up to 50 × 100 ms, about 5 seconds, for socat to create the link before either end
        // is opened.
        for (int i = 0; i < 50 && !new File("/tmp/master-teste-b").exists(); i++) {
            Thread.sleep(100);
        }
        medidor = MedidorSimulado.iniciar(new String[]{"/tmp/master-teste-a", "1", "0", "1234", "1", "1", "65535", "1", "2", "0", "1", "3", "0", "2", "0", "7"});
        master = new Master("/tmp/master-teste-b");
        assertTrue(master.Start());
    }

    @AfterAll
    static void parar() {
        master.Destroy();
        medidor.close();
        socat.destroy();
    }

    @Test
    void leEEscreveRegistradoresPorTipo() throws Exception {
        assertEquals(1234, master.getWord(1, 0));
        assertEquals(65535, master.getWord(1, 1));
        // The same register, holding 65535, reads as -1 as a signed 16-bit int, 255 as an unsigned
        // byte and -1 as a signed byte.
        assertEquals(-1, master.getInt(1, 1));
        assertEquals(255, master.getInt8un(1, 1));
        assertEquals(-1, master.getInt8sg(1, 1));
        assertEquals(7, master.getWord(2, 0));

        // Writing 70000 as Formato_Integer spans two registers. 70000 = 65536 + 4464, so register
        // 2 gets the low 16 bits, 4464, and register 3 gets the high word, 1.
        master.setValue(1, 2, 70000, master.Formato_Integer);
        assertEquals(70000 & 0xFFFF, master.getWord(1, 2));
        assertEquals(1, master.getWord(1, 3));

        // The addresses need not be ascending, and the results are keyed reg_ plus the address.
        BatchResults<String> array = master.getValuesArray(1, new int[]{1, 0});
        assertEquals(65535, array.getValue("reg_1"));
        assertEquals(1234, array.getValue("reg_0"));
        // For register 1, getValues gives the signed value and getValuesWord the unsigned one.
        assertEquals(-1, master.getValues(1, 0, 1).getValue("reg_1"));
        assertEquals(65535, master.getValuesWord(1, 0, 1).getValue("reg_1"));
    }

    @Test
    void escravoAusenteOuEnderecoInvalido() {
        assertTrue(master.TestaMedidor(1, 0));
        assertTrue(master.testaSlave(1, 0));
        assertFalse(master.testaSlave(2, 0));
        assertFalse(master.TestaMedidor(9, 0));
        // getWord on absent slave 9 returns 0 rather than throwing, whereas getValuesArray throws
        // ModbusTransportException.
        assertEquals(0, master.getWord(9, 0));
        assertThrows(ModbusTransportException.class, () -> master.getValuesArray(9, new int[]{0}));
    }
}
