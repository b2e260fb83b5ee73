package binfo.config.config;

// The service's folder, its config folder and its file folder.
public class config
{
    public static String base_path;
    public static String config_path;
    public static String ftp_backpath;
}
