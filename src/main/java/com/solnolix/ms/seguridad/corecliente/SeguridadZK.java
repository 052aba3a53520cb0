package com.solnolix.ms.seguridad.corecliente;

import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Esta Clase se utiliza para la seguridad a nivel de todos sistemas que se
 * desarrollen con el framework. Básicamente, esta clase toma todos los
 * elementos registrados en el modelo del sistema y los compara en la tabla de
 * permisos del usuario, ocultando todos aquellos elementos a los que no tenga
 * permiso.
 * 
 * Si el usuario tiene menos permisos para interactuar con el módulo o pantalla
 * que está en ese momento, entonces, este método se encarga de ocultar todos
 * esos componentes en curso.
 * 
 *
 */
public class SeguridadZK {
	private static final Logger log = Logger.getLogger(SeguridadZK.class);

	/**
	 * Working state that every call rebuilds. One instance must not run two security passes at
	 * once, and the lists keep the last call's contents afterwards.
	 */
	List<org.zkoss.zk.ui.Component> componentesPag;
	List<String> rutaComp;
	List<String> rutaEle;

	/**
	 * Genera todos los componentes de seguridad de cualquier componente del
	 * Framework ZK, esto para ocultar todos los componentes en caso de que el
	 * usuario no tenga permisos para visualizarlos, si el usuario tiene
	 * permisos de solo lectura, entonces a todos los componentes, o todos los
	 * que se puedan, se aplica la propiedad Disabled = true, para que no se
	 * puedan efectuar interacciones directas a ese componente en específico.
	 * 
	 * 
	 * 
	 * @param dts
	 *            Data Source de la Aplicación
	 * @param permisos
	 *            Permisos del usuario que de le generan por medio del método
	 *            obtenerPermisos()
	 * @param elementos
	 *            Elementos de la Aplicación, esta lista se debe de obtener del
	 *            método obtenerElementosApp() de la clase SeguridadWeb
	 * @param comp
	 *            El Componente al cual se le desea aplicar la seguridad, puede
	 *            ser una Ventana, ó un tabbox, al que se desea proteger, entre
	 *            otros.
	 * @param usr
	 *            El Usuario actual
	 * @param secaplicacionid
	 *            El ID de la Aplicación
	 * @param aplicacion
	 *            La Aplicación
	 * @throws ExcepcionSeguridad
	 * 
	 */
	public void generacionComponentesSeguridad(DataSource dts, List<PermisosGenerales> permisos, List<Elemento> elementos,
			org.zkoss.zk.ui.Component comp, Usuario usr, BigDecimal secaplicacionid, Aplicacion aplicacion)
			throws ExcepcionSeguridad {
		componentesPag = new ArrayList<org.zkoss.zk.ui.Component>();
		org.zkoss.zk.ui.Component c;
		String nombreEle;
		// Only descendants of comp are collected, so comp itself is never hidden or disabled.
		obtenerCompsHijos(comp);
		try {

			Iterator<Elemento> itrE = elementos.iterator();

			// Comparación de las listas de permisos y la de componentes de la
			// página
			Iterator<org.zkoss.zk.ui.Component> itrH;
			Iterator<PermisosGenerales> itrP;

			Elemento ele;
			PermisosGenerales p;
			// Deny by default. The component is hidden unless some permission for this element is
			// H, or is D and the component has setDisabled. A D on a component without setDisabled
			// leaves it hidden.
			boolean flagNoVisible;

			while (itrE.hasNext()) {
				ele = itrE.next();
				itrH = componentesPag.iterator();
				while (itrH.hasNext()) {
					c = itrH.next();
					nombreEle = c.getId();
					// Matching is by component ID equal to the element name. haceMatchArbol then
					// decides between several components that share a name.
					if (nombreEle.equals(ele.getNombre())) {
						if (haceMatchArbol(c, ele, elementos, aplicacion)) {
							flagNoVisible = true;
							itrP = permisos.iterator();

							while (itrP.hasNext()) {
								p = itrP.next();

								// Every permission for the element is checked. One H makes it
								// visible even when a D is also present, and that D still disables
								// it.
								if (p.getElementoPermiso() != null && p.getElementoPermiso().getSecelementoid() != null
										&& p.getElementoPermiso().getSecelementoid().equals(ele.getSecelementoid())) {
									if (p.getPermiso().equals(SeguridadWeb.PERMISO_HABILITADO))
										flagNoVisible = false;
									if (p.getPermiso().equals(SeguridadWeb.PERMISO_DESHABILITADO) && seteaDeshabilitado(c, true)) {
										flagNoVisible = false;
									}
								}
							}

							// Components whose setVisible throws UnsupportedOperationException get
							// the attribute visible=NO instead.
							try {
								if (flagNoVisible)
									c.setVisible(false);
							} catch (UnsupportedOperationException e) {
								c.setAttribute("visible", "NO");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including reflection errors from setDisabled, is logged and rethrown
			// with a generic message. Components already changed stay changed.
			log.error(e.getMessage(), e);
			throw new ExcepcionSeguridad("Ocurrio un error al obtener los permisos del usuario, consulte a su administrador", e);
		}

	}

	/**
	 * Genera todos los componentes de seguridad de cualquier componente del
	 * Framework ZK, esto para ocultar todos los componentes en caso de que el
	 * usuario no tenga permisos para visualizarlos, si el usuario tiene
	 * permisos de solo lectura, entonces a todos los componentes, o todos los
	 * que se puedan, se aplica la propiedad Disabled = true, para que no se
	 * puedan efectuar interacciones directas a ese componente en específico.
	 * 
	 * 
	 * 
	 * @param permisos
	 *            Permisos del usuario que de le generan por medio del método
	 *            obtenerPermisos()
	 * @param elementos
	 *            Elementos de la Aplicación, esta lista se debe de obtener del
	 *            método obtenerElementosApp() de la clase SeguridadWeb
	 * @param comp
	 *            El Componente al cual se le desea aplicar la seguridad, puede
	 *            ser una Ventana, ó un tabbox, al que se desea proteger, entre
	 *            otros.
	 * @param usr
	 *            El Usuario actual
	 * @param secaplicacionid
	 *            El ID de la Aplicación
	 * @param aplicacion
	 *            La Aplicación
	 * @throws StatementException
	 * @throws SQLException
	 * @throws ExcepcionSeguridad
	 */
	public void generacionComponentesSeguridad(List<PermisosGenerales> permisos, List<Elemento> elementos,
			org.zkoss.zk.ui.Component comp, Usuario usr, BigDecimal secaplicacionid, Aplicacion aplicacion) throws ExcepcionSeguridad, SQLException, StatementException {
		// Same matching and deny-by-default rules as the DataSource overload.
		componentesPag = new ArrayList<org.zkoss.zk.ui.Component>();
		org.zkoss.zk.ui.Component c;
		String nombreEle;
		obtenerCompsHijos(comp);
		try {

			Iterator<Elemento> itrE = elementos.iterator();

			// Comparación de las listas de permisos y la de componentes de la
			// página
			Iterator<org.zkoss.zk.ui.Component> itrH;
			Iterator<PermisosGenerales> itrP;

			Elemento ele;
			PermisosGenerales p;
			boolean flagNoVisible;

			while (itrE.hasNext()) {
				ele = itrE.next();
				itrH = componentesPag.iterator();
				while (itrH.hasNext()) {
					c = itrH.next();
					nombreEle = c.getId();
					if (nombreEle.equals(ele.getNombre())) {
						if (haceMatchArbol(c, ele, elementos, aplicacion)) {
							flagNoVisible = true;
							itrP = permisos.iterator();
							while (itrP.hasNext()) {
								p = itrP.next();
								if (p.getElementoPermiso() != null && p.getElementoPermiso().getSecelementoid() != null
										&& p.getElementoPermiso().getSecelementoid().equals(ele.getSecelementoid())) {
									if (p.getPermiso().equals(SeguridadWeb.PERMISO_HABILITADO))
										flagNoVisible = false;
									if (p.getPermiso().equals(SeguridadWeb.PERMISO_DESHABILITADO) && seteaDeshabilitado(c, true)) {
										flagNoVisible = false;
									}
								}
							}

							try {
								if (flagNoVisible)
									c.setVisible(false);
							} catch (UnsupportedOperationException e) {
								c.setAttribute("visible", "NO");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new ExcepcionSeguridad("Ocurrio un error al obtener los permisos del usuario, consulte a su administrador", e);
		}

	}

	/**
	 * Este metodo es el que hace el matching con todos los nodos de los padres
	 * tanto del elemento de la base de datos, como del componente de la
	 * pantalla: obtiene la ruta de padres de ambos y cuenta cuántos nombres
	 * de la ruta del elemento aparecen en la ruta del componente.
	 * 
	 * @param c
	 *            Componente leído de la aplicación
	 * @param e
	 *            Elemento leído de la base de datos
	 * @param elementos
	 *            Lista total de elementos de la aplicación
	 * @param app
	 *            La Aplicación
	 * @return <code>true</code> si todos los ancestros del elemento se
	 *         encuentran entre los ancestros del componente.
	 */

	private boolean haceMatchArbol(org.zkoss.zk.ui.Component c, Elemento e, List<Elemento> elementos, Aplicacion app) {
		String elemento, componente;
		boolean ret = false;
		rutaComp = new ArrayList<String>();
		rutaEle = new ArrayList<String>();
		Iterator<String> itrE, itrC;
		int contador;
		boolean omitirMnu = false;
		// A menu_dinamico of 1 drops names containing Mnu or Mno from the element path.
		if (app.getMenu_dinamico().compareTo(BigDecimal.ONE) == 0)
			omitirMnu = true;

		obtenerRutaComponente(c);
		obtenerRutaElemento(e, elementos, omitirMnu);
		contador = rutaEle.size();

		itrE = rutaEle.iterator();

		// Example: an element path [btnGuardar, tabDatos, winCli] starts contador at 3. A
		// component path [btnGuardar, tabDatos, winCli, page] brings it to 0 and matches, while
		// one lacking winCli stops at 1 and does not. Order and extra component IDs do not matter.
		while (itrE.hasNext()) {
			elemento = itrE.next();

			itrC = rutaComp.iterator();
			while (itrC.hasNext()) {
				componente = itrC.next();
				if (elemento.equals(componente)) {
					contador--;
					break;
				}
			}
		}
		// An empty element path, where every name was omitted, leaves contador at 0 and matches
		// any component with the same ID.
		if (contador <= 0)
			ret = true;
		return ret;
	}

	/**
	 * Saca la ruta del componente hasta llegar a la raíz, agregando en todo
	 * el recorrido los IDs de los componentes superiores.
	 * 
	 * @param c
	 *            El componente del que se obtiene la ruta
	 */
	private void obtenerRutaComponente(org.zkoss.zk.ui.Component c) {
		// IDs are collected from the component itself up to the root. Components without an ID are
		// skipped and do not break the chain.
		if (c.getId() != null && !c.getId().equals("")) {
			rutaComp.add(c.getId());
		}
		if (c.getParent() != null) {
			obtenerRutaComponente(c.getParent());
		}

	}

	/**
	 * Método que obtiene la ruta de los elementos hasta nodo raíz(ventana o
	 * área). Va obteniendo todos los nombres de los elementos padres hasta
	 * llegar al Mnu.
	 * 
	 * @param e
	 *            El elemento del que se obtiene la ruta
	 * @param elementos
	 *            Lista total de elementos de la aplicación
	 * @param omitirMnu
	 *            Parametro para obtener la ruta de forma dinamica, si es true se omite el Mnu o Mno de la ruta
	 */
	private void obtenerRutaElemento(Elemento e, List<Elemento> elementos, boolean omitirMnu) {
		Elemento elemPadre;
		Iterator<Elemento> itrE;
		if (omitirMnu) {
			// This is a case-sensitive substring test. A dropped name's parents are still
			// followed.
			if (!e.getNombre().contains("Mnu") && !e.getNombre().contains("Mno")) {
				rutaEle.add(e.getNombre());
			}
		} else {
			rutaEle.add(e.getNombre());
		}
		if (e.getSecelementoid_padre() != null) {
			itrE = elementos.iterator();
			while (itrE.hasNext()) {
				elemPadre = itrE.next();
				// The walk stops at the first element carrying the parent ID. If the parent is not
				// in elementos, the path ends there.
				if (elemPadre.getSecelementoid().equals(e.getSecelementoid_padre())) {
					obtenerRutaElemento(elemPadre, elementos, omitirMnu);
					break;
				}
			}
		}
	}

	/**
	 * Método para setear la propiedad de seguridad de deshabilitado
	 * 
	 * @param obj
	 *            El objeto al que se le invoca setDisabled
	 * @param deshabilitado
	 *            El valor a asignar
	 * @return <code>true</code> si encuentra el método para setear la propiedad
	 *         y <code>false</code> en caso contrario
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	private boolean seteaDeshabilitado(Object obj, Boolean deshabilitado) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Method[] metodos = obj.getClass().getMethods();
		Method m = null;
		boolean ret = false;
		for (int i = 0; i < metodos.length; i++) {
			// Every public method named setDisabled is invoked with the Boolean, and the method
			// returns true if at least one exists.
			if (metodos[i].getName().equals("setDisabled")) {
				m = metodos[i];
				m.invoke(obj, deshabilitado);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Agrega a componentesPag todos los componentes descendientes del padre.
	 * 
	 * @param padre
	 *            El componente del que se obtienen los descendientes
	 */
	private void obtenerCompsHijos(org.zkoss.zk.ui.Component padre) {
		List<org.zkoss.zk.ui.Component> hijos = padre.getChildren();

		Iterator<org.zkoss.zk.ui.Component> itrH = hijos.iterator();
		org.zkoss.zk.ui.Component comp;

		while (itrH.hasNext()) {
			comp = itrH.next();
			// Depth-first, with each parent added before its children.
			componentesPag.add(comp);
			obtenerCompsHijos(comp);
		}

	}

}
