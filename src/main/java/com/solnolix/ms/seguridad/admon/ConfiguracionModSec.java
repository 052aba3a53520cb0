/*
 * Plain settings holder that ConfigXMLModSec.obtenerConfiguracion fills and validates, and that
 * Conexion and Cifrado read. The four constants are the accepted texts for tipo_conexion and
 * prioridad. Every field is a string except the LDAP server list, and the setters themselves check
 * nothing.
 */
package com.solnolix.ms.seguridad.admon;

import com.solnolix.ms.seguridad.orm.ServidorLDAP;

public class ConfiguracionModSec {
    /**
     * Accepted tipo_conexion values; Conexion tests for JDBC with the literal "JDBC", which equals
     * TCJDBC.
     */
    public static final String TCJDBC = "JDBC";
    public static final String TCJNDI = "JNDI";
    /**
     * Accepted prioridad values; obtenerConfiguracion rejects anything else with -9032.
     */
    public static final String PRIMODSEC = "MODSEC";
    public static final String PRILDAP = "LDAP";

    private String tipoConexion;
    private String urlJDBC;
    private String usuarioJDBC;
    private String claveJDBC;
    private String manejadorJDBC;
    private String nombreJNDI;
    /**
     * Once validated, each holds exactly SI or NO, and the two are never both NO.
     */
    private String autenticaLDAP;
    private String autenticaModSec;
    private String prioridad;
    /**
     * Non-blank after trimming; the validator's error message describes it as a query for the
     * system time.
     */
    private String horaSistema;
    /**
     * Null when clave_parametros is absent; Cifrado's parameter methods throw if it is null or
     * empty.
     */
    private String claveParametros;
    /**
     * Filled only when autenticaLDAP is SI, and then holds at least one server; otherwise null.
     */
    private java.util.List<ServidorLDAP> servidoresLDAP;

    public String getTipoConexion() {
        return tipoConexion;
    }

    public void setTipoConexion(String tipoConexion) {
        this.tipoConexion = tipoConexion;
    }

    public String getUrlJDBC() {
        return urlJDBC;
    }

    public void setUrlJDBC(String urlJDBC) {
        this.urlJDBC = urlJDBC;
    }

    public String getUsuarioJDBC() {
        return usuarioJDBC;
    }

    public void setUsuarioJDBC(String usuarioJDBC) {
        this.usuarioJDBC = usuarioJDBC;
    }

    public String getClaveJDBC() {
        return claveJDBC;
    }

    public void setClaveJDBC(String claveJDBC) {
        this.claveJDBC = claveJDBC;
    }

    public String getManejadorJDBC() {
        return manejadorJDBC;
    }

    public void setManejadorJDBC(String manejadorJDBC) {
        this.manejadorJDBC = manejadorJDBC;
    }

    public String getNombreJNDI() {
        return nombreJNDI;
    }

    public void setNombreJNDI(String nombreJNDI) {
        this.nombreJNDI = nombreJNDI;
    }

    public String getAutenticaLDAP() {
        return autenticaLDAP;
    }

    public void setAutenticaLDAP(String autenticaLDAP) {
        this.autenticaLDAP = autenticaLDAP;
    }

    public String getAutenticaModSec() {
        return autenticaModSec;
    }

    public void setAutenticaModSec(String autenticaModSec) {
        this.autenticaModSec = autenticaModSec;
    }

    public String getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(String prioridad) {
        this.prioridad = prioridad;
    }

    public java.util.List<ServidorLDAP> getServidoresLDAP() {
        return servidoresLDAP;
    }

    public void setServidoresLDAP(java.util.List<ServidorLDAP> servidoresLDAP) {
        this.servidoresLDAP = servidoresLDAP;
    }

    public void setHoraSistema(String horaSistema) {
        this.horaSistema = horaSistema;
    }

    public String getHoraSistema() {
        return horaSistema;
    }

    public String getClaveParametros() {
        return claveParametros;
    }

    public void setClaveParametros(String claveParametros) {
        this.claveParametros = claveParametros;
    }


}
