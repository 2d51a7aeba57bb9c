/*
 * Wraps one JDBC connection to a PostgreSQL database and runs raw SQL text on it. Only the
 * constructor taking a port opens the connection; the others just set fields, so conectar must run
 * before any query. Each execute or query call builds a new scrollable, updatable Statement into
 * the shared stmt field, and listar also keeps its ResultSet in res, so a later call replaces
 * both. The sql_insert overloads with sinc set pass the executed SQL to geraSincronizacao, which
 * reads the table name from the text and writes a row to sincronizacao_registros through
 * registraSincronizacao.
 */
package agil.id.bdconnections;

import agil.id.functions.Functions;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Postgres {
    
    String url;
    public Connection conn;
    public Statement stmt;
    public Boolean sincronizacao = false;
    public String host 		= "localhost";
    public String porta 		= "5432";
    public String banco 		= "agildata";
    public String usuario 	= "postgres";
    public String senha 		= "SENHA_PLACEHOLDER";
    Integer vezes = 0;
    ResultSet res;
    /**
     * Field initializers run before any constructor body, so fx already exists when the
     * constructors call setHost().
     */
    Functions fx = new Functions(this, "");

    public Postgres() {
        
        setHost();
        
    }

    public Postgres(String nomeBanco) {
        
        setHost();
        setBanco(nomeBanco);
        
    }

    /**
     * Sets host and database only; the connection stays null until conectar is called.
     */
    public Postgres(String nomeBanco, String nomeHost) {
        
        setHost(nomeHost);
        setBanco(nomeBanco);
        
    }

    public Postgres(String nomeBanco, String nomeHost, Boolean sincronizar) {
        
        setHost(nomeHost);
        setBanco(nomeBanco);
        setSincronizacao(sincronizar);
        
    }
    
    /**
     * The only constructor that connects; the boolean result of conectar is not checked here.
     */
    public Postgres(String nomeBanco, String nomeHost, String porta) {
        
        setHost(nomeHost);
        setBanco(nomeBanco);
        setPorta(porta);
        this.conectar();
                
    }

    /*CONEXÃO*/
    /**
    <h1>Conectar ao banco</h1>
    @return boolean
    */
    public boolean conectar() {
        
        // A held connection is closed first so the field never points at two sessions; errors from
        // close are ignored and getConnection overwrites the field anyway.
        try{

           Class.forName("org.postgresql.Driver");
           if (this.conn!=null) {
               
                try {
                    this.conn.close();
                    this.conn = null;
                } catch (Exception e) {
                }
               
           }
           // stringtype=unspecified lets text bound with setString meet integer and timestamp columns.
           this.conn = DriverManager.getConnection("jdbc:postgresql://"+this.host+":"+this.porta+"/"+this.banco+"?stringtype=unspecified",this.usuario,this.senha);
           
           System.out.println("Conectado em " + host);

        } catch (SQLException ex) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
            return false;

        } catch (ClassNotFoundException ex) {
           // If the driver class is missing, execution falls through to the null test below, so
           // the result depends on whether an earlier connection object is still held.
           Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
           
        }
        
        if (this.conn!=null) {
            return true;
        } else {
            return false;
        }
        
    }

    public void desconectar() {
        
        // Expects a connection opened by conectar; only SQLException is caught here.
        try {
            this.conn.close();
            System.out.println("Desconectado de " + host);
        } catch (SQLException ex) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    /*CONEXÃO*/
    
    /*VARIAVEIS*/
    public void setHost(String host){
        
        this.host = host;
        
    }

    public void setHost(){
        
        // Takes the host from fx.getConfig with key "host", passing "localhost" as the second
        // argument.
        this.host = fx.getConfig("host","localhost");
        
    }

    public void setPorta(String porta){
        
        this.porta = porta;
        
    }

    public void setBanco(String banco){
        
        this.banco = banco;
        
    }

    public void setUsuario(String usuario){
        
        this.usuario = usuario;
        
    }
    
    public void setSenha(String senha){
        
        this.senha = senha;
        
    }

    public void setSincronizacao(Boolean sincronizacao){
        
        this.sincronizacao = sincronizacao;
        
    }
    /*VARIAVEIS*/
    
    /*EXECUTE*/

    public PreparedStatement prepare_sql(String sql) {
        
        // Does not go through verificaConecta; returns null when preparing fails, so callers must
        // test the result.
        try {
            return this.conn.prepareStatement(sql);
        } catch (SQLException ex) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        
    }
    
    public boolean sql_insert(String sql){
        
        this.verificaConecta();
        
        try {
            // Scrollable statements let isEmpty and getRows move the cursor to the last row and
            // back.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.execute(sql);
            
            // True means only that execute did not throw; any exception, including one from a null
            // connection, yields false.
            return true;

        } catch (Exception e) {
            System.err.println("Falha ao executar: " + sql);
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
        
    }

    public boolean sql_insert(String sql, boolean sinc){
        
        this.verificaConecta();

        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.execute(sql);
            // The sync record is written only after the statement succeeds; an exception thrown
            // while parsing the SQL lands in the same catch, so the method can return false
            // although the statement already ran.
            if (sinc) {
                this.geraSincronizacao(sql);
            }
            
            return true;
        } catch (Exception e) {
            System.err.println("Falha ao executar: " + sql);
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
    
    }
    
    public boolean sql_insert(String sql, boolean sinc, String idd){
        
        this.verificaConecta();

        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.execute(sql);
            if (sinc) {
                // Uses the caller's id instead of looking up the table's last id.
                this.geraSincronizacao(sql, idd);
            }
            return true;
        } catch (Exception e) {
            System.err.println("Falha ao executar: " + sql);
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
    
    }

    public void geraSincronizacao(String varSql){
        
        // The lowercased copy is used only to find the command and table; an update is stored in
        // its trimmed original case.
        String sql = varSql.trim();
        String sqlMinusculo = sql.toLowerCase();
        String tabela = "";
        
        if (sqlMinusculo.startsWith("insert")) {
            
            String[] sqlEsmiucado = sqlMinusculo.split("insert into ");
            // The table is the first space-separated token after "insert into", e.g. "INSERT INTO
            // clientes (nome) values ('x')" gives "clientes"; "insert into clientes(nome)" would
            // give "clientes(nome)". SQL without that exact phrase throws
            // ArrayIndexOutOfBoundsException.
            String[] sqlEsmiucado2 = sqlEsmiucado[1].split(" ");
            tabela = sqlEsmiucado2[0];

            if (tabela.contains("sincronizacao_registros")) {
                return;
            }

            if (tabela.contains("sincronizacao_registros_feito")) {
                return;
            }

            // Substring match, so any table whose name merely contains "log", such as "catalogo",
            // is skipped as well.
            if (tabela.contains("log")) {
                return;
            }
            
            // Inserts are recorded as type 0 with the id from fx.getUltimoId and no command text.
            this.registraSincronizacao(tabela, String.valueOf(fx.getUltimoId(tabela)), 0, "");
            
        } else {
            
            if (sqlMinusculo.startsWith("update")) {
            
                String[] sqlEsmiucado = sqlMinusculo.split("update ");
                String[] sqlEsmiucado2 = sqlEsmiucado[1].split(" ");
                tabela = sqlEsmiucado2[0];

                if (tabela.contains("sincronizacao_registros")) {
                    return;
                }

                if (tabela.contains("sincronizacao_registros_feito")) {
                    return;
                }

                if (tabela.contains("log")) {
                    return;
                }

                // Updates are recorded as type 1 with id "0" and the full SQL; statements other
                // than insert or update record nothing.
                this.registraSincronizacao(tabela, "0", 1, sql);
            
            }

        }
        
    }
    
    /**
     * Same parsing and skipping rules as the single-argument version; only the id stored for
     * inserts differs.
     */
    public void geraSincronizacao(String varSql, String idd){
        
        String sql = varSql.trim();
        String sqlMinusculo = sql.toLowerCase();
        String tabela = "";
        
        if (sqlMinusculo.startsWith("insert")) {
            
            String[] sqlEsmiucado = sqlMinusculo.split("insert into ");
            String[] sqlEsmiucado2 = sqlEsmiucado[1].split(" ");
            tabela = sqlEsmiucado2[0];

            if (tabela.contains("sincronizacao_registros")) {
                return;
            }

            if (tabela.contains("sincronizacao_registros_feito")) {
                return;
            }

            if (tabela.contains("log")) {
                return;
            }
            
            this.registraSincronizacao(tabela, idd, 0, "");
            
        } else {
            
            if (sqlMinusculo.startsWith("update")) {
            
                String[] sqlEsmiucado = sqlMinusculo.split("update ");
                String[] sqlEsmiucado2 = sqlEsmiucado[1].split(" ");
                tabela = sqlEsmiucado2[0];

                if (tabela.contains("sincronizacao_registros")) {
                    return;
                }

                if (tabela.contains("sincronizacao_registros_feito")) {
                    return;
                }

                if (tabela.contains("log")) {
                    return;
                }

                this.registraSincronizacao(tabela, "0", 1, sql);
            
            }

        }
        
    }

    private boolean registraSincronizacao(String tabela, String tabelaId, int tipo, String comando){
        
        this.verificaConecta();
        
        String sql = "insert into sincronizacao_registros  (tabela, tabela_id, tipo, comando) values  ( ? , ? , ? , ? ) ";
        
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, tabela);
            // Types.OTHER leaves the parameter untyped, so the server fits the text id to the
            // tabela_id column.
            ps.setObject(2, tabelaId, Types.OTHER);
            ps.setInt(3, tipo);
            ps.setString(4, comando);
            ps.execute();
            return true;
        } catch (Exception e) {
            System.err.println("Falha ao executar: " + sql);
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
        
    }

    //VERIFICA
    public boolean isEmpty(ResultSet res) {
        
        int iAux;

        try {
            // Needs a scrollable ResultSet; getRow reports 0 on an empty set, and first() leaves a
            // non-empty set on its first row for the caller.
            res.last();
            iAux = res.getRow();

            if (iAux == 0) {

                res.first();
                return true;
            } else {
                res.first();
                return false;
            }
        } catch (SQLException ex) {
            // A failure falls through to return false, so an unreadable result counts as not
            // empty.
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return false;
        
    }
    
    //VERIFICA QUANTIDADE DE LINHAS    
    public int getRows(ResultSet res) {
        
        int quantidadeRegistros;

        try {

            // Row count is the row number of the last row, e.g. 3 rows give 3; the cursor is put
            // back on row 1, and 0 is returned on error.
            res.last();
            quantidadeRegistros = res.getRow();
            res.first();
            return quantidadeRegistros;

        } catch (SQLException ex) {

            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);

        }
        
        return 0;
    }    
    
    public ResultSet listar(String sql){

        this.verificaConecta();
        
        try {

            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            this.res = stmt.executeQuery(sql);
            // The cursor is already on the first row, so callers can read columns without calling
            // next().
            this.res.first();
            
            return res;

        } catch (Exception e) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            System.err.println("Falha ao executar: " + sql);

            // Any failure, including a dropped connection, triggers one retry after reconnecting.
            return listarDenovo(sql);
        }
        
    }        
    
    public ResultSet listarDenovo(String sql){
        System.out.println("listarDenovo");
        // Reconnects without checking the result; a second failure returns null, with no further
        // retry.
        this.conectar();
        
        this.verificaConecta();
        
        try {

            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            this.res = stmt.executeQuery(sql);
            this.res.first();
            
            return this.res;

        } catch (Exception e) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, e);
            System.err.println("Falha ao executar: " + sql);

            return null;
        }
        
    }        
    
    /*EXECUTE*/
    
    /*PEGA O ÚLTIMO ID*/
    /**
    * <h1>ULTIMO ID</h1>
    * Procura o último id de uma determinada tabela
    * @param tabela Nome da tabela que se deseja achar o último ID
    */
    
    public String ultimoId(String tabela){
        
        // The table name is joined into the SQL text; the result is the highest id as a string, or
        // "" when there are no rows or reading fails.
        ResultSet rs = listar("select id from "+tabela+" order by id desc limit 1");
        
        if (rs != null && !isEmpty(rs)) {
            
            try {
                return rs.getString("id");
            } catch (SQLException ex) {
                Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            }
            
        } else {
            
            return "";
            
        }
        
    }

    public String getIdSinc(){
        
        try {
            // Reads the sync number from the row of banco_id_seq with meu = 1; "0" is returned
            // when there is no row or the query fails.
            ResultSet res = this.listar("select numero from banco_id_seq where meu = 1");
            if (res == null || isEmpty(res)) {
                return "0";
            } else {
                return res.getString("numero");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return "0";
        
        
    }
    
    /*PEGA O ÚLTIMO ID*/
    /**
    * <h1>ULTIMO ID</h1>
    * Procura o último id de uma determinada tabela que termina com o id de sincronização
    * @param tabela Nome da tabela que se deseja achar o último ID
    */
    
    public String ultimoIdWithSinc(String tabela){
        
        // getIdSinc runs before the outer listar, because the argument string is built first. With
        // a sync number of 7 the pattern '%7' matches ids 7, 17 and 107, and the highest of these
        // is returned.
        ResultSet rs = listar("select id from "+tabela+" where id::varchar like '%"+getIdSinc()+"' order by id desc limit 1");
        
        if (rs != null && !isEmpty(rs)) {
            
            try {
                return rs.getString("id");
            } catch (SQLException ex) {
                Logger.getLogger(Postgres.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            }
            
        } else {
            
            return "";
            
        }
        
    }
    
    // Conta as chamadas e força a coleta de lixo a cada 5000
    private void verificaConecta(){
        
        // Despite the name, the connection is not tested or reopened here; the counter reaches
        // 5001 before it is reset, so the collector is requested once every 5001 calls.
        vezes++;
        
        if (vezes > 5000) {
            vezes = 0;
            System.gc();
        }
        
    }
    
}
