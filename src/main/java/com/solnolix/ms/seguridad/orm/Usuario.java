/*
 * Minimal user record of a BigDecimal secusuarioid and a usuario string; UsuarioDAO.obtenerUsuario
 * selects it by usuario.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Usuario {

	BigDecimal secusuarioid;
	String usuario;

	public BigDecimal getSecusuarioid() {
		return secusuarioid;
	}

	public void setSecusuarioid(BigDecimal secusuarioid) {
		this.secusuarioid = secusuarioid;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

}
