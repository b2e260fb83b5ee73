// Stand-in for the maker's database helper.
package tgtools.tasklibrary.util;

import binfo.config.config.ConfigInfo;

public class DBHelper
{
    private static ConfigInfo m_Config;

    public static void init(ConfigInfo p_Config)
    {
        m_Config = p_Config;
    }
}
