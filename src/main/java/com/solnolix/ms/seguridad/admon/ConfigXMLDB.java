/*
 * Loads ConfDB.xml once into static JDOM state and builds SQL fragments from it. Each child of the
 * root names a logical table: its nombre_tabla child gives the physical table name, and its other
 * children map logical column names to physical ones. Every lookup catches any failure, such as a
 * missing element, and rethrows it as ExcepcionSeguridad with its own negative code, so callers
 * get that exception rather than a NullPointerException.
 */
package com.solnolix.ms.seguridad.admon;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;

public class ConfigXMLDB {
	
    /**
     * Set only after both the document and the root are read, so it doubles as the loaded flag;
     * until then every new instance retries the load.
     */
    private static org.jdom.input.SAXBuilder xconstructor = null;
    private static org.jdom.Document xdoc;
    private static org.jdom.Element xroot;

    /**
     * Constructor de la clase ConfigXMLDB.
     *
     * @throws ExcepcionConfiguracionXML
     */
    public ConfigXMLDB() throws ExcepcionConfiguracionXML {
        // Locking on the class keeps two first constructions from parsing at once or seeing the
        // half-reset xdoc and xroot.
        synchronized (ConfigXMLDB.class) {
            if (xconstructor == null) {
                inicializar();
            }
        }
    }

    private void inicializar() throws ExcepcionConfiguracionXML {
    	// el constructor estatico queda puesto solo si el documento carga
    	org.jdom.input.SAXBuilder constructor = new org.jdom.input.SAXBuilder();
        // Clearing first means a failed load leaves no stale tree. Since the constructor then
        // throws, no instance exists that could read the null root.
        xdoc = null;
        xroot = null;
        try {
            /**
             * Se debe de especificar la ruta donde se encuentra el archivo de
             * configuracion de tablas
             */
            try {
                // The first path is resolved four directory levels above this class's package. If
                // that attempt throws NullPointerException, the file is looked up beside the class
                // instead.
                xdoc = constructor.build(this.getClass().
                                          getResource("../../../../ConfDB.xml"));
            } catch (NullPointerException e1) {
                // Si no se encuentra en la ruta relativa, se busca junto a la clase
                xdoc = constructor.build(this.getClass().
                                          getResource("ConfDB.xml"));
            }
            xroot = xdoc.getRootElement();
            xconstructor = constructor;
        } catch (org.jdom.JDOMException e) {
            // Parse errors map to -9020 and read errors to -9021.
            throw new ExcepcionConfiguracionXML(-9020,
                                                "Ocurrio un error al tratar de utilizar el recurso xml.");
        } catch (java.io.IOException e) {
            throw new ExcepcionConfiguracionXML(-9021,
                                                "Ocurrio un error al tratar de acceder al archivo xml.");
        }
    }

    public String obtenerNTabla(String nombreTabla) throws ExcepcionSeguridad {
        String ret = "";
        try {
        	// Example: for a usuarios element whose nombre_tabla child is T_USR and whose id child
        	// is ID_USR, obtenerNTabla("usuarios") returns "T_USR". A missing table or
        	// nombre_tabla element throws -9052.
        	ret = xroot.getChild(nombreTabla).getChild("nombre_tabla").getText();
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9052,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

    public String obtenerCTabla(String nombreTabla,
                                        String nombreCampo) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            // Returns the physical column only, e.g. "ID_USR" for ("usuarios", "id") in the
            // example above.
            ret = xroot.getChild(nombreTabla).getChild(nombreCampo).
                    getText();
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9053,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

    public String obtenerCAsTabla(String nombreTabla,
                                          String nombreCampo) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            // Aliases the physical column back to its logical name, e.g. "ID_USR as id".
            ret = xroot.getChild(nombreTabla).getChild(nombreCampo).getText() +
            " as " + nombreCampo;
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9054,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

    public String obtenerNCAsTabla(String nombreTabla,
                                           String nombreCampo) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            // Qualified and aliased, e.g. "T_USR.ID_USR as id". A failure inside obtenerNTabla is
            // caught here too and reported as -9055, not -9052.
            ret = obtenerNTabla(nombreTabla) + "." +
                    xroot.getChild(nombreTabla).getChild(nombreCampo).getText() +
                    " as " + nombreCampo;
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9055,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

    public String obtenerNCTabla(String nombreTabla,
                                         String nombreCampo) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            // Qualified without an alias, e.g. "T_USR.ID_USR".
            ret = obtenerNTabla(nombreTabla) + "." +
                    xroot.getChild(nombreTabla).getChild(nombreCampo).getText();
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9056,
                                         "Error en la configuracion de base de datos en archivo objetosdb.xml ");
        }
        return ret;
    }

    public String obtenerColsTabla(String nombreTabla) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            // Children come in document order, so the column list follows the order in ConfDB.xml;
            // nombre_tabla is skipped wherever it appears.
            java.util.Iterator i = xroot.getChild(nombreTabla).getChildren().
                                   iterator();
            org.jdom.Element e = null;
            while (i.hasNext()) {
                e = (org.jdom.Element) i.next();
                if (!e.getName().equals("nombre_tabla")) {
                    ret += e.getText() + ", ";
                }
            }

            // Drops the final separator. Columns id=ID_USR and nombre=NOM give "ID_USR, NOM", and
            // a table with only nombre_tabla yields an empty string rather than an error.
            if (ret.endsWith(", ")) {
                ret = ret.substring(0, ret.length() - 2);
            }
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9057,
                                         "Error en la configuracion de base de datos en archivo XML. ");
        }
        return ret;
    }

    public String obtenerColsAsTabla(String nombreTabla) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            java.util.Iterator i = xroot.getChild(nombreTabla).getChildren().
                                   iterator();
            org.jdom.Element e = null;
            while (i.hasNext()) {
                e = (org.jdom.Element) i.next();
                if (!e.getName().equals("nombre_tabla")) {
                    // Example result: "ID_USR as id, NOM as nombre".
                    ret += e.getText() + " as " + e.getName() + ", ";
                }
            }

            if (ret.endsWith(", ")) {
                ret = ret.substring(0, ret.length() - 2);
            }
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9058,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

    public String obtenerNColsAsTabla(String nombreTabla) throws
            ExcepcionSeguridad {
        String ret = "";
        try {
            java.util.Iterator i = xroot.getChild(nombreTabla).getChildren().
                                   iterator();
            org.jdom.Element e = null;
            while (i.hasNext()) {
                e = (org.jdom.Element) i.next();
                if (!e.getName().equals("nombre_tabla")) {
                    // The table name is looked up again for each column; example result
                    // "T_USR.ID_USR as id, T_USR.NOM as nombre".
                    ret += obtenerNTabla(nombreTabla) + "." + e.getText() +
                            " as " + e.getName() + ", ";
                }
            }

            if (ret.endsWith(", ")) {
                ret = ret.substring(0, ret.length() - 2);
            }
        } catch (Exception e) {
            throw new ExcepcionSeguridad(-9059,
                                         "Error en la configuracion de base de datos en archivo XML.");
        }
        return ret;
    }

}
