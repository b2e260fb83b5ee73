/*
 * Reads the "FtpService" data dictionary and, for each JSON entry, builds and runs an SFTP
 * download or upload task. dowork walks the entries in turn. For each one it sets the shared
 * m_AllData flag and, unless all data is wanted, refills the static TableFactory filter table from
 * "names". It then calls getFtpTask, whose FtpListener copies m_AllData when it is built. This
 * order matters: the flag and the filter table must belong to the current entry before its task is
 * built and run, and during a download the listener cancels files the table does not match.
 */
package binfo.ftpservice.tasks;

import binfo.config.config.ConfigInfo;
import binfo.config.config.config;
import binfo.config.entity.TableInfo;
import binfo.config.tables.TableFactory;

import dqit.platform.web.PlatformEngine;

import java.util.Map;

import tgtools.json.JSONArray;
import tgtools.json.JSONException;
import tgtools.json.JSONObject;
import tgtools.tasklibrary.listeners.IFtpDownloadListeners;
import tgtools.tasklibrary.listeners.entity.FtpDownloadEvent;
import tgtools.tasklibrary.tasks.AbstractFTPDownLoadTask;
import tgtools.tasklibrary.tasks.SFtpDownloadTask;
import tgtools.tasklibrary.tasks.SFtpUploadTask;
import tgtools.tasklibrary.util.DBHelper;
import tgtools.tasklibrary.util.LogHelper;
import tgtools.tasks.Task;
import tgtools.tasks.TaskContext;
import tgtools.util.GUID;
import tgtools.util.StringUtil;

/*
 * 数据字典 FtpService 中每一项为一个 JSON 配置：
 * type（down/up）、ftptype（ftp/sftp方式，可选）、ip、port、username、password、
 * ftppath（服务器路径）、localpath（本地路径），
 * 可选 alldata（下载全部文件）、names（按文件名过滤）
 */
public class AnalysisAllFileTask extends  Task{
    private ConfigInfo m_Config;
    /**
     * Set for each entry in dowork and read by getFtpTask, so it holds only the current entry's
     * choice.
     */
    private  boolean m_AllData=false;
    public  AnalysisAllFileTask(ConfigInfo p_Config)
    {
        m_Config=p_Config;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void run(TaskContext p_Param) {
        try {

            dowork(p_Param);
        }
        catch (Exception e)
        {
            LogHelper.error("服务运行出错",e);
        }

    }

    protected void dowork(TaskContext p_Param)
    {
        // A null context is replaced because getFtpTask calls containsKey on it.
        if(null==p_Param)
        {
            p_Param=new TaskContext();
        }
        if(null==m_Config)
        {

            LogHelper.error("解析配置文件出错",new Exception("找不到配置文件，请检查目录："+config.base_path));
            return ;
        }

        // The database helper is set up from the config before any entry runs.
        DBHelper.init(m_Config);
        try
        {
            // A null map makes values() throw, which lands in the outer catch and ends the run.
            Map<String,String> map= PlatformEngine.getDataDictionaryBll().getCacheData("FtpService");

            for (String jsonstr : map.values())
            {

                if(!StringUtil.isNullOrEmpty(jsonstr))
                {
                    try {
                        JSONObject json = new JSONObject(jsonstr);
                        // Each entry starts filtered; "alldata" holds for its own entry alone.
                        m_AllData=false;
                        if(json.has("alldata"))
                        {
                            try
                            {
                                // A value that cannot be read as a boolean falls back to false,
                                // meaning the entry is filtered.
                                m_AllData= json.getBoolean("alldata");
                                LogHelper.info("下载全部文件："+m_AllData);
                            }
                            catch (Exception ex)
                            {
                                m_AllData=false;
                            }
                        }
                        if(!m_AllData)
                        {
                            // Only filtered entries rebuild the table; with alldata true the table
                            // keeps the previous entry's names, which the listener then ignores.
                            addTableInfo(json);
                        }
                        Task task= getFtpTask(json,p_Param);
                        if(null!=task)
                        {
                            LogHelper.info("开始下载");
                            task.run(p_Param);
                        }
                    }
                    catch (JSONException e)
                    {
                        // A JSONException ends only this entry; any other exception from building
                        // or running a task goes to the outer catch and skips all remaining
                        // entries.
                        LogHelper.error("处理下载任务时出错；原因："+e.getMessage(),e);
                    }

                }
            }
        }
        catch (Exception ex)
        {
            LogHelper.error("处理数据字典配置时出错：原因："+ex.getMessage(),ex);
        }
        LogHelper.info("任务结束");
    }
    protected  void addTableInfo(JSONObject p_Json)
    {

        // Cleared first so that names from an earlier entry never filter this one; if reading
        // "names" fails, the table is left empty or partly filled.
        TableFactory.getTables().clear();

        try
        {
            JSONArray array= p_Json.getJSONArray("names");
            int count=array.length();
            for(int i=0;i<count;i++)
            {
                String name= array.getString(i);
                if(!StringUtil.isNullOrEmpty(name))
                {
                    LogHelper.info("设置过滤条件,文件名："+name);
                    TableInfo info=new TableInfo();
                    info.setFileName(name);
                    // Random GUID keys let repeated names sit side by side instead of replacing
                    // each other.
                    TableFactory.getTables().put(GUID.newGUID(),info);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    protected  Task getFtpTask(JSONObject p_Json,TaskContext p_Param)
    {
        try
        {

            // Seven keys are required; if any is missing or has the wrong type, the JSONException
            // is logged and null is returned, so the entry is skipped.
            String ip= p_Json.getString("ip");
            int port= p_Json.getInt("port");
            String username= p_Json.getString("username");
            String password= p_Json.getString("password");
            String ftpPath=p_Json.getString("ftppath");
            String localPath=p_Json.getString("localpath");
            String type=p_Json.getString("type");
            String ftptype=null;
            if(p_Json.has("ftptype"))
                ftptype=p_Json.getString("ftptype");
            FtpListener listener=new FtpListener(m_AllData);
            if("down".equals(type))
            {
                AbstractFTPDownLoadTask task=new SFtpDownloadTask(ftptype,ip,port,username,password,ftpPath,localPath);
                // Downloads get the filtering listener only when the context carries no
                // "Ftp_Listeners" entry, while uploads always get it.
                if(!p_Param.containsKey("Ftp_Listeners"))
                {
                    task.setDownloadListeners(listener);
                }

                return task;
            }
            else if("up".equals(type))
            {
                SFtpUploadTask task=new SFtpUploadTask(ip,port,username,password,ftpPath,localPath);
                task.setDownloadListeners(listener);

                return task;
            }
            else
            {
                // Types are compared case-sensitively, and anything other than "down" or "up"
                // yields no task.
                return null;
            }

        }
        catch (JSONException e)
        {
            LogHelper.error("获取FTP配置信息出错",e);
            return null;
        }

    }
    /**
     * Returns one string per array element, with unreadable or empty elements as ""; for example
     * ["a", ""] gives {"a", ""}, and an empty array gives a zero-length array.
     */
    private  String[] parseStrings(JSONArray json)
    {
        String[] rst=null;
        if(json.length()>0)
        {
            rst=new  String[json.length()];
            int count=json.length();
            for(int i=0;i<count;i++)
            {
                String value =null;
                try {
                    value= json.getString(i);
                } catch (JSONException e) {

                }
                value = StringUtil.isNullOrEmpty(value)?"":value;
                rst[i]=value;
            }
        }
        else
        {
            rst=new String[0];
        }
        return  rst;
    }

    /**
     * Decides for each file whether a download goes ahead, using the alldata flag captured when
     * the listener was built.
     */
    private   class FtpListener implements IFtpDownloadListeners {

        private  boolean m_All=false;
        public  FtpListener(boolean p_All)
        {
            m_All=p_All;
        }

        @Override
        public void beforeDownload(FtpDownloadEvent ftpDownloadEvent) {
            if(m_All)
            {
                LogHelper.info("全部文件事件:"+m_All);
                ftpDownloadEvent.setCancel(false);
            }
            else {
                // Cancels the file when TableFactory.getTableByStartName returns null for its
                // name, meaning no filter entry matches it.
                ftpDownloadEvent.setCancel(null == TableFactory.getTableByStartName(ftpDownloadEvent.getFileName()));
            }
        }

        @Override
        public void deleteFile(FtpDownloadEvent ftpDownloadEvent) {

        }
    }
}
