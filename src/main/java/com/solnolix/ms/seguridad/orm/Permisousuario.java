/*
 * Holds one permission record granted to a user rather than a profile: the user and element ids, a
 * controlling profile id in secperfilid_permiso, a one-letter code in permiso, audit fields, and
 * secaplicacionpaisid. Its layout mirrors Permisoperfil, except that secusuarioid replaces
 * secperfilid and secaplicacionpaisid is added. Accessors only store and return values; no method
 * checks the code or the ids.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Permisousuario {
    public static final String N_TABLA= "sec_permiso_usuario";
    /**
     * N_TABLA_ID_1 and C_SECPERMISOUSUARIOID hold the same text, so either can be used where the
     * id column name is needed.
     */
    public static final String N_TABLA_ID_1= "secpermisousuarioid";
    public static final String C_SECPERMISOUSUARIOID= "secpermisousuarioid";
    public static final String C_SECUSUARIOID= "secusuarioid";
    public static final String C_SECELEMENTOID= "secelementoid";
    public static final String C_SECPERFILID_PERMISO= "secperfilid_permiso"; //para el que controla el permiso
    public static final String C_PERMISO= "permiso";
    public static final String C_CREADO_EL= "creado_el";
    public static final String C_CREADO_POR= "creado_por";
    public static final String C_MODIFICADO_EL= "modificado_el";
    public static final String C_MODIFICADO_POR= "modificado_por"; 
    public static final String C_SECAPLICACIONPAISID= "secaplicacionpaisid";
    
    /**
     * These four codes are identical to Permisoperfil's, so a code copied from a profile record
     * into a user record keeps the same letter; setPermiso still takes any string, null included.
     */
    public static final String PERMISO_HABILITADO = "H";    
    public static final String PERMISO_DESHABILITADO = "D";
    public static final String PERMISO_NOVISIBLE = "N";
    public static final String PERMISO_TODOS = "T";
        
    /**
     * Package-access fields, null until assigned, so same-package code may set them without the
     * setters.
     */
    BigDecimal secpermisousuarioid;
    BigDecimal secusuarioid;
    BigDecimal secelementoid;
    BigDecimal secperfilid_permiso;
    String permiso;
    Timestamp creado_el;
    String creado_por;
    Timestamp modificado_el;
    String modificado_por;
    /**
     * Has no counterpart in Permisoperfil, so code copying a profile permission into this class
     * must supply it separately or leave it null.
     */
    BigDecimal secaplicacionpaisid;

    public void setSecpermisousuarioid(BigDecimal secpermisousuarioid) {
        this.secpermisousuarioid = secpermisousuarioid;
    }

    public BigDecimal getSecpermisousuarioid() {
        return secpermisousuarioid;
    }

    public void setSecusuarioid(BigDecimal secusuarioid) {
        this.secusuarioid = secusuarioid;
    }

    public BigDecimal getSecusuarioid() {
        return secusuarioid;
    }

    public void setSecelementoid(BigDecimal secelementoid) {
        this.secelementoid = secelementoid;
    }

    public BigDecimal getSecelementoid() {
        return secelementoid;
    }

    public void setSecperfilid_permiso(BigDecimal secperfilid_permiso) {
        this.secperfilid_permiso = secperfilid_permiso;
    }

    public BigDecimal getSecperfilid_permiso() {
        return secperfilid_permiso;
    }

    public void setPermiso(String permiso) {
        this.permiso = permiso;
    }

    public String getPermiso() {
        return permiso;
    }



    public Timestamp getCreado_el() {
        return creado_el;
    }

    public void setCreado_el(Timestamp creado_el) {
        this.creado_el = creado_el;
    }

    public String getCreado_por() {
        return creado_por;
    }

    public void setCreado_por(String creado_por) {
        this.creado_por = creado_por;
    }

    public Timestamp getModificado_el() {
        return modificado_el;
    }

    public void setModificado_el(Timestamp modificado_el) {
        this.modificado_el = modificado_el;
    }

    public String getModificado_por() {
        return modificado_por;
    }

    public void setModificado_por(String modificado_por) {
        this.modificado_por = modificado_por;
    }


    public void setSecaplicacionpaisid(BigDecimal secaplicacionpaisid) {
        this.secaplicacionpaisid = secaplicacionpaisid;
    }

    public BigDecimal getSecaplicacionpaisid() {
        return secaplicacionpaisid;
    }
}
