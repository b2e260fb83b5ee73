// Stand-in for the web platform: its data dictionary and the start of a service.
package dqit.platform.web;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import tgtools.service.BaseService;
import tgtools.tasks.TaskContext;
import tgtools.web.platform.Platform;
import tgtools.web.services.ServicesEntity;

public class PlatformEngine
{
    public static DataDictionaryBll getDataDictionaryBll()
    {
        return new DataDictionaryBll();
    }

    // args[0]: the service's class name; args[1]: its PATH under the platform's folder.
    public static void main(String[] args) throws Exception
    {
        ServicesEntity info = new ServicesEntity();
        info.setPATH(args[1]);
        TaskContext context = new TaskContext();
        context.put("info", info);
        ((BaseService) Class.forName(args[0]).getDeclaredConstructor().newInstance()).start(context);
    }

    public static class DataDictionaryBll
    {
        public Map<String, String> getCacheData(String p_Type) throws IOException
        {
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(Paths.get(Platform.getServerPath(), "datadictionary", p_Type + ".properties")))
            {
                properties.load(reader);
            }
            return new TreeMap<>((Map) properties);
        }
    }
}
