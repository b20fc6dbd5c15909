/* Stand-in for the LayaAir runtime (no engine here): the key=value settings of config.ini. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config INSTANCE = new config();
    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork;

    public static config GetInstance() {
        return INSTANCE;
    }

    public void init(InputStream in) {
        mProperties.clear();
        try (InputStream stream = in) {
            mProperties.load(stream);
        } catch (IOException e) {
            Log.e("config", "config.ini unreadable", e);
        }
        m_bCheckNetwork = Boolean.parseBoolean(getProperty("CheckNetwork", "false"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
