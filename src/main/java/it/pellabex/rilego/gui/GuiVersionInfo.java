/*
 * Supplies the application name, a version read from a classpath properties file, and the bundled
 * license text. Each lookup returns null when reading fails.
 */
package it.pellabex.rilego.gui;

import it.pellabex.rilego.engine.EngineVersionInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Properties;

public class GuiVersionInfo {

    public static final String APP_NAME = "Rilego";
    /**
     * This is evaluated once when the class loads, so the properties file is read a single time
     * for the version.
     */
    public static final String APP_VERSION = getProperty("application.version");
    public static final String APP_FULLNAME = APP_NAME + " " + APP_VERSION;

    public static String getLicense() {
        // The license is read through the engine class's class loader. Its lines are rejoined with
        // "\n", so any non-empty text ends with a newline whatever separators the file used.
        try (InputStream in = EngineVersionInfo.class.getClassLoader().getResourceAsStream("license/LICENSE.TXT")) {
            StringWriter sw = new StringWriter();
            Reader r = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(r);
            BufferedWriter writer = new BufferedWriter(sw);
            String s;
            while ((s = reader.readLine()) != null) {
                writer.write(s + "\n");
            }
            writer.flush();
            return sw.toString();
        } catch (IOException ex) {
           return null;
        }
    }

    protected static String getProperty(String name) {
        Properties props = new Properties();
        // Any exception, including a missing file, makes this return null for the requested
        // property.
        try (InputStream in = GuiVersionInfo.class.getClassLoader().getResourceAsStream("rilegoguiappinfo.properties")) {
            props.load(in);
            return props.getProperty(name);
        } catch (Exception e) {
            return null;
        }
    }
}
