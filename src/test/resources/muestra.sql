-- Datos de muestra: la aplicacion CONTABILIDAD (Guatemala, portal PORTAL), sus elementos, perfiles y permisos.
INSERT INTO sec_usuario VALUES (1, 'jperez');
INSERT INTO sec_usuario VALUES (2, 'mlopez');
INSERT INTO sec_usuario VALUES (3, 'sinacceso');

INSERT INTO sec_portal VALUES ('PORTAL', 'http://localhost:8080/portal');

INSERT INTO sec_aplicacion (secaplicacionid, nombre, etiqueta, url, menu_dinamico, estado, nueva_ventana, nombre_portal)
VALUES (1, 'CONTABILIDAD', 'Contabilidad', 'http://localhost:8080/conta', 1, 'ALTA', 0, 'PORTAL');
INSERT INTO sec_aplicacion (secaplicacionid, nombre, etiqueta, url, menu_dinamico, estado, nueva_ventana, nombre_portal)
VALUES (2, 'VENTAS', 'Ventas', 'http://localhost:8080/ventas', 0, 'ALTA', 1, '!cualquier!');

INSERT INTO pais VALUES (1, 'Guatemala', 502, 'GT');
INSERT INTO sec_aplicacion_pais (secaplicacionpaisid, secaplicacionid, paisid) VALUES (1, 1, 1);
INSERT INTO sec_aplicacion_pais (secaplicacionpaisid, secaplicacionid, paisid) VALUES (2, 2, 1);

INSERT INTO sec_aplicacion_usuario (secusuarioid, secaplicacionid) VALUES (1, 1);
INSERT INTO sec_aplicacion_usuario (secusuarioid, secaplicacionid) VALUES (1, 2);
INSERT INTO sec_aplicacion_usuario (secusuarioid, secaplicacionid) VALUES (2, 1);

INSERT INTO sec_atributo_usuario VALUES (1, 1, 'puesto', 'Contador');
INSERT INTO sec_atributo_usuario VALUES (2, 1, 'correo', 'jperez@solnolix.com');

-- MnuArchivo > winPrincipal > botones y caja de texto; MnuArchivo > winOtra > btnAyuda
INSERT INTO sec_elemento VALUES (17, 1, NULL, 'MnuArchivo', 'Archivo');
INSERT INTO sec_elemento VALUES (10, 1, 17, 'winPrincipal', 'Principal');
INSERT INTO sec_elemento VALUES (15, 1, 17, 'winOtra', 'Otra');
INSERT INTO sec_elemento VALUES (11, 1, 10, 'btnGuardar', 'Guardar');
INSERT INTO sec_elemento VALUES (12, 1, 10, 'btnBorrar', 'Borrar');
INSERT INTO sec_elemento VALUES (13, 1, 10, 'txtNombre', 'Nombre');
INSERT INTO sec_elemento VALUES (14, 1, 10, 'btnImprimir', 'Imprimir');
INSERT INTO sec_elemento VALUES (16, 1, 10, 'btnSalir', 'Salir');
INSERT INTO sec_elemento VALUES (18, 1, 15, 'btnAyuda', 'Ayuda');

-- CONTADOR: btnGuardar H y el subperfil AUXILIAR (btnBorrar D, txtNombre D); SUPERVISOR: txtNombre H;
-- JEFE: los subperfiles AUXILIAR y SUPERVISOR
INSERT INTO sec_perfil VALUES (20, 1, 'CONTADOR', 'Contador general', 'ALTA');
INSERT INTO sec_perfil VALUES (21, 1, 'AUXILIAR', 'Auxiliar contable', 'ALTA');
INSERT INTO sec_perfil VALUES (22, 1, 'SUPERVISOR', 'Supervisor', 'ALTA');
INSERT INTO sec_perfil VALUES (23, 1, 'JEFE', 'Jefe de area', 'ALTA');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (200, 20, 11, NULL, 'H');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (201, 20, NULL, 21, 'H');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (210, 21, 12, NULL, 'D');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (211, 21, 13, NULL, 'D');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (220, 22, 13, NULL, 'H');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (230, 23, NULL, 21, 'H');
INSERT INTO sec_permiso_perfil (secpermisoperfilid, secperfilid, secelementoid, secperfilid_permiso, permiso) VALUES (231, 23, NULL, 22, 'H');

-- jperez en Guatemala: los perfiles CONTADOR y SUPERVISOR, btnImprimir H y btnGuardar D (sobre el H heredado)
INSERT INTO sec_permiso_usuario (secpermisousuarioid, secusuarioid, secelementoid, secperfilid_permiso, permiso, secaplicacionpaisid) VALUES (300, 1, NULL, 20, 'H', 1);
INSERT INTO sec_permiso_usuario (secpermisousuarioid, secusuarioid, secelementoid, secperfilid_permiso, permiso, secaplicacionpaisid) VALUES (301, 1, NULL, 22, 'H', 1);
INSERT INTO sec_permiso_usuario (secpermisousuarioid, secusuarioid, secelementoid, secperfilid_permiso, permiso, secaplicacionpaisid) VALUES (302, 1, 14, NULL, 'H', 1);
INSERT INTO sec_permiso_usuario (secpermisousuarioid, secusuarioid, secelementoid, secperfilid_permiso, permiso, secaplicacionpaisid) VALUES (303, 1, 11, NULL, 'D', 1);
