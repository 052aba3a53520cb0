/*
 * Lets a test run a method of the configuration classes or Cifrado against a ConfModSec.xml of its
 * choosing. Each call writes the XML to a temporary directory and builds a child class loader that
 * redefines only those four classes from their class files, so their static fields start empty.
 * The loader exposes resources from that directory alone. Invocation runs with the loader as the
 * thread's context loader and unwraps reflection exceptions.
 */
package com.solnolix.ms.seguridad.admon;

import com.solnolix.ms.cifrado.Cifrado;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

/**
 * ConfigXMLModSec y ConfigXMLDB guardan su documento en campos estaticos: cada llamada carga de nuevo las clases que
 * leen la configuracion en un cargador propio, que solo ve el ConfModSec.xml de la prueba.
 */
public class ConfModSecPrueba {

	/**
	 * This is the base configuration that tests edit with String.replace on exact substrings, so
	 * changing any of this text can silently break those replacements. It has no clave_parametros
	 * element, which CifradoTest relies on.
	 */
	public static final String XML = "<configuracion><tipo_conexion>JDBC</tipo_conexion>"
			+ "<conf_jdbc><url>jdbc:h2:mem:x</url><usuario>u</usuario><clave>c</clave><driver_manager>org.h2.Driver</driver_manager></conf_jdbc>"
			+ "<conf_jndi><nombre_jndi>jdbc/x</nombre_jndi></conf_jndi>"
			+ "<conf_autenticacion><autentica_ldap>SI</autentica_ldap><autentica_modsec>NO</autentica_modsec><prioridad>LDAP</prioridad></conf_autenticacion>"
			+ "<hora_sistema>select sysdate from dual</hora_sistema>"
			+ "<conf_ldap><servidor><sufijo>@a.com</sufijo><servidor>localhost</servidor><puerto>389</puerto><version>3</version></servidor></conf_ldap>"
			+ "</configuracion>";

	/**
	 * A new directory and loader per call means no configuration state carries over between calls.
	 * Tests that need a second call to see the same static state use cargador and the other
	 * invocar instead.
	 */
	public static Object invocar(String xml, Class<?> clase, String metodo, Object... args) throws Throwable {
		Path dir = Files.createTempDirectory("conf");
		Files.writeString(dir.resolve("ConfModSec.xml"), xml);
		return invocar(cargador(dir), clase, metodo, args);
	}

	/**
	 * Un cargador que solo ve los recursos de dir.
	 */
	static ClassLoader cargador(Path dir) throws IOException {
		ClassLoader padre = ConfModSecPrueba.class.getClassLoader();
		// Only these classes get fresh copies. Everything else, including ConfiguracionModSec and
		// the exception types, comes from the parent, so tests can cast results and catch
		// exceptions with their own class references.
		Set<String> nuevas = Set.of(ConfigXMLModSec.class.getName(), Conexion.class.getName(), ConfigXMLDB.class.getName(),
				Cifrado.class.getName());
		return new URLClassLoader(new URL[] { dir.toUri().toURL() }, padre) {
			@Override
			public URL getResource(String recurso) {
				// Skips the parent on purpose, so the project's own ConfModSec.xml on the test
				// classpath is never found instead of the test's file.
				return findResource(recurso);
			}

			@Override
			protected synchronized Class<?> loadClass(String nombre, boolean resolver) throws ClassNotFoundException {
				if (!nuevas.contains(nombre)) {
					return super.loadClass(nombre, resolver);
				}
				// Returns the copy already defined by this loader, since defining the same class
				// name twice in one loader throws LinkageError.
				Class<?> cargada = findLoadedClass(nombre);
				if (cargada != null) {
					return cargada;
				}
				// Reads the bytecode from the parent and defines it here, producing a distinct
				// Class whose static initialisers and fields are separate from the parent's copy.
				try (InputStream in = padre.getResourceAsStream(nombre.replace('.', '/') + ".class")) {
					byte[] b = in.readAllBytes();
					return defineClass(nombre, b, 0, b.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(nombre, e);
				}
			}
		};
	}

	static Object invocar(ClassLoader cargador, Class<?> clase, String metodo, Object... args) throws Throwable {
		Thread hilo = Thread.currentThread();
		ClassLoader anterior = hilo.getContextClassLoader();
		// Switched before loading so code that looks resources up through the context loader also
		// sees only the temporary directory. It is restored in finally.
		hilo.setContextClassLoader(cargador);
		try {
			Class<?>[] tipos = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				// Parameter types come from the arguments' runtime classes. That means no argument
				// may be null, and each must match the declared type exactly for getMethod to find
				// it.
				tipos[i] = args[i].getClass();
			}
			Method m = cargador.loadClass(clase.getName()).getMethod(metodo, tipos);
			// Static methods get a null receiver. Otherwise an instance is built through the
			// public no-argument constructor of the reloaded class.
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : m.getDeclaringClass().getConstructor().newInstance(), args);
		} catch (InvocationTargetException e) {
			// Rethrows the method's own exception so tests can assert on its type and error code.
			throw e.getCause();
		} finally {
			hilo.setContextClassLoader(anterior);
		}
	}
}
