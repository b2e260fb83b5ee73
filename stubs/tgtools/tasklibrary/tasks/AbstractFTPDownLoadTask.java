// Stand-in for the maker's transfer base; a failed transfer is logged and ends this task alone.
package tgtools.tasklibrary.tasks;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;

import tgtools.tasklibrary.listeners.IFtpDownloadListeners;
import tgtools.tasklibrary.listeners.entity.FtpDownloadEvent;
import tgtools.tasklibrary.util.LogHelper;
import tgtools.tasks.Task;
import tgtools.tasks.TaskContext;

public abstract class AbstractFTPDownLoadTask extends Task
{
    protected final String m_Ip, m_UserName, m_Password, m_FtpPath, m_LocalPath;
    protected final int m_Port;
    private IFtpDownloadListeners m_Listeners;

    protected AbstractFTPDownLoadTask(String p_Ip, int p_Port, String p_UserName, String p_Password, String p_FtpPath, String p_LocalPath)
    {
        m_Ip = p_Ip;
        m_Port = p_Port;
        m_UserName = p_UserName;
        m_Password = p_Password;
        m_FtpPath = p_FtpPath;
        m_LocalPath = p_LocalPath;
    }

    public void setDownloadListeners(IFtpDownloadListeners p_Listeners)
    {
        m_Listeners = p_Listeners;
    }

    @Override
    protected boolean canCancel()
    {
        return false;
    }

    @Override
    public void run(TaskContext p_Param)
    {
        try
        {
            transfer(p_Param);
        }
        catch (Exception e)
        {
            LogHelper.error("传输出错：" + m_Ip + ":" + m_Port + m_FtpPath, e);
        }
    }

    protected abstract void transfer(TaskContext p_Param) throws Exception;

    protected boolean accept(TaskContext p_Param, String p_FileName)
    {
        Object listener = p_Param.getOrDefault("Ftp_Listeners", m_Listeners);
        if (!(listener instanceof IFtpDownloadListeners))
        {
            return true;
        }
        FtpDownloadEvent event = new FtpDownloadEvent(p_FileName);
        ((IFtpDownloadListeners) listener).beforeDownload(event);
        return !event.getCancel();
    }

    protected ChannelSftp openSftp() throws Exception
    {
        Session session = new com.jcraft.jsch.JSch().getSession(m_UserName, m_Ip, m_Port);
        session.setPassword(m_Password);
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect();
        ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
        channel.connect();
        return channel;
    }
}
