/*
 * Stand-in for an electricity meter: a Modbus RTU slave on a serial port, through j2mod, serving
 * the holding registers given on its command line. It is no part of the program.
 *
 *   java -cp "target/supervisorioagil.jar:target/lib/*" medidor.MedidorSimulado PORTA UNIDADE ENDERECO VALOR [UNIDADE ENDERECO VALOR ...]
 */
package medidor;

import com.ghgande.j2mod.modbus.Modbus;
import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.net.AbstractSerialConnection;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.ghgande.j2mod.modbus.util.SerialParameters;

public class MedidorSimulado {

    public static void main(String[] args) throws ModbusException {
        if (args.length < 4 || (args.length - 1) % 3 != 0) {
            System.err.println("uso: MedidorSimulado PORTA UNIDADE ENDERECO VALOR [UNIDADE ENDERECO VALOR ...]");
            System.exit(2);
        }
        iniciar(args);
        System.out.println("Medidor em " + args[0]);
    }

    /** Opens the slave and returns it, serving until it is closed. */
    public static ModbusSlave iniciar(String[] args) throws ModbusException {
        SerialParameters params = new SerialParameters();
        params.setPortName(args[0]);
        params.setBaudRate(9600);
        params.setDatabits(8);
        params.setStopbits(AbstractSerialConnection.TWO_STOP_BITS);
        params.setEncoding(Modbus.SERIAL_ENCODING_RTU);
        ModbusSlave slave = ModbusSlaveFactory.createSerialSlave(params);
        for (int i = 1; i + 2 < args.length; i += 3) {
            int unidade = Integer.parseInt(args[i]);
            SimpleProcessImage imagem = (SimpleProcessImage) slave.getProcessImage(unidade);
            if (imagem == null) {
                imagem = new SimpleProcessImage(unidade);
                slave.addProcessImage(unidade, imagem);
            }
            imagem.addRegister(Integer.parseInt(args[i + 1]), new SimpleRegister(Integer.parseInt(args[i + 2])));
        }
        slave.open();
        return slave;
    }
}
