/*
 * Loads ConfModSec.xml once into static JDOM state, then turns it into a validated
 * ConfiguracionModSec on each obtenerConfiguracion call. Conexion and Cifrado use it to get
 * connection settings and the parameter key. Read errors become -9024. Validation then runs as one
 * else-if chain, so only the first broken rule is reported, each rule with its own code from -9025
 * to -9034.
 */
package com.solnolix.ms.seguridad.admon;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.orm.ServidorLDAP;

public class ConfigXMLModSec {
	
    /**
     * Set only after a successful parse, so it marks the tree as loaded; a failure leaves it null
     * and the next construction tries again.
     */
    private static org.jdom.input.SAXBuilder xconstructor = null;
    private static org.jdom.Document xdoc;
    private static org.jdom.Element xroot;

    /**
     * Constructor de la clase ConfigXMLModSec.
     *
     * @throws ExcepcionConfiguracionXML
     */
    public ConfigXMLModSec() throws ExcepcionConfiguracionXML {
        // Serializes the first load across threads; once the tree is loaded, later constructions
        // skip initialization.
        synchronized (ConfigXMLModSec.class) {
            if (xconstructor == null) {
                inicializar();
            }
        }
    }

    private void inicializar() throws ExcepcionConfiguracionXML {
        // el constructor estatico queda puesto solo si el documento carga
        org.jdom.input.SAXBuilder constructor = new org.jdom.input.SAXBuilder();
        xdoc = null;
        xroot = null;
        try {
            /**
             * El archivo de configuracion del modulo de seguridad se busca en
             * el classpath
             */
            xdoc = constructor.build(Thread.currentThread().
                                             getContextClassLoader().getResource("ConfModSec.xml"));
            xroot = xdoc.getRootElement();
            xconstructor = constructor;
        } catch (org.jdom.JDOMException e) {
            throw new ExcepcionConfiguracionXML(-9022,
                                                "currio un error al tratar de utilizar el recurso xml.");
        } catch (java.io.IOException e) {
            throw new ExcepcionConfiguracionXML(-9023,
                                                "Ocurrio un error al tratar de acceder al archivo xml.");
        }
    }

    /**
     * Lee y valida la configuracion del modulo de seguridad.
     *
     * @return ConfiguracionModSec
     * @throws ExcepcionConfiguracionXML
     */
    public ConfiguracionModSec obtenerConfiguracion() throws ExcepcionConfiguracionXML {
        ConfiguracionModSec conf = new ConfiguracionModSec();
        try {
            // Every element read with getChild(...).getText() must exist, including conf_jdbc and
            // conf_jndi whatever the connection type, or the NullPointerException becomes -9024.
            // Only clave_parametros uses getChildText, so it stays null when absent.
            conf.setTipoConexion(xroot.getChild("tipo_conexion").getText());
            conf.setUrlJDBC(xroot.getChild("conf_jdbc").getChild("url").getText());
            conf.setUsuarioJDBC(xroot.getChild("conf_jdbc").getChild("usuario").getText());
            conf.setClaveJDBC(xroot.getChild("conf_jdbc").getChild("clave").getText());
            conf.setManejadorJDBC(xroot.getChild("conf_jdbc").
                                          getChild("driver_manager").getText());
            conf.setNombreJNDI(xroot.getChild("conf_jndi").getChild("nombre_jndi").getText());
            conf.setAutenticaLDAP(xroot.getChild("conf_autenticacion").getChild("autentica_ldap").getText());
            conf.setAutenticaModSec(xroot.getChild("conf_autenticacion").getChild("autentica_modsec").getText());
            conf.setPrioridad(xroot.getChild("conf_autenticacion").getChild("prioridad").getText());
            conf.setHoraSistema(xroot.getChild("hora_sistema").getText());
            conf.setClaveParametros(xroot.getChildText("clave_parametros"));
        } catch (Exception e) {
            throw new ExcepcionConfiguracionXML(-9024,
                                                "Error en la configuracion de modulo de seguridad en archivo XML.");
        }
        // Values are compared exactly as written, with no trimming or case folding, so " JDBC" or
        // "jdbc" is rejected with -9025.
        String aux = conf.getTipoConexion();
        if (aux == null || aux.equals("") ||
            (!aux.equals(ConfiguracionModSec.TCJNDI) &&
             !aux.equals(ConfiguracionModSec.TCJDBC))) {
            throw new ExcepcionConfiguracionXML(-9025,
                                                "Error en configuracion de XML. Tipo de conexion es requerido y su valor debe de ser " +
                                                ConfiguracionModSec.TCJDBC +
                                                " o " +
                                                ConfiguracionModSec.TCJNDI);
        } else if (aux.equals(ConfiguracionModSec.TCJDBC) &&
                   (conf.getUrlJDBC() == null ||
                    conf.getUrlJDBC().equals("") ||
                    conf.getUsuarioJDBC() == null ||
                    conf.getUsuarioJDBC().equals("") ||
                    conf.getManejadorJDBC() == null ||
                    conf.getManejadorJDBC().equals("") ||
                    conf.getClaveJDBC() == null || conf.getClaveJDBC().equals(""))) {
            throw new ExcepcionConfiguracionXML(-9026,
                                                "Error en configuracion de XML. El tipo de conexion es por " +
                                                ConfiguracionModSec.TCJDBC +
                                                ", debe de configurar URL, Usuario y Clave.");
        } else if (!aux.equals(ConfiguracionModSec.TCJDBC) &&
                   (conf.getNombreJNDI() == null ||
                    conf.getNombreJNDI().equals(""))) {
            throw new ExcepcionConfiguracionXML(-9027,
                                                "Error en configuracion de XML. El tipo de conexion es por " +
                                                ConfiguracionModSec.TCJNDI +
                                                ", debe de configurar nombre de JNDI.");
        } else if (conf.getAutenticaLDAP() == null ||
                   (!conf.getAutenticaLDAP().equals("SI") &&
                    !conf.getAutenticaLDAP().equals("NO"))) {
            throw new ExcepcionConfiguracionXML(-9028,
                                                "Error en configuracion de XML. La configuracion de autenticacion LDAP es requerida. Los valores permitidos son " +
                                                "\"SI\" o \"NO\"");
        } else if (conf.getAutenticaModSec() == null ||
                   (!conf.getAutenticaModSec().equals("SI") &&
                    !conf.getAutenticaModSec().equals("NO"))) {
            throw new ExcepcionConfiguracionXML(-9029,
                                                "Error en configuracion de XML. La configuracion de autenticacion ModSec es requerida. Los valores permitidos son " +
                                                "\"SI\" o \"NO\"");
        } else if (conf.getHoraSistema() == null ||
                   conf.getHoraSistema().trim().equals("")) {
            throw new ExcepcionConfiguracionXML(-9030,
                                                "Error en configuracion de XML. No se ha especificado query para obtener hora del sistema.");
        } else if (conf.getAutenticaLDAP().equals("NO") &&
                   conf.getAutenticaModSec().equals("NO")) {
            throw new ExcepcionConfiguracionXML(-9031,
                                                "Error en configuracion de XML. Debe de indicar por lo menos un metodo " +
                                                "de autenticacion.  Por lo menos uno de estos debe de tener el valor " +
                                                "\"SI\" ");
        } else if (conf.getPrioridad() == null ||
                   conf.getPrioridad().equals("") ||
                   (!conf.getPrioridad().equals(ConfiguracionModSec.PRILDAP) &&
                    !conf.getPrioridad().equals(ConfiguracionModSec.PRIMODSEC))) {
            throw new ExcepcionConfiguracionXML(-9032,
                                                "Error en configuracion de XML. Debe de indicar una prioridad de autenticacion. " +
                                                " Los valores permitidos son " + ConfiguracionModSec.PRILDAP +
                                                " o " + ConfiguracionModSec.PRIMODSEC);
        } else if (conf.getAutenticaLDAP().equals("SI")) {
            java.util.Iterator i = xroot.getChild("conf_ldap").getChildren().
                                   iterator();
            java.util.List<ServidorLDAP> servidores = new java.util.ArrayList<ServidorLDAP> ();
            org.jdom.Element elem = null;
            ServidorLDAP server = null;
            while (i.hasNext()) {
                elem = (org.jdom.Element) i.next();
                // Children of conf_ldap with other names are ignored. Each servidor element must
                // itself hold sufijo, servidor, puerto and version.
                if (elem.getName().equals("servidor")) {
                    server = new ServidorLDAP();
                    server.setSufijo(elem.getChild("sufijo").getText());
                    server.setServidor(elem.getChild("servidor").getText());
                    server.setPuerto(elem.getChild("puerto").getText());
                    server.setVersion(elem.getChild("version").getText());
                    if (server.getSufijo() == null ||
                        server.getSufijo().equals("") ||
                        server.getServidor() == null ||
                        server.getServidor().equals("") ||
                        server.getPuerto() == null ||
                        server.getPuerto().equals("") ||
                        server.getVersion() == null ||
                        server.getVersion().equals("")) {
                        throw new ExcepcionConfiguracionXML(-9033,
                                "Error en configuracion de XML. Los campos de configuracion de servidor de LDAP no pueden estar vacios. ");
                    }
                    servidores.add(server);
                }
            }
            // An LDAP setup with no servidor element, such as an empty conf_ldap, fails with
            // -9034.
            if (servidores.size() < 1) {
                throw new ExcepcionConfiguracionXML(-9034,
                                                    "Error en configuracion de XML. Debe de configurar al menos un servidor de LDAP para autenticacion. ");
            }
            conf.setServidoresLDAP(servidores);
        }
        return conf;
    }

}
