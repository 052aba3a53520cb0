/*
 * Holds one permission record for a profile: the profile and element ids, a second profile id in
 * secperfilid_permiso, a one-letter permission code, and who created or last changed it and when.
 * The PERMISO_ constants name four codes, H, D, N and T, but permiso is a plain String and its
 * setter accepts any text or null, so keeping it to those codes is up to the caller. N_TABLA_ID_1
 * and C_SECPERMISOPERFILID hold the same text.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Permisoperfil {
    public static final String N_TABLA= "sec_permiso_perfil";
    public static final String N_TABLA_ID_1= "secpermisoperfilid";
    public static final String C_SECPERMISOPERFILID= "secpermisoperfilid";
    public static final String C_SECPERFILID= "secperfilid";
    public static final String C_SECELEMENTOID= "secelementoid";
    public static final String C_SECPERFILID_PERMISO= "secperfilid_permiso"; //para el que controla el permiso
    public static final String C_PERMISO= "permiso";
    public static final String C_CREADO_EL= "creado_el";
    public static final String C_CREADO_POR= "creado_por";
    public static final String C_MODIFICADO_EL= "modificado_el";
    public static final String C_MODIFICADO_POR= "modificado_por";
    
    /**
     * Compare permiso against these with equals, not ==, since a value obtained elsewhere may be a
     * different String instance; the same four letters are defined again in Permisousuario.
     */
    public static final String PERMISO_HABILITADO = "H";    
    public static final String PERMISO_DESHABILITADO = "D";
    public static final String PERMISO_NOVISIBLE = "N";
    public static final String PERMISO_TODOS = "T";
        
    BigDecimal secpermisoperfilid;
    BigDecimal secperfilid;
    BigDecimal secelementoid;
    BigDecimal secperfilid_permiso;
    String permiso;
    /**
     * Nothing here fills creado_el or modificado_el automatically, so these audit fields stay null
     * unless the caller assigns them.
     */
    Timestamp creado_el;
    String creado_por;
    Timestamp modificado_el;
    String modificado_por;
    
    public void setSecpermisoperfilid(BigDecimal secpermisoperfilid) {
        this.secpermisoperfilid = secpermisoperfilid;
    }

    public BigDecimal getSecpermisoperfilid() {
        return secpermisoperfilid;
    }

    public void setSecperfilid(BigDecimal secperfilid) {
        this.secperfilid = secperfilid;
    }

    public BigDecimal getSecperfilid() {
        return secperfilid;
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
}
