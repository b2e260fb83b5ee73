// Stand-in for the maker's SFTP upload.
package tgtools.tasklibrary.tasks;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;

import tgtools.tasks.TaskContext;

public class SFtpUploadTask extends AbstractFTPDownLoadTask
{
    public SFtpUploadTask(String p_Ip, int p_Port, String p_UserName, String p_Password, String p_FtpPath, String p_LocalPath)
    {
        super(p_Ip, p_Port, p_UserName, p_Password, p_FtpPath, p_LocalPath);
    }

    @Override
    protected void transfer(TaskContext p_Param) throws Exception
    {
        ChannelSftp channel = openSftp();
        try
        {
            for (File file : new File(m_LocalPath).listFiles())
            {
                if (file.isFile() && accept(p_Param, file.getName()))
                {
                    channel.put(file.getPath(), m_FtpPath + "/" + file.getName());
                }
            }
        }
        finally
        {
            channel.getSession().disconnect();
        }
    }
}
