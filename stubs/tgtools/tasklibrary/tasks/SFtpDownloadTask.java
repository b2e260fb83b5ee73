// Stand-in for the maker's download: FTP when ftptype is "ftp", else SFTP.
package tgtools.tasklibrary.tasks;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import tgtools.tasks.TaskContext;

public class SFtpDownloadTask extends AbstractFTPDownLoadTask
{
    private final String m_FtpType;

    public SFtpDownloadTask(String p_FtpType, String p_Ip, int p_Port, String p_UserName, String p_Password, String p_FtpPath, String p_LocalPath)
    {
        super(p_Ip, p_Port, p_UserName, p_Password, p_FtpPath, p_LocalPath);
        m_FtpType = p_FtpType;
    }

    @Override
    protected void transfer(TaskContext p_Param) throws Exception
    {
        new File(m_LocalPath).mkdirs();
        if ("ftp".equals(m_FtpType))
        {
            ftpDownload(p_Param);
            return;
        }
        ChannelSftp channel = openSftp();
        try
        {
            for (ChannelSftp.LsEntry entry : channel.ls(m_FtpPath))
            {
                if (entry.getAttrs().isReg() && accept(p_Param, entry.getFilename()))
                {
                    channel.get(m_FtpPath + "/" + entry.getFilename(), m_LocalPath + "/" + entry.getFilename());
                }
            }
        }
        finally
        {
            channel.getSession().disconnect();
        }
    }

    private void ftpDownload(TaskContext p_Param) throws IOException
    {
        FTPClient ftp = new FTPClient();
        ftp.connect(m_Ip, m_Port);
        try
        {
            if (!ftp.login(m_UserName, m_Password))
            {
                throw new IOException(ftp.getReplyString());
            }
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            for (FTPFile file : ftp.listFiles(m_FtpPath))
            {
                if (file.isFile() && accept(p_Param, file.getName()))
                {
                    try (OutputStream out = new FileOutputStream(m_LocalPath + "/" + file.getName()))
                    {
                        if (!ftp.retrieveFile(m_FtpPath + "/" + file.getName(), out))
                        {
                            throw new IOException(ftp.getReplyString());
                        }
                    }
                }
            }
        }
        finally
        {
            ftp.disconnect();
        }
    }
}
