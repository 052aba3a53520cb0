/*
 * Reads a user's rows from sec_permiso_usuario and turns each into a PermisosGenerales entry that
 * points either at a profile, when secperfilid_permiso is set, or at an element. The direct-lookup
 * methods feed everything else. The general and inherited methods expand each profile entry into
 * that profile's permissions through PermisoperfilDAO and flag them as heredado, and existePermiso
 * searches that merged list. The element-per-application methods filter by permission type, let
 * direct element permissions override inherited ones and collapse inherited duplicates on the same
 * element. A per-country wrapper repeats this for every country where the user holds permissions.
 * Callers supply the open Connection, which is passed on to every helper DAO created along the
 * way.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Perfil;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Permisousuario;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields; each call creates its own helper DAOs, so an instance carries no state from one
 * call to the next.
 */
public class PermisousuarioDAO {

	/**
	 * Runs a complete SQL text and maps each row to Permisousuario; used where the lookup needs
	 * subqueries written out as text.
	 */
	private List<Permisousuario> select(Connection conn, String query) throws SQLException, StatementException
	{
		return SQLSentences.doSelectStatement(conn, Permisousuario.class, query);
	}
	
	/**
	 * Filter-based query on sec_permiso_usuario; every caller in this class passes null for orden,
	 * so no ordering is requested.
	 */
	private List<Permisousuario> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException, StatementException
	{
		return SQLSentences.doSelectStatement(conn, Permisousuario.class, "sec_permiso_usuario", filtros, orden);
	}
	
	/*Método de verificación de permisos*/
	protected boolean tienePermiso(Connection conn, String usuario, String nombreElemento, String nombreAplicacion, String tipoPermiso) throws SQLException, ExcepcionUsuarioNoExistente, StatementException, ExcepcionSeguridad
	{
		boolean ret = false;
		// Resolves the user by login, the application by name and the element by name within that
		// application's id. It then asks existePermiso in element mode, so tipoPermiso must equal
		// the stored permission value of a direct or inherited entry for that element.
		ret = this.existePermiso(conn, new UsuarioDAO().obtenerUsuario(conn, usuario), null, 
				new ElementoDAO().obtenerElemento(conn, nombreElemento, new AplicacionDAO().obtenerAplicacion(conn, nombreAplicacion).getSecaplicacionid(), true), 
				tipoPermiso, true);
		
		return ret;
	}	
	

	/*Función que verifica que el permiso en el elemento o perfil se encuentre asignado.
	 * En caso esElemento = true se realizará la busqueda del permiso a un elemento.
	 * En caso esElemento = false se realiar la busqueda del permiso a un perfil.
	 * 
	 * */
	public boolean existePermiso(Connection conn, Usuario usuario, Perfil perfil, Elemento elemento, String permiso, boolean esElemento) throws SQLException, StatementException
	{
		boolean ret = false;
		List<PermisosGenerales> permisos = null;
		
		// elemento is dereferenced here, before the null test further down, so even profile mode
		// needs a non-null elemento; its application id limits the search to that one application.
		permisos = this.obtenerPermisosGeneralXUsuario(conn, usuario, elemento.getSecaplicacionid());
		
		Iterator<PermisosGenerales> i = permisos.iterator();
		PermisosGenerales permisoGen = null;
		
		while (i.hasNext()){
			permisoGen = i.next();
			// Profile mode compares profile ids only; the permiso argument is ignored, and perfil
			// must be non-null once any profile entry is met.
			if (!esElemento){
				if (permisoGen.getPerfilPermiso() != null && permisoGen.getPerfilPermiso().getSecperfilid().equals(perfil.getSecperfilid())){
					 return true;
				}
			}else{
				// Element mode needs an equal element id and an exact string match on the
				// permission value. Inherited entries count as much as direct ones because the
				// list searched is the merged one.
				if ((permisoGen.getElementoPermiso() != null && permisoGen.getElementoPermiso().getSecelementoid() != null) && 
					(elemento != null && elemento.getSecelementoid() != null) && 
					(permisoGen.getElementoPermiso().getSecelementoid().equals(elemento.getSecelementoid())) && permiso.equals(permisoGen.getPermiso())){
					return true;
				}
			}
		}
		
		return ret;
	}
	
	protected List<PermisosGenerales> obtenerPermisosGeneralXUsuario(Connection conn, Usuario usuario, BigDecimal secaplicacionid) throws SQLException, StatementException
	{
		// Starts from the user's direct entries for the application and appends inherited ones
		// that no direct entry already covers.
		List<PermisosGenerales> ret = this.obtenerPermisosDirectoXUsuario(conn, usuario, secaplicacionid);
		List<PermisosGenerales> aux = new ArrayList<PermisosGenerales>();
		Iterator<PermisosGenerales> i = ret.iterator();
		PermisoperfilDAO permisos = new PermisoperfilDAO();
		PermisosGenerales permiso = null;
		
		if (ret!=null)
		{
			while (i.hasNext()){
				permiso =  i.next();
				if (permiso.esPermisoPerfil()){
					// Inherited results go into a separate list, so the direct list is not changed
					// while its iterator is still in use; 0 and the application-country id are
					// passed to the profile lookup unchanged.
					aux. addAll(permisos.obtenerPermisosGeneralXPerfil(conn, permiso.getPerfilPermiso(), 0, permiso.getSecaplicacionpaisid()));
				}
			}
			
			i = aux.iterator();
			
			while (i.hasNext()){
				// Every entry reached through a profile is flagged as inherited before merging,
				// which lets later code tell it from a direct entry.
				i.next().setHeredado(true);
			}
			
			// size is captured before anything is appended, so each inherited entry is compared
			// only with the original direct entries, never with inherited entries added earlier in
			// this loop.
			boolean flag =false; int size = ret.size();
			PermisosGenerales iPer = null;
			PermisosGenerales jPer = null;
			
			for (int jc=0; jc < aux.size(); jc++){
				flag = true;
				iPer = aux.get(jc);
				for (int ic =0; ic < size; ic++){
					jPer = ret.get(ic);
					// A direct entry suppresses an inherited one with the same profile id or the
					// same element id; a profile entry never matches an element entry. Example:
					// direct element 7 plus inherited elements 7 and 8 gives direct 7 and
					// inherited 8.
					if ( (iPer.esPermisoPerfil() && jPer.esPermisoPerfil() &&
						  iPer.getPerfilPermiso().getSecperfilid().equals(jPer.getPerfilPermiso().getSecperfilid()) 
						 ) ||
						 (!iPer.esPermisoPerfil() &&  !jPer.esPermisoPerfil() &&
						  iPer.getElementoPermiso().getSecelementoid().equals(jPer.getElementoPermiso().getSecelementoid())
						 )
					   ){
						flag = false;
						break;
					}
				}
				if (flag && iPer != null){
					ret.add(iPer);
				}
			}
			return ret;
		}else{
			return ret;
		}
	}
	public List<PermisosGenerales> obtenerPermisosDirectoXUsuario(Connection conn, Usuario usuario, BigDecimal secaplicacionid) throws SQLException, StatementException
	{
		List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
		List<Permisousuario> lstPermisos = null;
		PermisosGenerales secpermgen = null;
		// The user id and the application id are concatenated into the SQL. A row qualifies when
		// its element belongs to the application or its profile permission points at a profile of
		// that application.
		String query = new StringBuilder(" select *  from sec_permiso_usuario  where secusuarioid = ").append(usuario.getSecusuarioid())
		.append(" and   (secelementoid in ( ")
		.append(" select secelementoid ")
		.append(" from   sec_elemento ")
		.append(" where  secaplicacionid = ").append(secaplicacionid).append(") ")
		.append(" or (secperfilid_permiso in ( ")
		.append(" select secperfilid ")
		.append(" from   sec_perfil ")
		.append(" where  secaplicacionid = ").append(secaplicacionid).append(") ")
		.append(" ))").toString();
		
		lstPermisos = new PermisousuarioDAO().select(conn, query);
		
		PerfilDAO perfiles = new PerfilDAO();
		ElementoDAO elementos = new ElementoDAO();
		
		AplicacionPaisvwDAO aplicacionpais = new AplicacionPaisvwDAO();
		AplicacionPaisVW appPais = null;
		if (lstPermisos !=null)
		{
			for (Permisousuario secpermiso: lstPermisos){
				secpermgen = new PermisosGenerales();
				// A row with a profile id becomes a profile entry; any other row is treated as an
				// element entry.
				if (secpermiso.getSecperfilid_permiso() != null){
					secpermgen.setPerfilPermiso(perfiles.obtenerPerfil(conn, secpermiso.getSecperfilid_permiso()) );
				}else{
					secpermgen.setElementoPermiso(elementos.obtenerElemento(conn, secpermiso.getSecelementoid()) );
				}
				// Country data is looked up per row by the row's application-country id, and its
				// name and area code are read directly, so each row needs a matching country
				// record.
				appPais = aplicacionpais.obtenerPaisAplicacion(conn, secpermiso.getSecaplicacionpaisid());
				secpermgen.setSecaplicacionpaisid(secpermiso.getSecaplicacionpaisid());
				secpermgen.setPermiso(secpermiso.getPermiso());
				// The generic id field carries the sec_permiso_usuario id; the override logic
				// later tells entries apart by this id.
				secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisousuarioid());
				secpermgen.setCreado_el(secpermiso.getCreado_el());
				secpermgen.setCreado_por(secpermiso.getCreado_por());
				secpermgen.setModificado_el(secpermiso.getModificado_el());
				secpermgen.setModificado_por(secpermiso.getModificado_por());
				secpermgen.setPais(appPais.getNombre_pais());
				secpermgen.setCodArea(appPais.getCod_area());
				
				ret.add(secpermgen);
			}
			return ret;
		}else{
			return ret;
		}
	}
	
	
	public List<PermisosGenerales> obtenerPermisosDirectoXUsuario(Connection conn, Usuario usuario,BigDecimal secaplicacionid, BigDecimal codArea) throws SQLException, StatementException
	{
		List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
		List<Permisousuario> lstPermisos = null;
		PermisosGenerales secpermgen = null;
		// Resolves the one application-country record for this application and area code; if there
		// is none, the method returns an empty list without querying permissions.
		AplicacionPaisVW appPais =  new AplicacionPaisvwDAO().obtenerPaisAplicacion(conn, secaplicacionid, codArea);	
		
		if (appPais != null)
		{
			// Same query as the application-wide lookup, narrowed to rows of that single
			// application-country id.
			String query = new StringBuilder(" select *  from sec_permiso_usuario  where secusuarioid = ").append(usuario.getSecusuarioid())
			.append(" and   (secelementoid in ( ")
			.append(" select secelementoid ")
			.append(" from   sec_elemento ")
			.append(" where  secaplicacionid = ").append(secaplicacionid).append(") ")
			.append(" or (secperfilid_permiso in ( ")
			.append(" select secperfilid ")
			.append(" from   sec_perfil ")
			.append(" where  secaplicacionid = ").append(secaplicacionid).append(") ")
			.append(" ))")
			.append(" and secaplicacionpaisid = ").append(appPais.getSecaplicacionpaisid())
			.toString();
			
			lstPermisos = new PermisousuarioDAO().select(conn, query);
			
			PerfilDAO perfiles = new PerfilDAO();
			ElementoDAO elementos = new ElementoDAO();
		
			if (lstPermisos !=null)
			{
				for (Permisousuario secpermiso : lstPermisos){	
					secpermgen = new PermisosGenerales();
					
					if (secpermiso.getSecperfilid_permiso() != null){
						secpermgen.setPerfilPermiso(perfiles.obtenerPerfil(conn, secpermiso.getSecperfilid_permiso()) );
					}else{
						secpermgen.setElementoPermiso(elementos.obtenerElemento(conn, secpermiso.getSecelementoid()) );
					}

					secpermgen.setSecaplicacionpaisid(secpermiso.getSecaplicacionpaisid());
					// All rows share one application-country id, so the area code comes from the
					// parameter and the country name from the record above instead of a lookup per
					// row.
					secpermgen.setCodArea(codArea);
					secpermgen.setPermiso(secpermiso.getPermiso());
					secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisousuarioid());
					secpermgen.setPais(appPais.getNombre_pais());
					
					secpermgen.setCreado_el(secpermiso.getCreado_el());
					secpermgen.setCreado_por(secpermiso.getCreado_por());
					secpermgen.setModificado_el(secpermiso.getModificado_el());
					secpermgen.setModificado_por(secpermiso.getModificado_por());

					ret.add(secpermgen);
				}
				return ret;
			}else{
				return ret;
			}
		}else{
			return ret;
		}
	}
	
	
	public List<PermisosGenerales> obtenerPermisosHeredadosXUsuario(Connection conn, Usuario usuario, BigDecimal secaplicacionid) throws SQLException, StatementException
	{
        // Returns only the entries reached through the user's profile assignments, each flagged as
        // inherited; the direct entries themselves are left out of the result.
        List<PermisosGenerales> ret = this.obtenerPermisosDirectoXUsuario(conn, usuario, secaplicacionid);
        List<PermisosGenerales> aux = new ArrayList<PermisosGenerales>();
        PermisoperfilDAO permisos = new PermisoperfilDAO();
        PermisosGenerales permiso = null; 
                       
        if (ret == null)
                return null;
        
        
        Iterator<PermisosGenerales> i = ret.iterator();         
        
        while (i.hasNext()){
                permiso =  i.next();
                if (permiso.esPermisoPerfil()){
                        aux.addAll(permisos.obtenerPermisosGeneralXPerfil(conn, permiso.getPerfilPermiso(), 0, permiso.getSecaplicacionpaisid()));
                }
        }        
        i = aux.iterator(); 
        
        while (i.hasNext()){
            i.next().setHeredado(true);
        }     
        return aux;
	}
	
	public List<PermisosGenerales> obtenerPermisosElemGeneralXUsuarioApp(Connection conn, Usuario usuario, Aplicacionusuariovw app, String tipoPermiso) throws SQLException, StatementException
	{
		// Direct entries of the user for this application, across all countries; both passes below
		// read from this list.
		List<PermisosGenerales> aux = this.obtenerPermisosDirectoXUsuario(conn, usuario, app.getSecaplicacionid()) ;
		List<PermisosGenerales> perDirectos = new ArrayList<PermisosGenerales>();
		List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
		List<PermisosGenerales> permh = null;
		Iterator<PermisosGenerales> i = aux.iterator();
		Iterator<PermisosGenerales> j = null;

		PermisoperfilDAO permisos = new PermisoperfilDAO();
        PermisosGenerales permiso = null;
        PermisosGenerales permisoh = null; 
        
        /*Agregar permisos directos del Usuario*/
        while (i.hasNext()){
        	permiso = i.next();
    	
        	// Pass one keeps direct element entries of the requested type, where "T" accepts every
        	// type, and only those whose element belongs to this application.
        	if (!permiso.esPermisoPerfil() && (tipoPermiso.equals("T") || tipoPermiso.equals(permiso.getPermiso())) && 
        		permiso.getElementoPermiso().getSecaplicacionid().equals(app.getSecaplicacionid())){   
        			ret.add(permiso);
        	}
        }
        
        i = aux.iterator();
        /*Agregar permisos de perfiles*/
        while (i.hasNext()) {
			permiso = i.next();

			// Pass two expands each profile assignment of this application into that profile's
			// element permissions, filtered by the same type and application test.
			if (permiso.esPermisoPerfil()
					&& permiso.getPerfilPermiso().getSecaplicacionid().equals(app.getSecaplicacionid())) {
				permh = permisos.obtenerPermisosElemGeneralXPerfil(conn, permiso.getPerfilPermiso());
				j = permh.iterator();

				while (j.hasNext()) {
					permisoh = j.next();
					if ((tipoPermiso.equals("T") || tipoPermiso.equals(permisoh.getPermiso()))
							&& permisoh.getElementoPermiso().getSecaplicacionid().equals(app.getSecaplicacionid()))
                    {            
                        permisoh.setHeredado(true);
                        // Each inherited entry takes the application-country id, country name and
                        // area code of the profile assignment that produced it.
                        permisoh.setSecaplicacionpaisid(permiso.getSecaplicacionpaisid());
                        permisoh.setPais(permiso.getPais());
                        permisoh.setCodArea(permiso.getCodArea());
                        ret.add(permisoh);
                    }
				}
			}
		}
        	PermisosGenerales perm = null;
        	PermisosGenerales permAux = null;
        	//REVISION DE PERMISOS HEREDADOS POR PERFIL Y RE-ESCRITURA DE PERMISOS A NIVEL DE USUARIO
            if (ret.size() > 1){
            
             // With zero or one entry there is nothing to reconcile and the list is returned as
             // built. This copy holds every direct entry, including profile entries and types that
             // pass one filtered out.
             perDirectos.addAll(aux);

                /******PREPARA EL ARREGLO PARA REALIZAR REVISIÓN DE LOS PERMISOS*******/

             if (perDirectos.size() > 0){
                Iterator<PermisosGenerales> iDirectos = perDirectos.iterator();
            	PermisosGenerales permisoD = null;
            	/*LIMPIAR ARREGLOS DE LOS PERMISOS DIRECTOS.*/
            	while (iDirectos.hasNext())
            	{
            		permisoD = iDirectos.next();
            		// A direct element permission removes every other entry on the same element
            		// whose id differs from its own. Because the copy was made before type
            		// filtering, a direct entry of another type still removes an inherited entry
            		// for that element, even though it is not in the result itself.
            		if (!permisoD.esPermisoPerfil() )
            		{
            			for (int i1 =0; i1<ret.size(); i1++)
                    	{
                    		perm = ret.get(i1);
                    		if (!perm.getSecpermisoperfilid().equals(permisoD.getSecpermisoperfilid()))
                    			if (!perm.esPermisoPerfil() && 
                    					(perm.getElementoPermiso().getSecelementoid().equals(permisoD.getElementoPermiso().getSecelementoid()))){
                    					ret.remove(i1);
                    					// Stepping the index back after a removal keeps the loop
                    					// from skipping the entry that moved into the freed slot.
                    					i1--;
                    			}
                    	}
            		}
                }
             }

            	// Next, inherited element entries on the same element but with different ids are
            	// collapsed in pairs; entries not flagged as inherited are never removed here.
            	for (int i1 =0; i1<ret.size(); i1++)
            	{
            		perm = ret.get(i1);

            		for (int j1 =0; j1 < ret.size(); j1++)
                	{
            			permAux = ret.get(j1);
            			if (!perm.esPermisoPerfil() && !permAux.esPermisoPerfil() &&
                    		   (perm.getElementoPermiso().getSecelementoid().equals(permAux.getElementoPermiso().getSecelementoid())) &&
                    		   !perm.getSecpermisoperfilid().equals(permAux.getSecpermisoperfilid()) && perm.esHeredado() && permAux.esHeredado()
                    		)
                    	{
                    			// When perm holds "H", the other entry is dropped, so "H" wins. i1
                    			// moves back only if the removed index lay before it, and j1 moves
                    			// back so the shifted entry is still checked. Example: [A "H", B]
                    			// on one element: at i1=0 and j1=1, B is removed.
                    			if (perm.getPermiso().equals("H")) {
	                    				ret.remove(j1);
	                    				// perm se corre un lugar si el quitado estaba antes
	                    				if (j1 < i1) {
	                    					i1--;
	                    				}
	                    				j1--;
                    			} else {
	                    				// Otherwise perm itself is dropped if the other entry
	                    				// holds "H" or the same value. Example: [B, A "H"]: at
	                    				// i1=0 and j1=1, B is removed and i1 becomes -1, so the
	                    				// outer loop restarts at A. Two equal non-"H" values keep
	                    				// the later entry; two different non-"H" values are both
	                    				// kept.
	                    				if (permAux.getPermiso().equals("H") || perm.getPermiso().equals(permAux.getPermiso())) {
	                    					ret.remove(i1);
	                    					i1--;
	                    					// perm ya no está en la lista
	                    					break;
	                    				}
                    			}
                    	}
                	}
            	}
            
                    /*Eliminar perm. Heredado
                     * Si el usuario tiene permiso Heredado en un mas de un perfil
                     * 		o perm. Heredado en varios perfiles
                     * me quedo con el perm. "H"
                     * 
                     *Si el usuario tiene perm. mayor y menor
                     *me quedo en el de mayor prioridad(el que de mejores permisos)
                     * 
                     *si el user tiene perm Heredado y directo
                     *aplico el que diga el permiso directo
                     * 
                     * */
                     return ret;
            }else
                    return ret;
	}

	
	public List<PermisosGenerales> obtenerPermisosElemGeneralXUsuarioApp(Connection conn, Usuario usuario, Aplicacionusuariovw app, String tipoPermiso, BigDecimal codArea) throws SQLException, StatementException
	{
		// Direct entries are limited to the application-country record for codArea, so an unknown
		// area code gives an empty direct list and an empty result.
		List<PermisosGenerales> aux = this.obtenerPermisosDirectoXUsuario(conn, usuario, app.getSecaplicacionid(), codArea) ;
		List<PermisosGenerales> perDirectos = new ArrayList<PermisosGenerales>();
		List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
		List<PermisosGenerales> permh = null;
		Iterator<PermisosGenerales> i = aux.iterator();
		Iterator<PermisosGenerales> j = null;

		PermisoperfilDAO permisos = new PermisoperfilDAO();
        PermisosGenerales permiso = null;
        PermisosGenerales permisoh = null; 
        
        /*Agregar permisos directos del Usuario*/
        while (i.hasNext()){
        	permiso = i.next();
    	
        	if (!permiso.esPermisoPerfil() && (tipoPermiso.equals("T") || tipoPermiso.equals(permiso.getPermiso())) && 
        		permiso.getElementoPermiso().getSecaplicacionid().equals(app.getSecaplicacionid())){   
        			ret.add(permiso);
        	}
        }
        AplicacionPaisvwDAO paisAplicacion = new AplicacionPaisvwDAO();
        // The country name given to inherited entries comes from this record, looked up once for
        // the whole call.
        AplicacionPaisVW appPais = paisAplicacion.obtenerPaisAplicacion(conn, app.getSecaplicacionid(), codArea);
        
        i = aux.iterator();
        /*Agregar permisos de perfiles*/
        while (i.hasNext()) {
			permiso = i.next();

			if (permiso.esPermisoPerfil()
					&& permiso.getPerfilPermiso().getSecaplicacionid().equals(app.getSecaplicacionid())) {
				permh = permisos.obtenerPermisosElemGeneralXPerfil(conn, permiso.getPerfilPermiso());
				j = permh.iterator();

				while (j.hasNext()) {
					permisoh = j.next();
					if ((tipoPermiso.equals("T") || tipoPermiso.equals(permisoh.getPermiso()))
							&& permisoh.getElementoPermiso().getSecaplicacionid().equals(app.getSecaplicacionid()))
                    {            
                        permisoh.setHeredado(true);
                        // Only the country name and area code are set here; the inherited entry's
                        // application-country id stays as the profile lookup returned it.
                        permisoh.setPais(appPais.getNombre_pais());
                        permisoh.setCodArea(codArea);
                        ret.add(permisoh);
                    }
				}
			}
		}
        PermisosGenerales perm = null;
        PermisosGenerales permAux = null;
                //REVISION DE PERMISOS HEREDADOS POR PERFIL Y RE-ESCRITURA DE PERMISOS A NIVEL DE USUARIO
                if (ret.size() > 1){
                	
                	// Reconciliation follows the same rules and steps as the application-wide
                	// version, but it only sees entries of this one country.
                	perDirectos.addAll(aux);
                	
                	if ( perDirectos.size() >0){
                		
                		Iterator<PermisosGenerales> iDirectos = perDirectos.iterator();
                    	PermisosGenerales permisoD = null;
                    	
                    	while (iDirectos.hasNext()){
                    		permisoD = iDirectos.next();
                    			if (!permisoD.esPermisoPerfil())
                    			{
                    				for (int i1 =0; i1<ret.size(); i1++){
                                		perm = ret.get(i1);
                                		if (!perm.getSecpermisoperfilid().equals(permisoD.getSecpermisoperfilid()))
                                			if (!perm.esPermisoPerfil()
                                				&& 
                                				(perm.getElementoPermiso().getSecelementoid().equals(permisoD.getElementoPermiso().getSecelementoid()))
                                				){
                                				
                                				// Direct override within one country: another entry
                                				// with the same element and a different id is
                                				// removed, and the index steps back to stay on the
                                				// shifted entry.
                                				ret.remove(i1);
                                				i1--;
                                			}
                                	}
                    			}
                    	}
                	}
                    
                	for (int i1 =0; i1<ret.size(); i1++){
	                	perm = ret.get(i1);
	
	                        for (int j1 =0; j1 < ret.size(); j1++){
	                                permAux = ret.get(j1);
	                                if (!perm.esPermisoPerfil() && !permAux.esPermisoPerfil() &&
	                                                (perm.getElementoPermiso().getSecelementoid().equals(permAux.getElementoPermiso().getSecelementoid())) &&
	                                                !perm.getSecpermisoperfilid().equals(permAux.getSecpermisoperfilid()) && perm.esHeredado() && permAux.esHeredado()
	                                         ){
	                                        // "H" beats any other inherited value on the same
	                                        // element; the index adjustments match the
	                                        // application-wide version.
	                                        if (perm.getPermiso().equals("H")){
	                                                ret.remove(j1);
	                                                // perm se corre un lugar si el quitado estaba antes
	                                                if (j1 < i1) {
	                                                	i1--;
	                                                }
	                                                j1--;
	                                        }else{
	                                                // A non-"H" perm gives way to an "H" or an equal
	                                                // value held by the other entry; the break stops
	                                                // comparing an entry that is no longer in the list.
	                                                if (permAux.getPermiso().equals("H") || perm.getPermiso().equals(permAux.getPermiso())){
	                                                        ret.remove(i1);
	                                                        i1--;
	                                                        // perm ya no está en la lista
	                                                        break;
	                                                }
	                                        }
	                                }
	                        }
                    }
                   
                    /*Eliminar perm. Heredado
                     * Si el usuario tiene permiso Heredado en un mas de un perfil
                     *      o perm. Heredado en varios perfiles
                     * me quedo con el perm. "H"
                     * 
                     *Si el usuario tiene perm. mayor y menor
                     *me quedo en el de mayor prioridad(el que de mejores permisos)
                     * 
                     *si el user tiene perm Heredado y directo
                     *aplico el que diga el permiso directo
                     * 
                     * */
                    return ret;
                }else
                	return ret;
	}
	
	public List<PermisosGenerales> obtenerPermisosElementosGeneralXUsuarioApp(Connection conn, Usuario usuario, Aplicacionusuariovw app, String tipoPermiso) throws SQLException, StatementException, ExcepcionSeguridad
	{
		AplicacionPaisvwDAO daoAPP = new AplicacionPaisvwDAO();
		List<AplicacionPaisVW> lstAppPais = null;
    	List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
    	List<PermisosGenerales> temp = null;
    	// An unknown application name raises ExcepcionSeguridad from obtenerPaisAplicacion; an
    	// empty country list gives an empty result.
    	lstAppPais = this.obtenerPaisAplicacion(conn, usuario, app.getNombre());
    	
        if (lstAppPais != null && !lstAppPais.isEmpty())
    	{
    		for (AplicacionPaisVW appPais : lstAppPais){
        		// Each country is reconciled on its own and the results are simply concatenated,
        		// so the same element can appear once for each country.
        		temp = this.obtenerPermisosElemGeneralXUsuarioApp(conn, usuario, app, tipoPermiso, appPais.getCod_area());
        		if (temp != null && !temp.isEmpty())
        			ret.addAll(temp);
        	}
    	    return ret;
    	}else
    		return ret;
	
	}
	
	public List<AplicacionPaisVW> obtenerPaisAplicacion(Connection conn, Usuario usuario, String aplicacion) throws SQLException, StatementException, ExcepcionSeguridad
	{
		
		List<AplicacionPaisVW> lstApp = null;
		StringBuilder select = null;

		// The application is looked up by name only to obtain its id; an unknown name is reported
		// with ExcepcionSeguridad instead of a null return.
		Aplicacion app = new AplicacionDAO().obtenerAplicacion(conn, aplicacion);
		if (app != null)
		{
			// Selects the view rows whose application-country id appears on any of the user's
			// permission rows for a profile or element of this application. Because the permission
			// rows are used only inside IN, several permissions in one country do not repeat that
			// country's row.
			select= new StringBuilder("SELECT * FROM SEC_APLICACION_PAIS_VW WHERE SECAPLICACIONPAISID  IN")
						.append("(SELECT SECAPLICACIONPAISID ")
						.append("\t\t\t\t\tFROM SEC_PERMISO_USUARIO WHERE SECUSUARIOID = ").append(usuario.getSecusuarioid()).append(" ")
						.append("AND (SECPERFILID_PERMISO IN (SELECT SECPERFILID")
						.append("\t\t\t\t\t\t\t    FROM SEC_PERFIL ")		
						.append("\t\t\t\t\t\t\t\tWHERE SECAPLICACIONID = ").append(app.getSecaplicacionid()).append(") ")
						.append(" OR SECELEMENTOID IN (SELECT SECELEMENTOID FROM SEC_ELEMENTO ")
						.append(" WHERE SECAPLICACIONID = ").append(app.getSecaplicacionid()).append("))) ");
						
			lstApp = new AplicacionPaisvwDAO().select(conn, select.toString());
			return lstApp;
		}else
		{
			throw new ExcepcionSeguridad("La aplicación con el nombre indicado no existe." );
		}

	}
	
	
	public Permisousuario obtenerPermisousuario(Connection conn, BigDecimal secpermisousuarioid) throws SQLException, StatementException
	{
		Permisousuario ret = null;
		List<Filter> filtros = new ArrayList<Filter>();
		// Looks up one permission row by its primary id; returns null when nothing matches.
		filtros.add(new Filter("secpermisousuarioid", "=", secpermisousuarioid));
		
		List<Permisousuario> perm = this.select(conn, filtros, null);
		
		if (perm != null && perm.size() > 0 ) ret = perm.get(0);
		
		return ret;
		
	}
	
	public Permisousuario obtenerPermisousuario(Connection conn, BigDecimal secusuarioid, BigDecimal id) throws SQLException, StatementException
	{
		Permisousuario ret = null;
		List<Filter> filtros = new ArrayList<Filter>();
		filtros.add(new Filter("secusuarioid", "=", secusuarioid));
		// Finds the user's row that points at the given profile id. With several matches the first
		// one returned is used, and no ordering is requested.
		filtros.add(new Filter("secperfilid_permiso", "=", id));
		
		List<Permisousuario> perm = this.select(conn, filtros, null);
		
		if (perm != null && perm.size() > 0 ) ret = perm.get(0);
		
		return ret;
		
	}
		
	
	public List<PermisosGenerales> obtenerPermisosGeneralXUsuario(Connection conn, Usuario usuario) throws SQLException, StatementException
	{
		// Same direct-plus-inherited merge as the per-application version, but over every
		// application of the user with no application or country filter.
		List<PermisosGenerales> ret = this.obtenerPermisosDirectoXUsuario(conn, usuario);
		List<PermisosGenerales> aux = new ArrayList<PermisosGenerales>();
		Iterator<PermisosGenerales> i = ret.iterator();
		PermisoperfilDAO permisos = new PermisoperfilDAO();
		PermisosGenerales permiso = null;
		
		if (ret!=null)
		{
			while (i.hasNext()){
				permiso =  i.next();
				if (permiso.esPermisoPerfil()){
					aux. addAll(permisos.obtenerPermisosGeneralXPerfil(conn, permiso.getPerfilPermiso(), 0, permiso.getSecaplicacionpaisid()));
				}
			}
			
			i = aux.iterator();
			
			while (i.hasNext()){
				i.next().setHeredado(true);
			}
			
			// As in the per-application merge, inherited entries are checked only against the
			// original direct entries counted here.
			boolean flag =false; int size = ret.size();
			PermisosGenerales iPer = null;
			PermisosGenerales jPer = null;
			
			for (int jc=0; jc < aux.size(); jc++){
				flag = true;
				iPer = aux.get(jc);
				for (int ic =0; ic < size; ic++){
					jPer = ret.get(ic);
					if ( (iPer.esPermisoPerfil() && jPer.esPermisoPerfil() &&
						  iPer.getPerfilPermiso().getSecperfilid().equals(jPer.getPerfilPermiso().getSecperfilid()) 
						 ) ||
						 (!iPer.esPermisoPerfil() &&  !jPer.esPermisoPerfil() &&
						  iPer.getElementoPermiso().getSecelementoid().equals(jPer.getElementoPermiso().getSecelementoid())
						 )
					   ){
						flag = false;
						break;
					}
				}
				if (flag && iPer != null){
					ret.add(iPer);
				}
			}
			return ret;
		}else{
			return ret;
		}
	}
	
	
	
	public List<PermisosGenerales> obtenerPermisosDirectoXUsuario(Connection conn, Usuario usuario) throws SQLException, StatementException
	{
		List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
		List<Filter> filtros = new ArrayList<Filter>();
		List<Permisousuario> lstPermisos = null;
		
		filtros.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
		// Reads every row of the user with no application filter; the result is iterated straight
		// away, so the select must return a list rather than null.
		lstPermisos = new PermisousuarioDAO().select(conn, filtros, null);
		
		Iterator<Permisousuario> i = lstPermisos.iterator();
		
		Permisousuario secpermiso = null;
		PermisosGenerales secpermgen = null;
		PerfilDAO perfiles = new PerfilDAO();
		ElementoDAO elementos = new ElementoDAO();
		
		while (i.hasNext()){
			secpermiso = i.next();
			
			secpermgen = new PermisosGenerales();
			
			if (secpermiso.getSecperfilid_permiso() != null){
				secpermgen.setPerfilPermiso(perfiles.obtenerPerfil(conn, secpermiso.getSecperfilid_permiso()) );
			}else{
				secpermgen.setElementoPermiso(elementos.obtenerElemento(conn, secpermiso.getSecelementoid()) );
			}
			// Entries built here carry only the profile or element, permission value,
			// application-country id and row id, with no country name, area code or audit fields.
			secpermgen.setPermiso(secpermiso.getPermiso());
			secpermgen.setSecaplicacionpaisid(secpermiso.getSecaplicacionpaisid());
			secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisousuarioid());
			
			ret.add(secpermgen);
		}
		
		return ret;
	}
	
}
