/*
 * Keeps one process-wide, thread-safe map of file-name filters and finds a filter whose file name
 * is a prefix of a given name.
 */
package binfo.config.tables;

import binfo.config.entity.TableInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The shared set of file-name filters.
public class TableFactory
{
    private static final Map<String, TableInfo> m_Tables = new ConcurrentHashMap<>();

    public static Map<String, TableInfo> getTables()
    {
        return m_Tables;
    }

    public static TableInfo getTableByStartName(String p_FileName)
    {
        // The first match in the map's iteration order wins, and a ConcurrentHashMap has no fixed
        // order, so with overlapping prefixes such as "ab" and "abc" either may be returned.
        for (TableInfo info : m_Tables.values())
        {
            if (p_FileName.startsWith(info.getFileName()))
            {
                return info;
            }
        }
        return null;
    }
}
