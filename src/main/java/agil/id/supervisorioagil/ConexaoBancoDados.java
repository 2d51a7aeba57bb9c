package agil.id.supervisorioagil;

import agil.id.functions.Functions;

// SKELETON: to be written (issue 3)
public class ConexaoBancoDados extends javax.swing.JDialog {

    public boolean OK = false;

    public ConexaoBancoDados(java.awt.Frame parent, boolean modal, Functions fx) {
        super(parent, modal);
    }
}
