/*
 * STAND-IN, not the real directory: it stands in for the Active Directory servers that AutenticacionLDAP binds to,
 * which cannot be had here. A small LDAP server on UnboundID's LDAPListener, listening on localhost only: a simple
 * bind succeeds when its name (usuario + sufijo, as jperez@solnolix.com) and password match one of the users handed
 * to it, and ends in invalidCredentials (49) otherwise; every other operation is refused (unwillingToPerform).
 */
package com.solnolix.stubs;

import com.unboundid.ldap.listener.CannedResponseRequestHandler;
import com.unboundid.ldap.listener.LDAPListener;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerConfig;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.protocol.AddRequestProtocolOp;
import com.unboundid.ldap.protocol.BindRequestProtocolOp;
import com.unboundid.ldap.protocol.BindResponseProtocolOp;
import com.unboundid.ldap.protocol.CompareRequestProtocolOp;
import com.unboundid.ldap.protocol.DeleteRequestProtocolOp;
import com.unboundid.ldap.protocol.ExtendedRequestProtocolOp;
import com.unboundid.ldap.protocol.LDAPMessage;
import com.unboundid.ldap.protocol.ModifyDNRequestProtocolOp;
import com.unboundid.ldap.protocol.ModifyRequestProtocolOp;
import com.unboundid.ldap.protocol.SearchRequestProtocolOp;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.ResultCode;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;

public class DirectorioLDAP extends LDAPListenerRequestHandler {

	private final Map<String, String> usuarios;
	private final CannedResponseRequestHandler rechazo = new CannedResponseRequestHandler(ResultCode.UNWILLING_TO_PERFORM, null,
			"Este directorio solo atiende bind simple", null);
	private LDAPListener listener;

	/**
	 * @param usuarios nombre de bind (usuario + sufijo) y su clave
	 */
	public DirectorioLDAP(Map<String, String> usuarios) {
		this.usuarios = usuarios;
	}

	/**
	 * Empieza a escuchar en localhost; con puerto 0 toma uno libre.
	 *
	 * @return el puerto en que escucha
	 */
	public int iniciar(int puerto) throws IOException {
		LDAPListenerConfig config = new LDAPListenerConfig(puerto, this);
		config.setListenAddress(InetAddress.getLoopbackAddress());
		listener = new LDAPListener(config);
		listener.startListening();
		return listener.getListenPort();
	}

	public void detener() {
		listener.shutDown(true);
	}

	@Override
	public LDAPListenerRequestHandler newInstance(LDAPListenerClientConnection conexion) {
		return this;
	}

	@Override
	public LDAPMessage processBindRequest(int id, BindRequestProtocolOp request, List<Control> controles) {
		String clave = usuarios.get(request.getBindDN());
		boolean valido = request.getCredentialsType() == BindRequestProtocolOp.CRED_TYPE_SIMPLE && clave != null
				&& !clave.isEmpty() && clave.equals(request.getSimplePassword().stringValue());
		ResultCode resultado = valido ? ResultCode.SUCCESS : ResultCode.INVALID_CREDENTIALS;
		return new LDAPMessage(id, new BindResponseProtocolOp(resultado.intValue(), null, null, null, null));
	}

	@Override
	public LDAPMessage processAddRequest(int id, AddRequestProtocolOp request, List<Control> controles) {
		return rechazo.processAddRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp request, List<Control> controles) {
		return rechazo.processCompareRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp request, List<Control> controles) {
		return rechazo.processDeleteRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp request, List<Control> controles) {
		return rechazo.processExtendedRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp request, List<Control> controles) {
		return rechazo.processModifyRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp request, List<Control> controles) {
		return rechazo.processModifyDNRequest(id, request, controles);
	}

	@Override
	public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp request, List<Control> controles) {
		return rechazo.processSearchRequest(id, request, controles);
	}
}
