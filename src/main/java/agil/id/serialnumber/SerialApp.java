/*
 * A plain holder of one public int field, serial, starting at zero.
 */
package agil.id.serialnumber;

public class SerialApp {

    public int serial = 0;
}
