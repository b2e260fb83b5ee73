// Stand-in for the maker's log helper, over java.util.logging.
package tgtools.tasklibrary.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogHelper
{
    private static Logger m_Logger = Logger.getLogger("tgtools");

    public static void init(String p_Name)
    {
        m_Logger = Logger.getLogger(p_Name);
    }

    public static void info(String p_Message)
    {
        m_Logger.info(p_Message);
    }

    public static void error(String p_Message, Throwable p_Error)
    {
        m_Logger.log(Level.SEVERE, p_Message, p_Error);
    }
}
