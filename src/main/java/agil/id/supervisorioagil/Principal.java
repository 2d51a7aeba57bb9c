package agil.id.supervisorioagil;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;
import agil.id.languane.PortuguesBrasilDefault;

// SKELETON: to be written (issue 4)
public class Principal extends javax.swing.JFrame {

    public static Postgres db;
    public static Functions fx;
    public static PortuguesBrasilDefault idioma = new PortuguesBrasilDefault();

    public Principal(Postgres vdb, int numeroEquipamentos, int versao) {
        db = vdb;
    }
}
