// Stand-in for the maker's string helpers.
package tgtools.util;

public class StringUtil
{
    public static boolean isNullOrEmpty(String p_Value)
    {
        return null == p_Value || p_Value.isEmpty();
    }
}
