/*
 * Holds one row that pairs an application id and name with a profile id, name, description and
 * state, each field named by a C_ constant of the same text. There is no id constant and no logic;
 * each accessor reads or writes one package-access field, which is null until set.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Perfilaplicacionvw {
    public static final String N_TABLA="sec_perfil_aplicacion_vw";    
    
    public static final String C_SECAPLICACIONID="secaplicacionid";    
    public static final String C_NOMBRE_APLICACION="nombre_aplicacion";
    public static final String C_SECPERFILID="secperfilid";
    public static final String C_NOMBRE_PERFIL="nombre_perfil";
    public static final String C_DESCRIPCION="descripcion";
    /**
     * estado_perfil is kept as free text; nothing here limits it to particular values, so a caller
     * comparing it must use the exact string stored.
     */
    public static final String C_ESTADO_PERFIL="estado_perfil";

    /**
     * Both ids are BigDecimal and may be null; test for null before calling compareTo on them.
     */
    BigDecimal secaplicacionid;
    String nombre_aplicacion;
    BigDecimal secperfilid;
    String nombre_perfil;
    String descripcion;
    String estado_perfil;

    public BigDecimal getSecaplicacionid() {
        return secaplicacionid;
    }

    public void setSecaplicacionid(BigDecimal secaplicacionid) {
        this.secaplicacionid = secaplicacionid;
    }

    public String getNombre_aplicacion() {
        return nombre_aplicacion;
    }

    public void setNombre_aplicacion(String nombre_aplicacion) {
        this.nombre_aplicacion = nombre_aplicacion;
    }

    public BigDecimal getSecperfilid() {
        return secperfilid;
    }

    public void setSecperfilid(BigDecimal secperfilid) {
        this.secperfilid = secperfilid;
    }

    public String getNombre_perfil() {
        return nombre_perfil;
    }

    public void setNombre_perfil(String nombre_perfil) {
        this.nombre_perfil = nombre_perfil;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEstado_perfil(String estado_perfil) {
        this.estado_perfil = estado_perfil;
    }

    public String getEstado_perfil() {
        return estado_perfil;
    }
}
