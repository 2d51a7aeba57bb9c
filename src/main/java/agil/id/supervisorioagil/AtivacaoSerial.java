package agil.id.supervisorioagil;

import agil.id.serialnumber.SerialNumber;

// SKELETON: to be written (issue 3)
public class AtivacaoSerial extends javax.swing.JDialog {

    public boolean OK = false;
    public boolean PROCED_TRIAL = false;
    public javax.swing.JTextField jSerial = new javax.swing.JTextField();
    public String appKey = "";

    public AtivacaoSerial(java.awt.Frame parent, boolean modal, SerialNumber serial) {
        super(parent, modal);
    }
}
