/*
 * Tests FtpService end to end against a local SFTP server from Apache MINA SSHD and an in-memory
 * FTP server from MockFtpServer. startServers builds a platform folder tree in a temp folder,
 * points platform.serverpath at it and starts both servers on free ports. pass writes one numbered
 * JSON entry per transfer into the data dictionary, then runs the service once for a given service
 * PATH, and files lists what arrived locally. All tests share the temp folder and servers, so each
 * test writes to its own local folders.
 */
package binfo.ftpservice.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import tgtools.tasks.TaskContext;
import tgtools.web.services.ServicesEntity;

class FtpServiceTest
{
    /**
     * As a static field, one folder serves every test in the class and exists before startServers
     * runs.
     */
    @TempDir
    static Path m_Platform;
    static SshServer m_Sftp = SshServer.setUpDefaultServer();
    static FakeFtpServer m_Ftp = new FakeFtpServer();

    @BeforeAll
    static void startServers() throws Exception
    {
        // Platform.getServerPath reads this property, so the data dictionary and svc/config
        // resolve inside the temp folder.
        System.setProperty("platform.serverpath", m_Platform.toString());
        // sftp/down/keep.dir is a folder whose name starts with "keep", so the named download test
        // also checks that folders are not fetched.
        for (String folder : List.of("datadictionary", "svc/config", "sftp/up", "sftp/down/keep.dir", "out"))
        {
            Files.createDirectories(m_Platform.resolve(folder));
        }
        // Only the "svc" PATH gets a config.xml, with an empty Config root; the "noconfig" PATH
        // used in the last test has none.
        Files.writeString(m_Platform.resolve("svc/config/config.xml"), "<Config/>");
        for (String name : List.of("sftp/down/keep1", "sftp/down/keep2", "sftp/down/other", "out/a"))
        {
            Files.writeString(m_Platform.resolve(name), "data");
        }
        m_Sftp.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which the tests read back with getPort().
        m_Sftp.setPort(0);
        m_Sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Any user name is accepted with password "pw", so an entry whose password key is removed
        // can only fail for that reason.
        m_Sftp.setPasswordAuthenticator((p_User, p_Password, p_Session) -> "pw".equals(p_Password));
        m_Sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        // SFTP paths such as /down resolve inside the temp folder's sftp folder.
        m_Sftp.setFileSystemFactory(new VirtualFileSystemFactory(m_Platform.resolve("sftp")));
        m_Sftp.start();

        m_Ftp.setServerControlPort(0);
        m_Ftp.addUserAccount(new UserAccount("u", "pw", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new FileEntry("/data/a", "A"));
        files.add(new FileEntry("/data/b", "B"));
        m_Ftp.setFileSystem(files);
        m_Ftp.start();
    }

    static String entry(String p_Type, int p_Port, String p_FtpPath, String p_Local, String p_Extra)
    {
        // p_Extra is appended as is inside the braces, so it must begin with a comma, e.g.
        // ",\"alldata\":true", and localpath is always absolute under the temp folder.
        return String.format("{\"type\":\"%s\",\"ip\":\"127.0.0.1\",\"port\":%d,\"username\":\"u\",\"password\":\"pw\",\"ftppath\":\"%s\",\"localpath\":\"%s\"%s}",
                p_Type, p_Port, p_FtpPath, m_Platform.resolve(p_Local), p_Extra);
    }

    static Set<String> files(String p_Local)
    {
        // list() gives null for a folder that does not exist, and Set.of then throws
        // NullPointerException, so use this only where a transfer is expected to have made the
        // folder.
        return Set.of(m_Platform.resolve(p_Local).toFile().list());
    }

    static void pass(String p_Service, String... p_Entries) throws Exception
    {
        StringBuilder dictionary = new StringBuilder();
        for (int i = 0; i < p_Entries.length; i++)
        {
            // Keys are the entry indexes, so two entries give the lines "0=..." and "1=...".
            dictionary.append(i).append('=').append(p_Entries[i]).append('\n');
        }
        // Each call overwrites the dictionary, so a run sees only the entries of its own test.
        Files.writeString(m_Platform.resolve("datadictionary/FtpService.properties"), dictionary);
        ServicesEntity info = new ServicesEntity();
        info.setPATH(p_Service);
        TaskContext context = new TaskContext();
        context.put("info", info);
        // Calls run rather than start, so the service runs once, on this thread, with no timer.
        new FtpService().run(context);
    }

    @Test
    void sftpDownloadTakesOnlyListedNamesEvenAfterAnAllDataEntry() throws Exception
    {
        // Both entries read /down; the second names "keep" and an empty string, and the expected
        // result shows that neither the empty name nor the earlier alldata entry widens it to
        // other or keep.dir.
        pass("svc", entry("down", m_Sftp.getPort(), "/down", "all", ",\"alldata\":true"),
                entry("down", m_Sftp.getPort(), "/down", "named", ",\"names\":[\"keep\",\"\"]"));
        assertEquals(Set.of("keep1", "keep2", "other"), files("all"));
        assertEquals(Set.of("keep1", "keep2"), files("named"));
    }

    @Test
    void sftpUploadSendsTheLocalFiles() throws Exception
    {
        pass("svc", entry("up", m_Sftp.getPort(), "/up", "out", ",\"names\":[\"a\"]"));
        assertEquals("data", Files.readString(m_Platform.resolve("sftp/up/a")));
    }

    @Test
    void ftpDownloadWithAllDataTakesEveryFile() throws Exception
    {
        // ftptype "ftp" selects the FTP server; checking that b holds "B" confirms the content was
        // copied and not just the name.
        pass("svc", entry("down", m_Ftp.getServerControlPort(), "/data", "ftp", ",\"ftptype\":\"ftp\",\"alldata\":true"));
        assertEquals(Set.of("a", "b"), files("ftp"));
        assertEquals("B", Files.readString(m_Platform.resolve("ftp/b")));
    }

    @Test
    void badEntriesAreSkippedAndNoConfigTransfersNothing() throws Exception
    {
        String good = entry("down", m_Sftp.getPort(), "/down", "good", ",\"names\":[\"other\"]");
        // Four entries: unparsable JSON, a copy of good without a password writing to x, an
        // unknown type "sideways" writing to x, and good itself; only the last should transfer.
        pass("svc", "{not json", good.replace("\"password\":\"pw\",", "").replace("good", "x"),
                entry("sideways", m_Sftp.getPort(), "/down", "x", ""), good);
        assertEquals(Set.of("other"), files("good"));
        assertFalse(Files.exists(m_Platform.resolve("x")));

        // The same valid entry under a PATH with no config folder is expected to create nothing.
        pass("noconfig", good.replace("good", "none"));
        assertFalse(Files.exists(m_Platform.resolve("none")));
    }
}
