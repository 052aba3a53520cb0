/*
 * Holds one flattened row joining a user id with an application, a country and a profile: ten
 * package-access fields, each matched by a C_ constant of the same text. Ids and the area code are
 * BigDecimal, names and descriptions String. The class only stores and returns values; it does not
 * check that the application, country and profile ids belong together, and every field stays null
 * until a setter or same-package code assigns it.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Perfilappusuariovw {
    public static final String N_TABLA= "sec_perfil_app_usuario_vw";

    public static final String C_SECUSUARIOID= "secusuarioid"; 
    public static final String C_SECAPLICACIONID= "secaplicacionid";    
    public static final String C_NOMBRE_APLICACION= "nombre_aplicacion";
    public static final String C_PAISID= "paisid";
    public static final String C_NOMBRE_PAIS= "nombre_pais";
    /**
     * cod_area is numeric rather than text, so it keeps only a value and a scale and no text
     * formatting; 51 and 51.0 differ under equals but not under compareTo.
     */
    public static final String C_COD_AREA= "cod_area";
    public static final String C_ABREVIATURA= "abreviatura";
    public static final String C_SECPERFILID= "secperfilid";
    public static final String C_NOMBRE_PERFIL= "nombre_perfil";
    public static final String C_DESCRIPCION= "descripcion";
    
    
    /**
     * Every field has a constant above with identical text; a new field needs its own constant to
     * keep that pairing.
     */
    BigDecimal secusuarioid;
    BigDecimal secaplicacionid;
    String nombre_aplicacion;
    BigDecimal paisid;
    String nombre_pais;
    BigDecimal cod_area;
    String abreviatura;
    BigDecimal secperfilid;
    String nombre_perfil;
    String descripcion;

    public BigDecimal getSecusuarioid() {
        return secusuarioid;
    }

    public void setSecusuarioid(BigDecimal secusuarioid) {
        this.secusuarioid = secusuarioid;
    }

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

    public BigDecimal getPaisid() {
        return paisid;
    }

    public void setPaisid(BigDecimal paisid) {
        this.paisid = paisid;
    }

    public String getNombre_pais() {
        return nombre_pais;
    }

    public void setNombre_pais(String nombre_pais) {
        this.nombre_pais = nombre_pais;
    }

    public BigDecimal getCod_area() {
        return cod_area;
    }

    public void setCod_area(BigDecimal cod_area) {
        this.cod_area = cod_area;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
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
}
