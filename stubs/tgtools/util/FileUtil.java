// Stand-in for the maker's file helper.
package tgtools.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil
{
    public static String readFile(String p_Path) throws IOException
    {
        return Files.readString(Paths.get(p_Path));
    }
}
