/*
 * Runs UpdateDB on a test database, then checks that the schema carries the six listed columns,
 * that leitura.id is bigint and that the stored versao_database is 1008.
 */
package agil.id.updatedb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import agil.id.TesteBanco;
import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class UpdateDBTest {

    @Test
    void levaOEsquemaDe1000a1008() throws Exception {
        Postgres db = TesteBanco.criar("teste_updatedb");
        new UpdateDB(db);
        ResultSet rs = db.listar("select table_name, column_name, data_type from information_schema.columns"
                + " where (table_name, column_name) in (('registrador','imprimir'), ('registrador','alarme'), ('registrador','tolerancia'),"
                + " ('proprietario','email'), ('alarme_registrador_slave','registrador_id'), ('leitura','id')) order by 1, 2");
        assertEquals(6, db.getRows(rs));
        // The loop reads a row before calling next, relying on the cursor sitting on the first row
        // after getRows.
        do {
            if (rs.getString("table_name").equals("leitura")) {
                assertEquals("bigint", rs.getString("data_type"));
            }
        } while (rs.next());
        assertEquals("1008", new Functions(db, null).getConfig("versao_database", ""));
        db.desconectar();
    }
}
