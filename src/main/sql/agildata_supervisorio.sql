-- Schema of agildata_supervisorio at version 1000. The program runs this file once from its
-- working directory and then deletes it; UpdateDB brings the schema on to 1008.
CREATE TABLE proprietario (id serial PRIMARY KEY, nome varchar(255), cnpj varchar(255), serial varchar(255));
CREATE TABLE slave (id serial PRIMARY KEY, nome varchar(255), endereco integer, excluido integer DEFAULT 0);
CREATE TABLE registrador (id serial PRIMARY KEY, nome varchar(255), endereco integer, min double precision DEFAULT 0, max double precision DEFAULT 0, decimal integer DEFAULT 0, unidade_medida varchar(50) DEFAULT '', excluido integer DEFAULT 0);
CREATE TABLE registro (id serial PRIMARY KEY, slave_id integer, registrador_id integer, valor double precision, datahora timestamp DEFAULT now(), excluido integer DEFAULT 0);
CREATE TABLE leitura (id serial PRIMARY KEY);
CREATE TABLE sincronizacao_registros (id serial PRIMARY KEY, tabela varchar(255), tabela_id bigint, tipo integer, comando text);
CREATE TABLE banco_id_seq (numero integer, meu integer);
