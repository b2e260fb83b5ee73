// Stand-in for the maker's transfer listener.
package tgtools.tasklibrary.listeners;

import tgtools.tasklibrary.listeners.entity.FtpDownloadEvent;

public interface IFtpDownloadListeners
{
    void beforeDownload(FtpDownloadEvent p_Event);

    void deleteFile(FtpDownloadEvent p_Event);
}
