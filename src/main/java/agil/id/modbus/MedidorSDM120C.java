/*
 * Public, mutable defaults for this meter: slave address 1, Modbus function 4.
 */
package agil.id.modbus;

public class MedidorSDM120C {

    public int SLAVE_ADDRESS = 1;
    public int FUNCTION = 4;
}
