package binfo.config.config;

// What config/config.xml (root element "Config") is read into.
public class ConfigInfo
{
}
