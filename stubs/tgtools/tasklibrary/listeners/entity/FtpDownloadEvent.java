// Stand-in for the maker's transfer event.
package tgtools.tasklibrary.listeners.entity;

public class FtpDownloadEvent
{
    private final String m_FileName;
    private boolean m_Cancel;

    public FtpDownloadEvent(String p_FileName)
    {
        m_FileName = p_FileName;
    }

    public String getFileName()
    {
        return m_FileName;
    }

    public boolean getCancel()
    {
        return m_Cancel;
    }

    public void setCancel(boolean p_Cancel)
    {
        m_Cancel = p_Cancel;
    }
}
