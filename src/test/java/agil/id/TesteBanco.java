package agil.id;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Test databases on the local PostgreSQL server (user postgres, password admin). */
public class TesteBanco {

    /**
     * Drops and creates the database nome with the install schema at version 1000, and starts
     * from an empty settings file, so that UpdateDB takes it from 1000.
     */
    public static Postgres criar(String nome) throws IOException {
        new File(Functions.ARQUIVO_CONFIG).delete();
        Postgres adm = conectar("postgres");
        adm.sql_insert("DROP DATABASE IF EXISTS " + nome + " WITH (FORCE)");
        adm.sql_insert("CREATE DATABASE " + nome);
        adm.desconectar();
        Postgres db = conectar(nome);
        db.sql_insert(new String(Files.readAllBytes(Paths.get(System.getProperty("basedir"), "src/main/sql/agildata_supervisorio.sql")), "UTF-8"));
        return db;
    }

    public static Postgres conectar(String nome) {
        Postgres db = new Postgres();
        db.senha = "admin";
        db.setBanco(nome);
        db.conectar();
        return db;
    }
}
