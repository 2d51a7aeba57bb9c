/*
 * Keeps key/value settings in a UTF-8 properties file in the working directory, and turns the
 * current time or a database timestamp into text. Each getConfig or setConfig reads the whole file
 * again through lerConfig, so nothing is cached and a value written by one instance is seen by any
 * other at its next read. getUltimoId is the only member that uses the Postgres passed in;
 * carregarIdioma in Principal builds one with null because it only reads settings.
 */
package agil.id.functions;

import agil.id.bdconnections.Postgres;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Settings kept in a UTF-8 file in the working directory, readable before any database connection,
 * and date helpers. It never creates a Postgres: Postgres creates one of these while it is built.
 */
public class Functions {

    public static final String ARQUIVO_CONFIG = "supervisorio.properties";
    Postgres db;

    public Functions(Postgres vdb, String vnome) {
        db = vdb;
    }

    /**
     * A missing file and a missing key both give padrao, since lerConfig returns an empty
     * Properties when the file is absent or unreadable.
     */
    public String getConfig(String chave, String padrao) {
        return lerConfig().getProperty(chave, padrao);
    }

    public void setConfig(String chave, String valor) {
        // Reads the current file first so that every other key survives, then overwrites the whole
        // file with all keys; a failed write is only logged, so the caller cannot tell it
        // happened.
        Properties config = lerConfig();
        config.setProperty(chave, valor);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(ARQUIVO_CONFIG), StandardCharsets.UTF_8)) {
            config.store(out, null);
        } catch (IOException ex) {
            Logger.getLogger(Functions.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private Properties lerConfig() {
        Properties config = new Properties();
        if (new File(ARQUIVO_CONFIG).exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(ARQUIVO_CONFIG), StandardCharsets.UTF_8)) {
                config.load(in);
            } catch (IOException ex) {
                Logger.getLogger(Functions.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return config;
    }

    public String getUltimoId(String tabela) {
        // Needs the Postgres given to the constructor to be non-null.
        return db.ultimoId(tabela);
    }

    public String dataHoraAtualBR() {
        // A new SimpleDateFormat is built on each call because instances of that class are not
        // thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    public String dataHoraAtualMySql() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A timestamp as the database writes it (yyyy-MM-dd HH:mm:ss, fractions ignored) in dd/MM/yyyy
     * HH:mm:ss.
     */
    public String dateToStrHora(String data) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data));
        } catch (ParseException ex) {
            Logger.getLogger(Functions.class.getName()).log(Level.SEVERE, null, ex);
            // Text that does not start with the database pattern is logged and returned unchanged,
            // so callers always get a string back.
            return data;
        }
    }
}
