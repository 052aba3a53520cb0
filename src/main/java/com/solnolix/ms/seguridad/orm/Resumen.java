/*
 * Carries the outcome of an operation: an error code, a record count, a state, an error
 * description, a date string and an Object result. Field initializers and the constructor together
 * leave a new instance with 0 in both numbers, empty strings in the three text fields, and null in
 * retorno.
 */
package com.solnolix.ms.seguridad.orm;

public class Resumen {
    private int cod_error=0;
    private long registros;
    private String estado;
    private String descripcionError;
    private String fecha="";
    /**
     * Typed Object, so a reader must cast it to the stored type; a wrong cast throws
     * ClassCastException.
     */
    private Object retorno;

    public Resumen() {
        registros = 0;
        estado="";
        descripcionError="";
        retorno=null;
    }

    public void setCod_error(int cod_error) {
        this.cod_error = cod_error;
    }

    public int getCod_error() {
        return cod_error;

    }

    public long getRegistros() {
        return registros;
    }

    public void setRegistros(long registros) {
        this.registros = registros;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getDescripcionError() {
        return descripcionError;
    }

    public void setDescripcionError(String descripcionError) {
        this.descripcionError = descripcionError;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Object getRetorno() {
        return retorno;
    }

    public void setRetorno(Object retorno) {
        this.retorno = retorno;
    }
}
