// Stand-in for the maker's database registry; it opens no connection.
package tgtools.db;

import java.util.LinkedHashMap;

import tgtools.exceptions.APPErrorException;

public class DataBaseFactory
{
    private static final LinkedHashMap<String, Object[]> m_DataBases = new LinkedHashMap<>();

    public static Object[] getDefault() throws APPErrorException
    {
        return m_DataBases.isEmpty() ? null : m_DataBases.values().iterator().next();
    }

    public static void add(String p_Type, Object[] p_Params) throws APPErrorException
    {
        m_DataBases.put(p_Type, p_Params);
    }
}
