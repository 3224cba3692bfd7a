/*
 * Exposes the library name and a version read from a classpath properties resource when the class
 * initializes.
 */
package it.pellabex.rilego.engine;

import java.io.InputStream;
import java.util.Properties;

public class EngineVersionInfo {

        public final static String APP_NAME = "RilegoLib";
        public final static String APP_VERSION = getProperty("lib.version");

        public final static String APP_FULLNAME = APP_NAME + " " + APP_VERSION;

        // Reads a value from the bundled properties resource; null if unavailable
        protected static String getProperty(String name) {
            Properties props = new Properties();
            // A missing resource yields a null stream, so load throws and the catch returns null;
            // APP_FULLNAME then ends in the text null.
            try (InputStream in = EngineVersionInfo.class.getClassLoader().getResourceAsStream("rilegolibinfo.properties")) {
                props.load(in);
                return props.getProperty(name);
            } catch (Exception e) {
                return null;
            }
        }
}
