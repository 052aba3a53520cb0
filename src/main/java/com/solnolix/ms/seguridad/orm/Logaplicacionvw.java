/*
 * Holds one row of a wider record: the five values of Logaplicacion under the same column strings,
 * plus three text fields, nombre, etiqueta and url. Unlike Logaplicacion it has no N_TABLA_ID_1
 * constant, and nothing here links the two classes; a caller copying between them does it field by
 * field through the accessors. Setters store whatever they receive, null included, with no checks.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Logaplicacionvw {

    public static final String N_TABLA= "sec_log_aplicacion_vw";
    public static final String C_NOMBRE= "nombre";
    public static final String C_ETIQUETA= "etiqueta";
    public static final String C_URL= "url";
    public static final String C_CREADO_EL= "creado_el";

    public static final String C_SECLOGAPLICACIONID= "seclogaplicacionid";
    public static final String C_SECUSUARIOID= "secusuarioid";
    public static final String C_SECAPLICACIONID= "secaplicacionid";
    public static final String C_IP_ADDRESS="ip_address";    
    
   
    /**
     * Package-access fields, all null until a setter runs or same-package code assigns them
     * directly.
     */
    String nombre;
    String etiqueta;
    String url;
    Timestamp creado_el;    
    /**
     * Ids are BigDecimal, so compare them with compareTo: new BigDecimal("5").equals(new
     * BigDecimal("5.0")) is false because the scales differ, while compareTo returns 0.
     */
    BigDecimal seclogaplicacionid;
    BigDecimal secusuarioid;
    BigDecimal secaplicacionid;
    String ip_address;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Timestamp getCreado_el() {
        return creado_el;
    }

    public void setCreado_el(Timestamp creado_el) {
        this.creado_el = creado_el;
    }

    public BigDecimal getSeclogaplicacionid() {
        return seclogaplicacionid;
    }

    public void setSeclogaplicacionid(BigDecimal seclogaplicacionid) {
        this.seclogaplicacionid = seclogaplicacionid;
    }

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


    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getIp_address() {
        return ip_address;
    }
}
