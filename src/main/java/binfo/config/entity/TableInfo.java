package binfo.config.entity;

// One file-name filter: a file is taken when its name starts with this file name.
public class TableInfo
{
    private String m_FileName;

    public String getFileName()
    {
        return m_FileName;
    }

    public void setFileName(String p_FileName)
    {
        m_FileName = p_FileName;
    }
}
