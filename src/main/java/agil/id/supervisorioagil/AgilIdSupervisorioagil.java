/*
 * Starts the supervisory desktop application. It applies the Windows look and feel when installed
 * and connects to PostgreSQL with settings read through Functions.getConfig, falling back to a
 * connection dialog that can end the program. It then makes sure the agildata_supervisorio
 * database exists, switches to it, runs and deletes a pending agildata_supervisorio.sql script,
 * and checks the serial stored in proprietario. The shared serial object and the static fields
 * xNumeroEquipamentos and xSerialVersoes carry licence data into the UpdateDB migrations and then
 * into the Principal window, which opens last.
 */
package agil.id.supervisorioagil;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;
import agil.id.serialnumber.SerialNumber;
import agil.id.updatedb.UpdateDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AgilIdSupervisorioagil {
    /**
     * Shared licence checker; after validation or activation its numeroEquipamentos and
     * serialVersoes supply the equipment count and version passed to Principal.
     */
    public static SerialNumber serial = new SerialNumber();  
    static int xNumeroEquipamentos = 1;
    static String[] xSerialVersoes;
    
    public static void main(String[] args) {
        try {
            // Only a look and feel named exactly "Windows" is chosen; if none matches, the default
            // stays in place and no exception is raised.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
        boolean senhaValida = false;
        Postgres db = new Postgres();
        db.setHost();        
        Functions fx = new Functions(db, null);
        db.senha = fx.getConfig("dbpassword", "admin");
        db.host = fx.getConfig("host", "localhost");
        db.porta= fx.getConfig("port", "5432");
        
        // Connect first to the postgres maintenance database, because the application database may
        // not exist yet.
        db.banco = "postgres";
        if (!db.conectar()) {
            ConexaoBancoDados conexao = new ConexaoBancoDados(null, true, fx);
            conexao.setVisible(true);
            // After the dialog is confirmed, the settings are reread from configuration so db uses
            // the new values; cancelling ends the program.
            if (conexao.OK){
                    db.senha = fx.getConfig("dbpassword", "admin");
                    db.host = fx.getConfig("host", "localhost");
                    db.porta= fx.getConfig("port", "5432");
                    senhaValida = true;
            }else{
                    System.exit(0);
            }            
        } else {
                senhaValida = true;
        }
        if (senhaValida){
                // Reconnects in both branches, using the reread settings when the dialog was
                // shown.
                db.conectar();
                ResultSet rs = db.listar("SELECT * FROM pg_catalog.pg_database WHERE datname = 'agildata_supervisorio'");
                if (db.isEmpty(rs)) {
                    try {
                        Statement s = db.conn.createStatement();
                        s.executeUpdate("CREATE DATABASE agildata_supervisorio");
                    } catch (SQLException ex) {
                        Logger.getLogger(AgilIdSupervisorioagil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Disconnect before changing the database name so the next conectar opens
                // agildata_supervisorio.
                db.desconectar();
        }        
        db.setBanco("agildata_supervisorio");
        db.conectar();
        File base = new File("agildata_supervisorio.sql");
        if(base.exists()){
            String fullSQL = "";
            try (BufferedReader br = new BufferedReader(new FileReader(base.getAbsolutePath()))) {
                String curline = "";
                while ((curline = br.readLine()) != null) {
                  fullSQL = fullSQL + curline+"\n";
                }
            } catch (IOException ex) {
                Logger.getLogger(AgilIdSupervisorioagil.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A blank script is not executed, but the file is still deleted below, so any script
            // runs at most once.
            if (!fullSQL.trim().equals("")){                       
                System.out.println(fullSQL);
                db.sql_insert(fullSQL);                
            }
            base.delete();
        }
        
        boolean ativar = false;
        ResultSet rs = db.listar("select serial, cnpj from proprietario");
        if (!db.isEmpty(rs)){
            try {
                if (!serial.validar(rs.getString("serial"), "99999999999999")){
                    ativar = true;
                }
            } catch (SQLException ex) {
                Logger.getLogger(AgilIdSupervisorioagil.class.getName()).log(Level.SEVERE, null, ex);
                ativar=true;
            }
            
        }else{
            ativar = true;
            // Inserts a placeholder owner row so the activation update below has a row to set;
            // that update has no WHERE clause and changes every proprietario row.
            db.sql_insert("insert into proprietario (nome) values ('SUPERVISORIO')");
            
        }
        
        if (ativar){            
            AtivacaoSerial at = new AtivacaoSerial(null,true,serial);            
            at.setVisible(true);
            if (at.OK){
                if (!at.PROCED_TRIAL){                
                    // Single quotes in the typed serial are doubled before it is embedded in the
                    // SQL string.
                    db.sql_insert("update proprietario set serial = '"+at.jSerial.getText().replace("'", "''")+"' ,cnpj = '"+at.appKey+"' ");
                    xNumeroEquipamentos = Integer.valueOf(serial.numeroEquipamentos);
                    xSerialVersoes = serial.serialVersoes;
                }else{                    
                    // Trial mode allows one equipment and version 101.
                    xNumeroEquipamentos = 1;
                    xSerialVersoes = new String[1];
                    xSerialVersoes[0] = "101";
                    
                }
            }else{
                System.exit(0);
            }
        }else{
            xNumeroEquipamentos = Integer.valueOf(serial.numeroEquipamentos);
            xSerialVersoes = serial.serialVersoes;            
        }
        new UpdateDB(db);
        // Only the first entry of xSerialVersoes is converted to an int and passed on.
        Principal principal = new Principal(db,xNumeroEquipamentos, Integer.valueOf(xSerialVersoes[0]));
        principal.setVisible(true);
    }
    
}
