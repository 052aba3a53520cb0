/*
 * Holds one user-type record: an area, a numeric id, type and segment codes, a category code and
 * description, a type label, a comment, and audit fields, with CAMPO_ constants naming the
 * columns. The class does no checking; setters store any value, null included. comentario has a
 * field and accessors but no CAMPO_ constant, and the id is named by N_TABLA_ID rather than a
 * CAMPO_ entry.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

/* <name>Tipousuario</name>. 
 * <purpose>Clase para proporcionar los datos necesarios del tipo de usuario.</purpose> 
 * <description>Clase para proporcionar los datos necesarios del tipo de usuario.</description> 
 */

public class Tipousuario {
    /**
     * These nine strings are static but not final, so any assignment to them changes the value
     * every later reader sees, and because they are not compile-time constants, other classes read
     * the current value at run time instead of a copy fixed when they were compiled.
     */
    public static String N_TABLA="sec_tipo_usuario";
    public static String N_TABLA_ID="sectipousuarioid";
    public static String CAMPO_AREA="area";
    public static String CAMPO_COD_TIPO="cod_tipo";
    public static String CAMPO_COD_SEGMENTO="cod_segmento";
    public static String CAMPO_DES_SEGMENTO="des_segmento";
    public static String CAMPO_COD_CATEGORIA="cod_categoria";
    public static String CAMPO_DES_CATEGORIA="des_categoria";
    public static String CAMPO_TIPO_USUARIO="tipo_usuario";
    public static final String CAMPO_CREADO_EL= "creado_el";
    public static final String CAMPO_CREADO_POR= "creado_por";
    public static final String CAMPO_MODIFICADO_EL= "modificado_el";
    public static final String CAMPO_MODIFICADO_POR= "modificado_por";
    /**
     * tipo_usuario is a plain String; testing it against TIPO_EMPRESA or TIPO_RESIDENCIAL with
     * equals is case-sensitive, so a value such as "empresa" matches neither.
     */
    public static final String TIPO_EMPRESA="EMPRESA";
    public static final String TIPO_RESIDENCIAL="RESIDENCIAL";
    
    String area;
    BigDecimal sectipousuarioid;
    /**
     * cod_tipo and cod_segmento are BigDecimal while cod_categoria is String, so the codes are
     * compared differently: the numbers with compareTo, the category with equals.
     */
    BigDecimal cod_tipo;
    BigDecimal cod_segmento;
    String des_segmento;
    String cod_categoria;
    String des_categoria;
    String tipo_usuario;
    String comentario;
    Timestamp creado_el;
    String creado_por;
    Timestamp modificado_el;
    String modificado_por;

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public BigDecimal getSectipousuarioid() {
        return sectipousuarioid;
    }

    public void setSectipousuarioid(BigDecimal sectipousuarioid) {
        this.sectipousuarioid = sectipousuarioid;
    }

    public void setCod_tipo(BigDecimal cod_tipo) {
        this.cod_tipo = cod_tipo;
    }

    public BigDecimal getCod_tipo() {
        return cod_tipo;
    }

    public void setCod_segmento(BigDecimal cod_segmento) {
        this.cod_segmento = cod_segmento;
    }

    public BigDecimal getCod_segmento() {
        return cod_segmento;
    }

    public void setDes_segmento(String des_segmento) {
        this.des_segmento = des_segmento;
    }

    public String getDes_segmento() {
        return des_segmento;
    }

    public void setCod_categoria(String cod_categoria) {
        this.cod_categoria = cod_categoria;
    }

    public String getCod_categoria() {
        return cod_categoria;
    }

    public void setDes_categoria(String des_categoria) {
        this.des_categoria = des_categoria;
    }

    public void setTipo_usuario(String tipo_usuario) {
        this.tipo_usuario = tipo_usuario;
    }

    public String getTipo_usuario() {
        return tipo_usuario;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getDes_categoria() {
        return des_categoria;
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
