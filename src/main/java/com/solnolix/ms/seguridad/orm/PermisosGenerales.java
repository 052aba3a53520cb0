/*
 * Combines a permission's code and audit data with a Perfil object, an optional Elemento object,
 * an inherited flag, and country data in secaplicacionpaisid, pais and codArea. Unlike the other
 * classes here its fields are private and it has no column-name constants, so all access goes
 * through the accessors. esPermisoPerfil decides the kind of permission solely from whether an
 * Elemento is present.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class PermisosGenerales {

/**
 * The capital S makes this field differ from the setter's parameter only by case, which is why
 * setSecpermisoperfilid can assign it without this.; a rename that made the two names identical
 * would make that assignment write the parameter to itself.
 */
private BigDecimal Secpermisoperfilid;
private Perfil perfilPermiso;
private Elemento elementoPermiso;
private String permiso;
private boolean heredado;
private Timestamp creado_el;
private String creado_por;
private Timestamp modificado_el;
private String modificado_por;
private BigDecimal secaplicacionpaisid;
private String pais;
private BigDecimal codArea;

    /**
     * Returns true exactly when elementoPermiso is null, whether it was never set or was set to
     * null; any non-null Elemento gives false, regardless of perfilPermiso.
     */
    public boolean esPermisoPerfil(){
        if (elementoPermiso == null) return true;
        return false;
    }
    
    public BigDecimal getSecpermisoperfilid() {
        return Secpermisoperfilid;
    }

    public void setSecpermisoperfilid(BigDecimal secpermisoperfilid) {
        Secpermisoperfilid = secpermisoperfilid;
    }
    
    public Perfil getPerfilPermiso() {
        return perfilPermiso;
    }

    public void setPerfilPermiso(Perfil perfilPermiso) {
        this.perfilPermiso = perfilPermiso;
    }

    public Elemento getElementoPermiso() {
        return elementoPermiso;
    }

    public void setElementoPermiso(Elemento elementoPermiso) {
        this.elementoPermiso = elementoPermiso;
    }

    public String getPermiso() {
        return permiso;
    }

    public void setPermiso(String permiso) {
        this.permiso = permiso;
    }

    /**
     * heredado is a primitive boolean, so this reads false until setHeredado(true) is called.
     */
    public boolean esHeredado() {
        return heredado;
    }

    public void setHeredado(boolean heredado) {
        this.heredado = heredado;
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

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getPais() {
        return pais;
    }


    public void setCodArea(BigDecimal codArea) {
        this.codArea = codArea;
    }

    public BigDecimal getCodArea() {
        return codArea;
    }
}
