// Stand-in for the web platform's location.
package tgtools.web.platform;

import java.io.File;

public class Platform
{
    public static String getServerPath()
    {
        String path = System.getProperty("platform.serverpath", System.getProperty("user.dir"));
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
