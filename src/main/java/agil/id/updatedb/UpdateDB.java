/*
 * Brings the application database schema up to version 1008 by running stepwise migration methods.
 * The constructor reads the stored versao_database setting, with 1000 as the fallback argument. It
 * loops from that version to 1008, calls the method whose case matches each value, and then stores
 * 1008. Each migration issues DDL through Postgres.sql_insert inside its own try with an empty
 * catch, so a failing statement, for example adding a column that already exists, does not stop
 * later steps.
 */
package agil.id.updatedb;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;

public class UpdateDB {

    Postgres db;

    public UpdateDB(Postgres vdb) {
        db = vdb;
        Functions fx = new Functions(db, null);
        // A stored value above 1008 makes the loop run zero times, yet 1008 is still written
        // below.
        int versaoAtual = Integer.valueOf(fx.getConfig("versao_database", "1000"));
        int versaoNova = 1008;
        // Apply every migration step from the stored version up to the current one
        for (int i = versaoAtual; i <= versaoNova; i++) {
            // Values without a case, such as 1002 and 1004, do nothing; for example, starting at
            // 1003 runs v1003to1004, v1005to1006, v1006to1007 and v1007to1008 in that order.
            switch (i) {
                case 1000:
                    v1000to1001();
                    break;
                case 1001:
                    v1001to1002();
                    break;
                case 1003:
                    v1003to1004();
                    break;
                case 1005:
                    v1005to1006();
                    break;
                case 1006:
                    v1006to1007();
                    break;
                case 1007:
                    v1007to1008();
                    break;
                default:
                    break;
            }
        }
        fx.setConfig("versao_database", "" + versaoNova);
    }

    public void v1007to1008() {
        try {
            // Widens leitura.id to bigint.
            db.sql_insert(" ALTER TABLE leitura ALTER COLUMN id TYPE bigint ");
        } catch (Exception e) {

        }
    }

    public void v1006to1007() {
        try {
            db.sql_insert(" ALTER TABLE proprietario add email varchar(255) default ''  ");
        } catch (Exception e) {

        }
    }

    public void v1005to1006() {
        try {
            // The sequence starts at 2 and supplies the default id for alarme_registrador_slave,
            // so it must be created before that table.
            db.sql_insert("CREATE SEQUENCE alarme_registrador_slave_seq\n"
                    + "  INCREMENT 1\n"
                    + "  MINVALUE 0\n"
                    + "  MAXVALUE 2147483647\n"
                    + "  START 2\n"
                    + "  CACHE 1;");
        } catch (Exception e) {

        }
        try {
            db.sql_insert("ALTER TABLE alarme_registrador_slave_seq\n"
                    + "  OWNER TO postgres;");
        } catch (Exception e) {

        }

        try {
            // New rows get a timestamp from statement_timestamp() and an excluido flag defaulting
            // to 0, and that flag leads the composite index below.
            db.sql_insert("CREATE TABLE alarme_registrador_slave ( id integer NOT NULL DEFAULT nextval('alarme_registrador_slave_seq'), registrador_id INTEGER DEFAULT 0, slave_id INTEGER DEFAULT 0, data timestamp without time zone DEFAULT statement_timestamp(), excluido INTEGER DEFAULT 0,CONSTRAINT pk_alarme_registrador_slave_id PRIMARY KEY (id))\n"
                    + "  WITH (\n"
                    + "  OIDS=FALSE\n"
                    + " );");
        } catch (Exception e) {

        }
        try {
            db.sql_insert("ALTER TABLE alarme_registrador_slave\n"
                    + "  OWNER TO postgres;");
        } catch (Exception e) {

        }
        try {
            // Each index is created in its own try, so an index that already exists does not
            // prevent the other from being created.
            db.sql_insert("CREATE UNIQUE INDEX alarme_registrador_slave_index_id\n"
                    + "  ON alarme_registrador_slave\n"
                    + "  USING btree\n"
                    + "  (id);");
        } catch (Exception e) {

        }
        try {
            db.sql_insert("CREATE INDEX alarme_registrador_slave_index_outros\n"
                    + "  ON alarme_registrador_slave\n"
                    + "  USING btree\n"
                    + " (excluido, registrador_id, slave_id, data);");
        } catch (Exception e) {

        }

    }

    public void v1003to1004() {
        try {
            db.sql_insert(" ALTER TABLE registrador add tolerancia integer default 0  ");
        } catch (Exception e) {

        }
    }

    public void v1001to1002() {
        try {
            db.sql_insert(" ALTER TABLE registrador add alarme integer default 0  ");
        } catch (Exception e) {

        }
    }

    public void v1000to1001() {
        try {
            // Existing registrador rows get imprimir 1 through the column default.
            db.sql_insert(" ALTER TABLE registrador add imprimir integer default 1  ");
        } catch (Exception e) {

        }
    }
}
