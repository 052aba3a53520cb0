-- Esquema del modulo de seguridad (Oracle; H2 lo carga en MODE=Oracle)

CREATE SEQUENCE sec_agrupacion_SQ;
CREATE SEQUENCE sec_aplicacion_SQ;
CREATE SEQUENCE sec_aplicacion_pais_SQ;
CREATE SEQUENCE SEC_APLICACION_PAIS_VW_SQ;
CREATE SEQUENCE sec_aplicacion_usuario_SQ;
CREATE SEQUENCE sec_atributo_usuario_SQ;
CREATE SEQUENCE sec_bitacora_SQ;
CREATE SEQUENCE sec_configuracion_SQ;
CREATE SEQUENCE sec_elemento_SQ;
CREATE SEQUENCE sec_inicio_sesion_SQ;
CREATE SEQUENCE sec_log_aplicacion_SQ;
CREATE SEQUENCE sec_parametros_SQ;
CREATE SEQUENCE sec_permiso_perfil_SQ;

CREATE TABLE sec_usuario (
	secusuarioid NUMBER(19) PRIMARY KEY,
	usuario VARCHAR2(100) NOT NULL UNIQUE
);

CREATE TABLE sec_empresa (
	secempresaid NUMBER(19) PRIMARY KEY,
	nombre VARCHAR2(200)
);

CREATE TABLE sec_agrupacion (
	secagrupacionid NUMBER(19) PRIMARY KEY,
	agrupacion VARCHAR2(200),
	secempresaid NUMBER(19),
	imagen BLOB,
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100),
	modificado_el TIMESTAMP,
	modificado_por VARCHAR2(100)
);

CREATE TABLE sec_aplicacion (
	secaplicacionid NUMBER(19) PRIMARY KEY,
	secempresaid NUMBER(19),
	nombre VARCHAR2(200) NOT NULL,
	etiqueta VARCHAR2(200),
	descripcion VARCHAR2(500),
	url VARCHAR2(500),
	menu_dinamico NUMBER(19),
	imagen BLOB,
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100),
	modificado_el TIMESTAMP,
	modificado_por VARCHAR2(100),
	estado VARCHAR2(20),
	secagrupacionid NUMBER(19),
	envia_parametro NUMBER(19),
	nueva_ventana NUMBER(19),
	nombre_portal VARCHAR2(200),
	menu_central NUMBER(19)
);

CREATE TABLE pais (
	paisid NUMBER(19) PRIMARY KEY,
	nombre VARCHAR2(200),
	cod_area NUMBER(19),
	abreviatura VARCHAR2(10)
);

CREATE TABLE sec_aplicacion_pais (
	secaplicacionpaisid NUMBER(19) PRIMARY KEY,
	secaplicacionid NUMBER(19),
	paisid NUMBER(19),
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100)
);

CREATE TABLE sec_aplicacion_usuario (
	secusuarioid NUMBER(19),
	secaplicacionid NUMBER(19),
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100),
	PRIMARY KEY (secusuarioid, secaplicacionid)
);

CREATE TABLE sec_atributo_usuario (
	secatributousuarioid NUMBER(19) PRIMARY KEY,
	secusuarioid NUMBER(19),
	nombre VARCHAR2(200),
	valor VARCHAR2(1000)
);

CREATE TABLE sec_bitacora (
	secbitacoraid NUMBER(19) DEFAULT sec_bitacora_SQ.nextval DEFAULT ON NULL PRIMARY KEY,
	secusuarioid NUMBER(19),
	usuario VARCHAR2(100),
	accion VARCHAR2(20),
	tabla VARCHAR2(100),
	valor_anterior VARCHAR2(4000),
	valor_nuevo VARCHAR2(4000),
	id1_tabla NUMBER(19),
	id2_tabla NUMBER(19),
	fecha TIMESTAMP
);

CREATE TABLE sec_configuracion (
	secempresaid NUMBER(19) PRIMARY KEY
);

CREATE TABLE sec_elemento (
	secelementoid NUMBER(19) PRIMARY KEY,
	secaplicacionid NUMBER(19),
	secelementoid_padre NUMBER(19),
	nombre VARCHAR2(200),
	etiqueta VARCHAR2(200)
);

CREATE TABLE sec_inicio_sesion (
	seciniciosesionid NUMBER(19) PRIMARY KEY,
	secusuarioid NUMBER(19),
	secaplicacionid NUMBER(19),
	estado VARCHAR2(20),
	ip_address VARCHAR2(50),
	creado_el TIMESTAMP
);

CREATE TABLE sec_log_aplicacion (
	seclogaplicacionid NUMBER(19) PRIMARY KEY,
	secusuarioid NUMBER(19),
	secaplicacionid NUMBER(19),
	ip_address VARCHAR2(50),
	creado_el TIMESTAMP
);

CREATE TABLE sec_parametros (
	nombre_parametro VARCHAR2(100) PRIMARY KEY,
	valor_parametro VARCHAR2(1000)
);

CREATE TABLE sec_perfil (
	secperfilid NUMBER(19) PRIMARY KEY,
	secaplicacionid NUMBER(19),
	nombre VARCHAR2(200),
	descripcion VARCHAR2(500),
	estado VARCHAR2(20)
);

CREATE TABLE sec_permiso_perfil (
	secpermisoperfilid NUMBER(19) PRIMARY KEY,
	secperfilid NUMBER(19),
	secelementoid NUMBER(19),
	secperfilid_permiso NUMBER(19),
	permiso VARCHAR2(1),
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100),
	modificado_el TIMESTAMP,
	modificado_por VARCHAR2(100)
);

CREATE TABLE sec_permiso_usuario (
	secpermisousuarioid NUMBER(19) PRIMARY KEY,
	secusuarioid NUMBER(19),
	secelementoid NUMBER(19),
	secperfilid_permiso NUMBER(19),
	permiso VARCHAR2(1),
	creado_el TIMESTAMP,
	creado_por VARCHAR2(100),
	modificado_el TIMESTAMP,
	modificado_por VARCHAR2(100),
	secaplicacionpaisid NUMBER(19)
);

CREATE TABLE sec_portal (
	nombre VARCHAR2(200) PRIMARY KEY,
	url VARCHAR2(500)
);

CREATE TABLE tc_amt_pais (
	tcamtpais NUMBER(19) PRIMARY KEY,
	area VARCHAR2(10)
);

CREATE TABLE tc_amt_parametro (
	tcamtpais NUMBER(19),
	agrupacion VARCHAR2(100),
	nombre VARCHAR2(200),
	valor VARCHAR2(1000)
);

CREATE VIEW SEC_AGRUPACION_VW AS
SELECT g.secagrupacionid, g.agrupacion, g.secempresaid, e.nombre empresa, g.imagen,
	g.creado_el, g.creado_por, g.modificado_el, g.modificado_por
FROM sec_agrupacion g LEFT JOIN sec_empresa e ON e.secempresaid = g.secempresaid;

CREATE VIEW SEC_APLICACION_PAIS_VW AS
SELECT a.secaplicacionid, a.nombre, a.etiqueta, a.descripcion, a.estado, p.paisid, p.nombre nombre_pais,
	p.cod_area, p.abreviatura, ap.secaplicacionpaisid
FROM sec_aplicacion_pais ap
JOIN sec_aplicacion a ON a.secaplicacionid = ap.secaplicacionid
JOIN pais p ON p.paisid = ap.paisid;

CREATE VIEW sec_aplicacion_usuario_vw AS
SELECT au.secusuarioid, au.secaplicacionid, a.nombre
FROM sec_aplicacion_usuario au JOIN sec_aplicacion a ON a.secaplicacionid = au.secaplicacionid;

CREATE VIEW sec_perfil_aplicacion_vw AS
SELECT a.secaplicacionid, a.nombre nombre_aplicacion, p.secperfilid, p.nombre nombre_perfil, p.descripcion,
	p.estado estado_perfil
FROM sec_perfil p JOIN sec_aplicacion a ON a.secaplicacionid = p.secaplicacionid;

CREATE VIEW sec_perfil_app_usuario_vw AS
SELECT pu.secusuarioid, a.secaplicacionid, a.nombre nombre_aplicacion, pa.paisid, pa.nombre nombre_pais,
	pa.cod_area, pa.abreviatura, p.secperfilid, p.nombre nombre_perfil, p.descripcion
FROM sec_permiso_usuario pu
JOIN sec_perfil p ON p.secperfilid = pu.secperfilid_permiso
JOIN sec_aplicacion a ON a.secaplicacionid = p.secaplicacionid
LEFT JOIN sec_aplicacion_pais ap ON ap.secaplicacionpaisid = pu.secaplicacionpaisid
LEFT JOIN pais pa ON pa.paisid = ap.paisid;

CREATE VIEW sec_log_aplicacion_vw AS
SELECT a.nombre, a.etiqueta, a.url, l.creado_el, l.seclogaplicacionid, l.secusuarioid, l.secaplicacionid,
	l.ip_address
FROM sec_log_aplicacion l JOIN sec_aplicacion a ON a.secaplicacionid = l.secaplicacionid;

CREATE VIEW sec_inicio_sesion_vw AS
SELECT i.seciniciosesionid, i.secusuarioid, i.secaplicacionid, i.estado, i.ip_address, i.creado_el, a.nombre,
	a.etiqueta, a.url
FROM sec_inicio_sesion i JOIN sec_aplicacion a ON a.secaplicacionid = i.secaplicacionid;
