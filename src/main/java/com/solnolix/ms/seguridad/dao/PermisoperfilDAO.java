/*
 * Reads and writes rows of the sec_permiso_perfil table, where each row gives a profile either a
 * permission value on an element (secelementoid) or a link to another profile
 * (secperfilid_permiso). Insert, update and delete go through SQLSentences and then write a
 * bitácora entry through BitacoraDAO on the same connection, reading the prior row first where one
 * exists. The read methods load a profile's rows plus the matching elements and linked profiles of
 * the same application, turn them into PermisosGenerales, and follow profile links recursively so
 * that permissions reached through a link are flagged as inherited. The cont argument carries the
 * recursion depth: public callers pass 0, and in the obtenerPermisosGeneralXPerfil methods only
 * the call that raises it to 1 prunes overlapping entries. No method here opens, commits or closes
 * the connection; the caller owns it.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Perfil;
import com.solnolix.ms.seguridad.orm.Permisoperfil;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

/**
 * Instances hold no per-call state; every helper DAO and filter list is created inside the method
 * that uses it, so one instance can serve several calls.
 */
public class PermisoperfilDAO {

    /**
     * Static, so it is shared by all instances; each constructor call reassigns it with the logger
     * of the runtime class, and it stays null until the first instance is built.
     */
    public static Logger log = null;

    public PermisoperfilDAO() {
        log = Logger.getLogger(this.getClass());
    }

    /**
     * Crea secuencia
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        // Takes the next value of sec_permiso_perfil_SQ by selecting it from dual, which is Oracle
        // SQL; each call consumes one sequence value whether or not the caller later uses it.
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select sec_permiso_perfil_SQ.nextval from dual");
            // The query yields one row, and the value is read from its first column as a
            // BigDecimal.
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            // Runs even when the query throws, and closeQuietly accepts the still-null result set
            // in that case, so the statement is closed on every path.
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    /**
     * Operacion base 
     * Agrega una Permisoperfil
     *
     * @param conn
     * @param permisoperfil
     * @param usuario
     * @throws SQLException
     */
    public void insert(Connection conn, Permisoperfil permisoperfil, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        // Inserta en la base de datos
        SQLSentences.doInsertStatement(conn, permisoperfil, "sec_permiso_perfil");

        // Inserta en bitacora
        BitacoraDAO bitacora = new BitacoraDAO();
        // The bitácora takes the primary key as an array; its single entry is whatever id the
        // object carries at call time, so that id must be set before insert is called. The null
        // prior image marks the entry as a creation.
        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = permisoperfil.getSecpermisoperfilid();
        bitacora.generaBitacora(conn, null, permisoperfil, usuario, "sec_permiso_perfil", "INSERTAR", llaves);
    }

    /**
     * Operacion base 
     * Actualiza una Permisoperfil
     *
     * @param conn
     * @param permisoperfil
     * @param usuario
     * @throws SQLException
     */
    public void update(Connection conn, Permisoperfil permisoperfil, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        // The stored row is read before the update so the bitácora gets both the old and the new
        // image; reading it afterwards would return the new values. If no row has that id, ant is
        // null.
        Permisoperfil ant = obtenerPermisoperfil(conn, permisoperfil.getSecpermisoperfilid());
        // Column names passed to SQLSentences as the key of the row to update.
        String[] ids = {"secpermisoperfilid"};

        // Actualiza en la base de datos
        SQLSentences.doUpdateStatement(conn, permisoperfil, "sec_permiso_perfil", ids);

        // Inserta en bitacora
        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = permisoperfil.getSecpermisoperfilid();
        BitacoraDAO bitacora = new BitacoraDAO();
        // Logged as MODIFICAR with the prior image first and the object as written second.
        bitacora.generaBitacora(conn, ant, permisoperfil, usuario, "sec_permiso_perfil", "MODIFICAR", llaves);
    }

    /**
     * Operacion base 
     * Borra una Permisoperfil
     *
     * @param conn
     * @param permisoperfil
     * @param usuario
     * @throws SQLException
     */
    public void delete(Connection conn, Permisoperfil permisoperfil, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        // The row is read before it is deleted, since afterwards it no longer exists and the
        // bitácora could not record what was removed.
        Permisoperfil ant = obtenerPermisoperfil(conn, permisoperfil.getSecpermisoperfilid());
        String[] ids = {"secpermisoperfilid"};

        // Borra en la base de datos
        SQLSentences.doDeleteStatement(conn, permisoperfil, "sec_permiso_perfil", ids);

        // Inserta en bitacora
        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = permisoperfil.getSecpermisoperfilid();
        BitacoraDAO bitacora = new BitacoraDAO();
        // The new image is null, marking the entry as a removal; the key is still taken from the
        // object passed in.
        bitacora.generaBitacora(conn, ant, null, usuario, "sec_permiso_perfil", "ELIMINAR", llaves);
    }

    /**
     * Operacion base
     * Consulta las Permisoperfil dado un query
     *
     * @param conn
     * @param query
     * @return
     * @throws SQLException
     */
    public List<Permisoperfil> select(Connection conn, String query) throws SQLException, StatementException {
        // Ejecuta query
        return SQLSentences.doSelectStatement(conn, Permisoperfil.class, query);
    }

    /**
     * Operacion base
     * Consulta las Permisoperfil que hagan match con los filtros
     *
     * @param conn
     * @param filtros
     * @param orden
     * @return
     * @throws SQLException
     */
    public List<Permisoperfil> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        // Ejecuta query
        return SQLSentences.doSelectStatement(conn, Permisoperfil.class, "sec_permiso_perfil", filtros, orden);
    }

    /**
     * Operacion base
     * Consulta las Permisoperfil que hagan match con los filtros por paginacion
     *
     * @param conn
     * @param filtros
     * @param orden
     * @return
     * @throws SQLException
     */
    public List<Permisoperfil> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        // Ejecuta query
        return SQLSentences.doSelectStatement(conn, Permisoperfil.class, "sec_permiso_perfil", min, max, filtros, orden);
    }

    /**
     * Operacion base Cuenta las
     * Permisoperfil dados los criterios de
     * filtros
     *
     * @param conn
     * @param filtros
     * @return
     * @throws SQLException
     */
    public BigDecimal count(Connection conn, List<Filter> filtros) throws SQLException, StatementException {
        // Ejecuta query
        return SQLSentences.doCount(conn, "sec_permiso_perfil", filtros);
    }

    /**
     * Flattens a profile into element permissions: each element row becomes one entry, and each
     * link row is replaced by the entries of the linked profile, gathered by recursion. Link rows
     * themselves produce no entry. cont is the depth of the caller and is raised by one here.
     */
    public List<PermisosGenerales> obtenerPermisosHeredadosXPerfil(Connection conn, Perfil perfil, int cont)
            throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // A null profile gives null rather than an empty list, unlike a profile with no rows.
        if (perfil == null) {
            return null;
        } else {
            // Every row of this profile, whatever application its element or linked profile
            // belongs to; the two queries below decide which of them can be matched.
            List<Permisoperfil> per = obtenerPermisosXPerfil(conn, perfil.getSecperfilid());
            PermisosGenerales secpermgen = null;
            PerfilDAO perfiles = new PerfilDAO();
            ElementoDAO elementos = new ElementoDAO();
            // The raised value drives the heredado flag below: a public call with 0 becomes 1 and
            // yields direct entries, while each level reached through a link sees 2, 3 and so on.
            cont++;

            List<Filter> filtrosElems = new ArrayList<Filter>();
            filtrosElems.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
            // Elements of the profile's application whose id appears in this profile's rows,
            // ordered by id; a row whose element lies in another application finds no match and is
            // skipped.
            filtrosElems.add(new Filter("secelementoid", "in", " select secelementoid from sec_permiso_perfil " +
                    "where secperfilid = " + perfil.getSecperfilid()));
            List<Order> ordenPerfil = new ArrayList<Order>();
            ordenPerfil.add(new Order("secelementoid", "asc"));
            List<Elemento> elems = elementos.select(conn, filtrosElems, ordenPerfil);

            List<Filter> filtrosPerfil = new ArrayList<Filter>();
            filtrosPerfil.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
            // Linked profiles are narrowed the same way, to those named in secperfilid_permiso of
            // this profile's rows and belonging to the same application.
            filtrosPerfil.add(new Filter("secperfilid", "in", " select secperfilid_permiso from sec_permiso_perfil " +
                    "where secperfilid = " + perfil.getSecperfilid()));
            List<Order> ordenPerfiles = new ArrayList<Order>();
            ordenPerfiles.add(new Order("secperfilid", "asc"));
            List<Perfil> perfilesPerm = perfiles.select(conn, filtrosPerfil, ordenPerfiles);
            if (per != null) {
                for (Iterator iterator = per.iterator(); iterator.hasNext(); ) {
                    Permisoperfil secpermiso = (Permisoperfil) iterator.next();

                    // A row with secperfilid_permiso set is a link; otherwise it is read as an
                    // element permission.
                    if (secpermiso.getSecperfilid_permiso() != null) {
                        for (Iterator iterator2 = perfilesPerm.iterator(); iterator2.hasNext(); ) {
                            Perfil per1 = (Perfil) iterator2.next();
                            if (per1.getSecperfilid().equals(secpermiso.getSecperfilid_permiso())) {
                                // The already raised cont is passed on, so depth grows by one per
                                // link. Only the first matching profile is followed, and a link
                                // whose profile was not loaded adds nothing.
                                ret.addAll(obtenerPermisosHeredadosXPerfil(conn, per1, cont));
                                break;
                            }
                        }
                    } else {
                        // Linear search through the loaded elements; the first whose id equals the
                        // row's element id is used.
                        for (Iterator iterator2 = elems.iterator(); iterator2.hasNext(); ) {
                            Elemento elem = (Elemento) iterator2.next();
                            if (elem.getSecelementoid().equals(secpermiso.getSecelementoid())) {
                                secpermgen = new PermisosGenerales();
                                secpermgen.setElementoPermiso(elem);
                                secpermgen.setPermiso(secpermiso.getPermiso());
                                secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisoperfilid());
                                // Worked example: called with 0, cont is 1 here and the entry is
                                // direct (false); called with 1, as obtenerPermisosGeneralXPerfil
                                // does, cont is 2 and every entry, including those deeper down, is
                                // marked inherited (true).
                                secpermgen.setHeredado((cont != 1));
                                secpermgen.setCreado_el(secpermiso.getCreado_el());
                                secpermgen.setCreado_por(secpermiso.getCreado_por());
                                secpermgen.setModificado_el(secpermiso.getModificado_el());
                                secpermgen.setModificado_por(secpermiso.getModificado_por());
                                ret.add(secpermgen);
                                break;
                            }
                        }
                    }
                }
                // The list holds entries in row order, with a link's flattened entries placed
                // where the link row was.
                return ret;
            } else {
                // An empty list is returned when the row query gives null.
                return ret;
            }
        }
    }

    /**
     * Same flattening as obtenerPermisosHeredadosXPerfil, with each element entry also stamped
     * with the country data of secaplicacionpaisid; the same id is passed unchanged down the
     * recursion.
     */
    public List<PermisosGenerales> obtenerPermisosHeredadosXPerfilxPais(Connection conn, Perfil perfil,
                                                                        int cont,
                                                                        BigDecimal secaplicacionpaisid
    ) throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        if (perfil == null) {
            return null;
        } else {
            // As in the variant without country, the rows are narrowed below to elements and
            // linked profiles of the profile's application.
            List<Permisoperfil> per = obtenerPermisosXPerfil(conn, perfil.getSecperfilid());
            PermisosGenerales secpermgen = null;
            PerfilDAO perfiles = new PerfilDAO();
            ElementoDAO elementos = new ElementoDAO();
            // Depth is raised before any entry is built, so an entry's heredado flag reflects this
            // call's level.
            cont++;

            List<Filter> filtrosElems = new ArrayList<Filter>();
            filtrosElems.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
            filtrosElems.add(new Filter("secelementoid", "in", " select secelementoid from sec_permiso_perfil " +
                    "where secperfilid = " + perfil.getSecperfilid()));
            List<Order> ordenPerfil = new ArrayList<Order>();
            ordenPerfil.add(new Order("secelementoid", "asc"));
            List<Elemento> elems = elementos.select(conn, filtrosElems, ordenPerfil);

            List<Filter> filtrosPerfil = new ArrayList<Filter>();
            filtrosPerfil.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
            filtrosPerfil.add(new Filter("secperfilid", "in", " select secperfilid_permiso from sec_permiso_perfil " +
                    "where secperfilid = " + perfil.getSecperfilid()));
            List<Order> ordenPerfiles = new ArrayList<Order>();
            ordenPerfiles.add(new Order("secperfilid", "asc"));
            List<Perfil> perfilesPerm = perfiles.select(conn, filtrosPerfil, ordenPerfiles);
            if (per != null) {
                // The country view is read once per call, and only when the profile has rows;
                // every entry built at this level shares its values.
                AplicacionPaisVW appPais = new AplicacionPaisvwDAO().obtenerPaisAplicacion(conn, secaplicacionpaisid);
                for (Iterator iterator = per.iterator(); iterator.hasNext(); ) {
                    Permisoperfil secpermiso = (Permisoperfil) iterator.next();

                    if (secpermiso.getSecperfilid_permiso() != null) {
                        for (Iterator iterator2 = perfilesPerm.iterator(); iterator2.hasNext(); ) {
                            Perfil per1 = (Perfil) iterator2.next();
                            if (per1.getSecperfilid().equals(secpermiso.getSecperfilid_permiso())) {
                                // Recursion keeps the same app-country id, so inherited entries
                                // carry the same country data as direct ones.
                                ret.addAll(obtenerPermisosHeredadosXPerfilxPais(conn, per1, cont, secaplicacionpaisid));
                                break;
                            }
                        }
                    } else {
                        for (Iterator iterator2 = elems.iterator(); iterator2.hasNext(); ) {
                            Elemento elem = (Elemento) iterator2.next();
                            if (elem.getSecelementoid().equals(secpermiso.getSecelementoid())) {
                                secpermgen = new PermisosGenerales();
                                secpermgen.setElementoPermiso(elem);
                                secpermgen.setPermiso(secpermiso.getPermiso());
                                secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisoperfilid());
                                // Direct only when this call raised cont from 0 to 1.
                                secpermgen.setHeredado((cont != 1));
                                secpermgen.setCreado_el(secpermiso.getCreado_el());
                                secpermgen.setCreado_por(secpermiso.getCreado_por());
                                secpermgen.setModificado_el(secpermiso.getModificado_el());
                                secpermgen.setModificado_por(secpermiso.getModificado_por());
                                // Area code, country name and app-country id all come from the
                                // looked-up view, not from the parameter.
                                secpermgen.setCodArea(appPais.getCod_area());
                                secpermgen.setPais(appPais.getNombre_pais());
                                secpermgen.setSecaplicacionpaisid(appPais.getSecaplicacionpaisid());
                                ret.add(secpermgen);
                                break;
                            }
                        }
                    }
                }
                return ret;
            } else {
                return ret;
            }
        }
    }

    /**
     * Builds the full permission list of a profile for one app-country: one entry per row of the
     * profile, link rows included, plus the inherited element entries of each linked profile. When
     * the call is top level (cont passed as 0), direct element rows then override inherited ones
     * and inherited entries for the same element are merged.
     */
    public List<PermisosGenerales> obtenerPermisosGeneralXPerfil(Connection conn, Perfil perfil,
                                                                 int cont, BigDecimal secaplicacionpaisid)
            throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // perfil is dereferenced here without a null check, so it must not be null.
        List<Permisoperfil> per = obtenerPermisosXPerfil(conn, perfil.getSecperfilid());
        PermisosGenerales secpermgen = null;
        PerfilDAO perfiles = new PerfilDAO();
        ElementoDAO elementos = new ElementoDAO();
        // After this step cont is 1 exactly when the caller passed 0, which is the only case in
        // which the pruning below runs.
        cont++;
        List<Permisoperfil> perDirectos = null;
        if (cont == 1) {
            // Created only at top level; the pruning below is also gated on cont == 1, so it never
            // meets a null list.
            perDirectos = new ArrayList<Permisoperfil>();
        }
        List<Filter> filtrosElems = new ArrayList<Filter>();
        filtrosElems.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosElems.add(new Filter("secelementoid", "in", " select secelementoid from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfil = new ArrayList<Order>();
        ordenPerfil.add(new Order("secelementoid", "asc"));
        List<Elemento> elems = elementos.select(conn, filtrosElems, ordenPerfil);

        List<Filter> filtrosPerfil = new ArrayList<Filter>();
        filtrosPerfil.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosPerfil.add(new Filter("secperfilid", "in", " select secperfilid_permiso from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfiles = new ArrayList<Order>();
        ordenPerfiles.add(new Order("secperfilid", "asc"));
        List<Perfil> perfilesPerm = perfiles.select(conn, filtrosPerfil, ordenPerfiles);
        if (per != null) {
            // Read once per call and only when rows exist; supplies the country name and area code
            // for every entry at this level.
            AplicacionPaisVW appPais = new AplicacionPaisvwDAO().obtenerPaisAplicacion(conn, secaplicacionpaisid);
            for (Iterator iterator = per.iterator(); iterator.hasNext(); ) {
                Permisoperfil secpermiso = (Permisoperfil) iterator.next();
                // A fresh entry per row, so each row, whether link or element, yields exactly one
                // entry of its own.
                secpermgen = new PermisosGenerales();
                if (secpermiso.getSecperfilid_permiso() != null) {
                    for (Iterator iterator2 = perfilesPerm.iterator(); iterator2.hasNext(); ) {
                        Perfil per1 = (Perfil) iterator2.next();
                        if (per1.getSecperfilid().equals(secpermiso.getSecperfilid_permiso())) {
                            // The link entry records the linked profile, and the linked profile's
                            // element entries are added to the list before the link entry itself.
                            secpermgen.setPerfilPermiso(per1);
                            // Starting the recursion at 1 makes every entry it returns inherited
                            // (its cont becomes 2 or more), which the merge below relies on.
                            ret.addAll(obtenerPermisosHeredadosXPerfilxPais(conn, per1, 1, secaplicacionpaisid));
                            break;
                        }
                    }
                } else {
                    for (Iterator iterator2 = elems.iterator(); iterator2.hasNext(); ) {
                        Elemento elem = (Elemento) iterator2.next();
                        if (elem.getSecelementoid().equals(secpermiso.getSecelementoid())) {
                            secpermgen.setElementoPermiso(elem);
                            break;
                        }
                    }
                }
                // Common fields are filled for both kinds of row; a link row whose profile was not
                // loaded, or an element row whose element was not loaded, still yields an entry
                // but with neither the profile nor the element set.
                secpermgen.setPermiso(secpermiso.getPermiso());
                secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisoperfilid());
                secpermgen.setHeredado((cont != 1));
                secpermgen.setCreado_el(secpermiso.getCreado_el());
                secpermgen.setCreado_por(secpermiso.getCreado_por());
                secpermgen.setModificado_el(secpermiso.getModificado_el());
                secpermgen.setModificado_por(secpermiso.getModificado_por());
                // The app-country id comes from the parameter, while name and area code come from
                // the view read above.
                secpermgen.setSecaplicacionpaisid(secaplicacionpaisid);
                secpermgen.setPais(appPais.getNombre_pais());
                secpermgen.setCodArea(appPais.getCod_area());
                ret.add(secpermgen);
            }
        }
        PermisosGenerales perm = null;
        PermisosGenerales permAux = null;
        // Pruning happens once, at the top level, after all recursion has returned, so it sees the
        // whole flattened list.
        if (cont == 1) {
            if (per != null) {
                perDirectos.addAll(per);
            }
            if (perDirectos.size() > 0) {
                for (Iterator iterator = perDirectos.iterator(); iterator.hasNext(); ) {
                    Permisoperfil permisoD = (Permisoperfil) iterator.next();
                    // A direct element row overrides every other entry not flagged by
                    // esPermisoPerfil for the same element. Example: direct row id 10 and
                    // inherited entry id 20, both for element 5: entry 20 is removed, entry 10
                    // stays because its id matches.
                    if (permisoD.getSecelementoid() != null) {
                        for (int i = 0; i < ret.size(); i++) {
                            perm = ret.get(i);
                            if (!perm.getSecpermisoperfilid().equals(permisoD.getSecpermisoperfilid()) &&
                                    !perm.esPermisoPerfil() &&
                                    perm.getElementoPermiso().getSecelementoid().equals(permisoD.getSecelementoid())
                            ) {
                                // Removing shifts the next entry into position i, so i is stepped
                                // back to check that entry too.
                                ret.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            // Pairwise merge of inherited element entries for the same element with different ids;
            // direct entries (heredado false) and entries flagged by esPermisoPerfil are left
            // alone.
            for (int i = 0; i < ret.size(); i++) {
                perm = ret.get(i);
                for (int j = 0; j < ret.size(); j++) {
                    permAux = ret.get(j);
                    // Example: inherited ids 20 (H) and 30 (another value) for element 5: at i=0,
                    // j=1, 30 is removed. If both carry the same value, 20 is removed, i becomes
                    // -1, and the next pass finds 30 with no partner, so one survives. Different
                    // values, neither H, keep both.
                    if (!perm.esPermisoPerfil() && !permAux.esPermisoPerfil() &&
                            perm.getElementoPermiso().getSecelementoid().equals(permAux.getElementoPermiso().getSecelementoid()) &&
                            !perm.getSecpermisoperfilid().equals(permAux.getSecpermisoperfilid())
                            && perm.esHeredado() && permAux.esHeredado()
                    ) {
                        // An H value on perm wins: the partner is dropped and perm stays, so the
                        // scan over j continues for perm.
                        if (perm.getPermiso().equals("H")) {

                            ret.remove(j);
                            // perm se corre un lugar si el quitado estaba antes
                            if (j < i) {
                                i--;
                            }
                            j--;
                        } else if (permAux.getPermiso().equals("H") ||
                                perm.getPermiso().equals(permAux.getPermiso())) {
                            // perm yields when the partner holds H or the same value; when values
                            // are equal the later entry is the one kept.
                            ret.remove(i);
                            i--;
                            // perm ya no esta en la lista
                            break;
                        }
                    }
                }
            }
            // Only the top-level call reaches here; the list has been pruned and merged.
            return ret;
        } else {
            // Deeper calls return the list as built, with no pruning or merging.
            return ret;
        }
    }

    /**
     * Same build, override and merge as the country-aware overload above, but without country
     * fields; linked profiles are flattened through obtenerPermisosHeredadosXPerfil.
     */
    public List<PermisosGenerales> obtenerPermisosGeneralXPerfil(Connection conn, Perfil perfil,
                                                                 int cont)
            throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // As in the overload above, perfil must not be null because it is dereferenced here.
        List<Permisoperfil> per = obtenerPermisosXPerfil(conn, perfil.getSecperfilid());
        PermisosGenerales secpermgen = null;
        PerfilDAO perfiles = new PerfilDAO();
        ElementoDAO elementos = new ElementoDAO();
        cont++;
        List<Permisoperfil> perDirectos = null;
        if (cont == 1) {
            perDirectos = new ArrayList<Permisoperfil>();
        }
        List<Filter> filtrosElems = new ArrayList<Filter>();
        filtrosElems.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosElems.add(new Filter("secelementoid", "in", " select secelementoid from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfil = new ArrayList<Order>();
        ordenPerfil.add(new Order("secelementoid", "asc"));
        List<Elemento> elems = elementos.select(conn, filtrosElems, ordenPerfil);

        List<Filter> filtrosPerfil = new ArrayList<Filter>();
        filtrosPerfil.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosPerfil.add(new Filter("secperfilid", "in", " select secperfilid_permiso from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfiles = new ArrayList<Order>();
        ordenPerfiles.add(new Order("secperfilid", "asc"));
        List<Perfil> perfilesPerm = perfiles.select(conn, filtrosPerfil, ordenPerfiles);
        if (per != null) {
            for (Iterator iterator = per.iterator(); iterator.hasNext(); ) {
                Permisoperfil secpermiso = (Permisoperfil) iterator.next();
                secpermgen = new PermisosGenerales();
                if (secpermiso.getSecperfilid_permiso() != null) {
                    for (Iterator iterator2 = perfilesPerm.iterator(); iterator2.hasNext(); ) {
                        Perfil per1 = (Perfil) iterator2.next();
                        if (per1.getSecperfilid().equals(secpermiso.getSecperfilid_permiso())) {
                            secpermgen.setPerfilPermiso(per1);
                            // Starting at 1 makes all returned entries inherited, which is the
                            // condition the merge below checks.
                            ret.addAll(obtenerPermisosHeredadosXPerfil(conn, per1, 1));
                            break;
                        }
                    }
                } else {
                    for (Iterator iterator2 = elems.iterator(); iterator2.hasNext(); ) {
                        Elemento elem = (Elemento) iterator2.next();
                        if (elem.getSecelementoid().equals(secpermiso.getSecelementoid())) {
                            secpermgen.setElementoPermiso(elem);
                            break;
                        }
                    }
                }
                secpermgen.setPermiso(secpermiso.getPermiso());
                secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisoperfilid());
                // True for every entry unless the caller passed 0.
                secpermgen.setHeredado((cont != 1));
                secpermgen.setCreado_el(secpermiso.getCreado_el());
                secpermgen.setCreado_por(secpermiso.getCreado_por());
                secpermgen.setModificado_el(secpermiso.getModificado_el());
                secpermgen.setModificado_por(secpermiso.getModificado_por());
                ret.add(secpermgen);
            }
        }
        PermisosGenerales perm = null;
        PermisosGenerales permAux = null;
        if (cont == 1) {
            if (per != null) {
                // Pruning works only on this profile's own rows; rows of linked profiles never
                // override anything.
                perDirectos.addAll(per);
            }
            if (perDirectos.size() > 0) {
                for (Iterator iterator = perDirectos.iterator(); iterator.hasNext(); ) {
                    Permisoperfil permisoD = (Permisoperfil) iterator.next();
                    if (permisoD.getSecelementoid() != null) {
                        for (int i = 0; i < ret.size(); i++) {
                            perm = ret.get(i);
                            // Same override rule as the country-aware overload: any other entry
                            // not flagged by esPermisoPerfil for the same element as a direct
                            // element row is dropped.
                            if (!perm.getSecpermisoperfilid().equals(permisoD.getSecpermisoperfilid()) &&
                                    !perm.esPermisoPerfil() &&
                                    perm.getElementoPermiso().getSecelementoid().equals(permisoD.getSecelementoid())
                            ) {
                                ret.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            // Same pairwise merge as above: H beats any other value, equal values collapse to one
            // entry, and differing non-H values both stay.
            for (int i = 0; i < ret.size(); i++) {
                perm = ret.get(i);
                for (int j = 0; j < ret.size(); j++) {
                    permAux = ret.get(j);
                    if (!perm.esPermisoPerfil() && !permAux.esPermisoPerfil() &&
                            perm.getElementoPermiso().getSecelementoid().equals(permAux.getElementoPermiso().getSecelementoid()) &&
                            !perm.getSecpermisoperfilid().equals(permAux.getSecpermisoperfilid())
                            && perm.esHeredado() && permAux.esHeredado()
                    ) {
                        if (perm.getPermiso().equals("H")) {
                            ret.remove(j);
                            // perm se corre un lugar si el quitado estaba antes
                            if (j < i) {
                                i--;
                            }
                            j--;
                        } else if (permAux.getPermiso().equals("H") ||
                                perm.getPermiso().equals(permAux.getPermiso())) {
                            ret.remove(i);
                            i--;
                            // perm ya no esta en la lista
                            break;
                        }
                    }
                }
            }
            // Top-level result after override and merge.
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * All rows of one profile, with no ordering requested, so callers get them in the order the
     * database returns.
     */
    public List<Permisoperfil> obtenerPermisosXPerfil(Connection conn, BigDecimal secperfilid)
            throws SQLException, StatementException {
        List<Permisoperfil> ret = null;
        List<Filter> filtros = new ArrayList<Filter>();
        filtros.add(new Filter("secperfilid", "=", secperfilid));

        ret = select(conn, filtros, null);

        return ret;
    }

    /**
     * Full top-level permission list of a profile with every entry flagged by esPermisoPerfil
     * dropped, leaving element permissions only.
     */
    public List<PermisosGenerales> obtenerPermisosElemGeneralXPerfil(Connection conn, Perfil perfil)
            throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // Passing 0 makes the callee treat itself as top level, so the override and merge steps
        // run.
        List<PermisosGenerales> aux = obtenerPermisosGeneralXPerfil(conn, perfil, 0);
        if (aux != null) {
            for (Iterator iterator = aux.iterator(); iterator.hasNext(); ) {
                PermisosGenerales permiso = (PermisosGenerales) iterator.next();
                // Entries for which esPermisoPerfil is true, such as those built for link rows,
                // are left out.
                if (!permiso.esPermisoPerfil()) {
                    ret.add(permiso);
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Country-aware form of the method above: the app-country is resolved from the profile's
     * application and the given area code, then the country-aware build runs at top level.
     */
    public List<PermisosGenerales> obtenerPermisosElemGeneralXPerfil(Connection conn, Perfil perfil,
                                                                     BigDecimal codArea)
            throws SQLException, StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // The view found here supplies the secaplicacionpaisid that every entry of the result will
        // carry.
        AplicacionPaisVW appPais = new AplicacionPaisvwDAO().obtenerPaisAplicacion(conn, perfil.getSecaplicacionid(), codArea);
        // Passing 0 makes this the top-level call, so override and merge run before the filtering
        // below.
        List<PermisosGenerales> aux = obtenerPermisosGeneralXPerfil(conn, perfil, 0, appPais.getSecaplicacionpaisid());
        if (aux != null) {
            for (Iterator iterator = aux.iterator(); iterator.hasNext(); ) {
                PermisosGenerales permiso = (PermisosGenerales) iterator.next();
                if (!permiso.esPermisoPerfil()) {
                    ret.add(permiso);
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Returns the first row whose id matches, or null when none does.
     */
    public Permisoperfil obtenerPermisoperfil(Connection conn, BigDecimal secpermisoperfilid)
            throws SQLException, StatementException {
        Permisoperfil ret = null;
        List<Filter> filtros = new ArrayList<Filter>();
        filtros.add(new Filter("secpermisoperfilid", "=", secpermisoperfilid));

        // Filtered on the key column, so at most one row is expected; no ordering is requested.
        List<Permisoperfil> permisos = select(conn, filtros, null);
        if (permisos != null && permisos.size() > 0) {
            ret = permisos.get(0);
        }
        return ret;
    }

    /**
     * One entry per row of the profile with no recursion: link rows get only their linked profile,
     * element rows only their element, and inherited permissions, heredado and country fields are
     * not filled.
     */
    public List<PermisosGenerales> obtenerPermisosDirectoXPerfil(Connection conn, Perfil perfil) throws SQLException,
            StatementException {
        List<PermisosGenerales> ret = new ArrayList<PermisosGenerales>();
        // perfil must not be null, as it is dereferenced at once.
        List<Permisoperfil> per = obtenerPermisosXPerfil(conn, perfil.getSecperfilid());
        PermisosGenerales secpermgen = null;
        PerfilDAO perfiles = new PerfilDAO();
        ElementoDAO elementos = new ElementoDAO();

        List<Filter> filtrosElems = new ArrayList<Filter>();
        filtrosElems.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosElems.add(new Filter("secelementoid", "in", " select secelementoid from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfil = new ArrayList<Order>();
        ordenPerfil.add(new Order("secelementoid", "asc"));
        List<Elemento> elems = elementos.select(conn, filtrosElems, ordenPerfil);

        List<Filter> filtrosPerfil = new ArrayList<Filter>();
        filtrosPerfil.add(new Filter("secaplicacionid", "=", perfil.getSecaplicacionid()));
        filtrosPerfil.add(new Filter("secperfilid", "in", " select secperfilid_permiso from sec_permiso_perfil " +
                "where secperfilid = " + perfil.getSecperfilid()));
        List<Order> ordenPerfiles = new ArrayList<Order>();
        ordenPerfiles.add(new Order("secperfilid", "asc"));
        List<Perfil> perfilesPerm = perfiles.select(conn, filtrosPerfil, ordenPerfiles);
        if (per != null) {
            for (Iterator iterator = per.iterator(); iterator.hasNext(); ) {
                Permisoperfil secpermiso = (Permisoperfil) iterator.next();
                secpermgen = new PermisosGenerales();
                if (secpermiso.getSecperfilid_permiso() != null) {
                    for (Iterator iterator2 = perfilesPerm.iterator(); iterator2.hasNext(); ) {
                        Perfil per1 = (Perfil) iterator2.next();
                        if (per1.getSecperfilid().equals(secpermiso.getSecperfilid_permiso())) {
                            // The linked profile is recorded but not flattened, so its own
                            // permissions do not appear in this list.
                            secpermgen.setPerfilPermiso(per1);
                            break;
                        }
                    }
                } else {
                    for (Iterator iterator2 = elems.iterator(); iterator2.hasNext(); ) {
                        Elemento elem = (Elemento) iterator2.next();
                        if (elem.getSecelementoid().equals(secpermiso.getSecelementoid())) {
                            secpermgen.setElementoPermiso(elem);
                            break;
                        }
                    }
                }
                secpermgen.setCreado_el(secpermiso.getCreado_el());
                secpermgen.setCreado_por(secpermiso.getCreado_por());
                secpermgen.setModificado_el(secpermiso.getModificado_el());
                secpermgen.setModificado_por(secpermiso.getModificado_por());
                secpermgen.setPermiso(secpermiso.getPermiso());
                secpermgen.setSecpermisoperfilid(secpermiso.getSecpermisoperfilid());
                // Every row adds one entry, even when neither a matching profile nor element was
                // loaded for it.
                ret.add(secpermgen);
            }
            return ret;
        } else {
            return ret;
        }
    }
}
