// Stand-in for the maker's cache setup.
package tgtools.cache;

import java.net.URL;

public class CacheFactory
{
    private static URL m_Config;

    public static void init(URL p_Config)
    {
        m_Config = p_Config;
    }
}
