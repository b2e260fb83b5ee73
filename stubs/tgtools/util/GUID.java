// Stand-in for the maker's GUID helper.
package tgtools.util;

import java.util.UUID;

public class GUID
{
    public static String newGUID()
    {
        return UUID.randomUUID().toString();
    }
}
