/*
 * Runs one pass of the FTP service. run sets the shared static paths in config from the "info"
 * entry of its task context, then loads ConfigInfo from the config.xml under config.base_path. It
 * hands that ConfigInfo to an AnalysisAllFileTask and runs the task in a fresh TaskContext. The
 * paths must be set before getConfigInfo is called, since that method builds its file path from
 * config.base_path. main sets up a database, a cache and the paths itself, then calls run with an
 * empty context, so run keeps the paths main set.
 */
package binfo.ftpservice.runner;

import binfo.config.config.ConfigInfo;
import binfo.config.config.config;
import binfo.ftpservice.tasks.AnalysisAllFileTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import tgtools.cache.CacheFactory;
import tgtools.db.DataBaseFactory;
import tgtools.exceptions.APPErrorException;
import tgtools.service.BaseService;
import tgtools.tasklibrary.util.LogHelper;
import tgtools.tasks.TaskContext;
import tgtools.util.DateUtil;
import tgtools.util.FileUtil;
import tgtools.util.XmlSerialize;
import tgtools.web.platform.Platform;
import tgtools.web.services.ServicesEntity;

public class FtpService extends BaseService {

    @Override
    public String getName() {
        return "FtpService";
    }

    @Override
    protected int getInterval() {
        return 1*60000;
    }

    @Override
    protected Date getEndTime() {
        return DateUtil.getMaxDate();
    }
    private ServicesEntity m_Info;

    @Override
    public void run(TaskContext taskContext) {
        LogHelper.init(getName());

        try
        {
            Object obj = taskContext.get("info");
            if (null != obj && obj instanceof ServicesEntity) {
                m_Info = (ServicesEntity) obj;
                // With a server path of "/srv" and an entity PATH of "/ftp", base_path becomes
                // "/srv/ftp", ftp_backpath "/srv/ftp/file/" and config_path "/srv/ftp/config/".
                config.base_path = Platform.getServerPath() + m_Info.getPATH();
                config.ftp_backpath = config.base_path + "/file/";
                config.config_path =config.base_path+"/config/";
                LogHelper.info(config.base_path+";"+config.ftp_backpath+";"+config.config_path);
                LogHelper.info("服务路径：" + config.base_path);
                LogHelper.info("ftp路径：" + config.ftp_backpath);
                LogHelper.info("config路径：" + config.config_path);
            }
        }
        catch (Exception ee)
        {
            // A failure here is only logged, and run goes on with whatever paths config already
            // held.
            LogHelper.error("获取配置信息出错",ee);
        }
        // May be null; AnalysisAllFileTask logs the missing config and stops when given null.
        ConfigInfo configInfo = getConfigInfo();

        AnalysisAllFileTask task = null;
        try {
            task = new AnalysisAllFileTask(configInfo);
            task.run(new TaskContext());
            LogHelper.info("FTP下载服务结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ConfigInfo getConfigInfo()
    {
        ConfigInfo rst = null;
        try {
            // Built from base_path directly rather than from config_path, so only base_path has to
            // be set before this call.
            String path = config.base_path + "/config/config.xml";

            Object obj = XmlSerialize.deserialize(FileUtil.readFile(path),"Config", ConfigInfo.class);
            // A read or parse exception, or a result that is not a ConfigInfo, leaves the returned
            // value null.
            if (null != obj && obj instanceof ConfigInfo) {
                rst = (ConfigInfo) obj;
            }
        } catch (Exception e)
        {
            LogHelper.error("解析配置文件出错",e);
        }

        return  rst;

    }

    public static void main(String[] args) throws MalformedURLException {
        try {
            // Registers the connection only when no default database exists yet.
            if(null==DataBaseFactory.getDefault())
                DataBaseFactory.add("DM", new Object[]{"jdbc:dm://192.168.88.128:5235", "BQ_SYS", "<password>"});
        } catch (APPErrorException e) {
            e.printStackTrace();
        }
        CacheFactory.init(new URL("file:///C:\\Works\\DQ\\jsecjgwork\\EmptyProject\\WebContent\\WEB-INF\\ehcache.xml"));
        config.base_path = "C:\\Works\\DQ\\javademos\\FtpService";
        config.config_path =config.base_path+"/config/";
        config.ftp_backpath = config.base_path+"/file/";
        FtpService task=null;

        try {
            task = new FtpService();
            task.run(new TaskContext());

            LogHelper.info("测试结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
