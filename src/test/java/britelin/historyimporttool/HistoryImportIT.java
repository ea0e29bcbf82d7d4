/*
 * Installs the built tool folder into a fresh Ver5 home's plugin tree and runs it through the
 * Equinox launcher in a child JVM with /VER4HOME and /VER5HOME arguments. Each test then checks
 * the exit status, the SQLite backup files, whether a Derby server answers on localhost port
 * 13050, the log file and the console output. The Ver4 Derby database is built embedded in this
 * JVM from create-ver4-db.sql. Except where this JVM serves it over the network, it is shut down
 * before the run so the child process can boot it.
 */
package britelin.historyimporttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the built tool folder the way its users do: installed in a Ver5 home and started through
 * the Equinox launcher, as a separate process.
 */
public class HistoryImportIT {
	/**
	 * Read from the tool.dir system property; installTool copies this whole folder for every test.
	 */
	private static final Path TOOL = Paths.get(System.getProperty("tool.dir"));
	private static final Path STUB_VER4 = Paths.get("stubs", "ver4home");
	/**
	 * Matches a line laid out like BriteLinFormatter's pattern: date, time with milliseconds, INFO
	 * and a bracketed 36-character UUID. Then come the HistoryImport class name and " - " ahead of
	 * the message, which each check appends.
	 */
	private static final String LOG_LINE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO \\[[0-9a-f-]{36}\\] "
			+ "britelin\\.historyimporttool\\.business\\.HistoryImport - ";

	/**
	 * A new folder per test; its root takes ver4, ver5, the log folder and each run's output file,
	 * and runTool passes it as log.home.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Path ver4;
	private Path ver5;
	private Path installed;
	private Path backupDir;
	/**
	 * Standard output and error of the most recent runTool call, merged.
	 */
	private String console;

	@Before
	public void installTool() throws Exception {
		ver4 = tmp.newFolder("ver4").toPath();
		ver5 = tmp.newFolder("ver5").toPath();
		backupDir = ver5.resolve("Data/Import/backup");
		// Made before any run because log.home points at the temporary root and the test reads
		// log/HistoryImport.log from there.
		Files.createDirectories(tmp.getRoot().toPath().resolve("log"));
		// the folder that GeneralDefine.FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL_HISTORYIMPORTTOOL names
		String define = new String(Files.readAllBytes(
				Paths.get("src/main/java/britelin/historyimporttool/define/GeneralDefine.java")), StandardCharsets.UTF_8);
		// Takes the first quoted dotted name ending in dataImport from the GeneralDefine source
		// text, so the install path follows that constant; the test fails here if no such string
		// is found.
		Matcher plugin = Pattern.compile("\"([\\w.]+dataImport)\"").matcher(define);
		assertTrue(plugin.find());
		installed = ver5.resolve("plugins/" + plugin.group(1) + "/external/historyImportTool");
		try (Stream<Path> files = Files.walk(TOOL)) {
			// Files.walk visits a folder before its contents, so each target folder exists before
			// files are copied into it.
			for (Path source : (Iterable<Path>) files::iterator) {
				Path target = installed.resolve(TOOL.relativize(source).toString());
				if (Files.isDirectory(source)) {
					Files.createDirectories(target);
				} else {
					Files.copy(source, target);
				}
			}
		}
	}

	@Test
	public void backsUpEveryHistoryHundredAFileAndLogs() throws Exception {
		Files.createDirectories(ver4.resolve("Hibernate"));
		copyStub("Hibernate/hibernate.cfg.xml", ver4.resolve("Hibernate/hibernate.cfg.xml"));
		Files.createDirectories(backupDir);
		// A leftover one-byte file, which the run must clear, as only backup_1 and backup_2 remain
		// afterwards.
		Files.write(backupDir.resolve("backup_7.sqlite"), new byte[] { 1 });
		try (Connection ver4Db = createVer4Db(true)) {
			PreparedStatement history = ver4Db.prepareStatement("INSERT INTO t_history VALUES "
					+ "(?, ?, 1, ?, ?, 0, 1, 'Tester', 'Maker', 'Model', 'SN', 1, 'CAL', '0', '1', ?, NULL, NULL, 'QC')");
			PreparedStatement detail = ver4Db.prepareStatement("INSERT INTO t_history_detail VALUES (?, ?, ?, ?)");
			// stub rows 1, 2 and 5, then every third id from 10: 112 histories with gaps
			for (int id = 10; id <= 334; id += 3) {
				history.setInt(1, id);
				// Each id gets its own time, one minute later per step of one in the id.
				history.setTimestamp(2, new Timestamp(1500000000000L + id * 60000L));
				history.setInt(3, id);
				// The single quote in every comment but the first checks that such text reaches
				// the backup unchanged.
				history.setString(4, id == 10 ? null : "O'Neil test " + id);
				// Low byte, zero, high byte, wrapping as a byte cast does: id 334 gives 78, 0, 1.
				history.setBytes(5, new byte[] { (byte) id, 0, (byte) (id >> 8) });
				history.executeUpdate();
				// Every id here is 10 plus a multiple of 3, so id % 3 is 1 and each history gets
				// two details, types 1 and 2.
				for (short type = 1; type <= id % 3 + 1; type++) {
					detail.setInt(1, id);
					detail.setShort(2, type);
					detail.setBytes(3, new byte[] { (byte) type, (byte) id });
					// Type 2 leaves the last column null, so null blobs must be copied too.
					detail.setBytes(4, type == 2 ? null : new byte[] { 9, (byte) id });
					detail.executeUpdate();
				}
			}
		}
		// Embedded Derby lets only one JVM boot a database, so it is released before the tool's
		// process opens it.
		shutdownVer4Db();

		assertEquals(0, runTool("/VER4HOME=" + ver4, "/VER5HOME=" + ver5));

		assertEquals(Arrays.asList("backup_1.sqlite", "backup_2.sqlite"), backupFiles());
		// The 112 histories split as 100 into the first file and 12 into the second.
		assertBackupEqualsVer4(100, 12);
		// Nothing answers on the port after the run, so a server the tool started is stopped
		// again.
		assertFalse(serverAnswers());
		List<String> log = Files.readAllLines(tmp.getRoot().toPath().resolve("log/HistoryImport.log"));
		assertTrue(log.get(0).matches(LOG_LINE + "Start history import"));
		assertTrue(log.get(log.size() - 1).matches(LOG_LINE + "end history import"));
		// MULTILINE makes ^ and $ match at each line, so the end message must appear as a whole
		// line of the console output.
		assertTrue(Pattern.compile("^" + LOG_LINE + "end history import$", Pattern.MULTILINE).matcher(console).find());
	}

	@Test
	public void emptyHistoryTableWritesNoBackupFile() throws Exception {
		Files.createDirectories(ver5.resolve("Data/Import"));
		// The Hibernate config sits in the Ver5 Data/Import folder here, not in the Ver4 Hibernate
		// folder.
		copyStub("Hibernate/hibernate.cfg.xml", ver5.resolve("Data/Import/hibernate.cfg.xml"));
		// Tables only, with the INSERT statements skipped, so the history table is empty.
		createVer4Db(false).close();
		shutdownVer4Db();

		assertEquals(0, runTool("/VER4HOME=" + ver4, "/VER5HOME=" + ver5));

		// Not even the backup folder is created when there is nothing to copy.
		assertFalse(Files.exists(backupDir));
		assertTrue(console.contains("History max id : 0"));
	}

	@Test
	public void runningServerIsUsedAndLeftRunning() throws Exception {
		// no Hibernate config in either home: startDB's defaults name the same server
		NetworkServerControl server = new NetworkServerControl(InetAddress.getByName("localhost"), 13050);
		try (Connection ver4Db = createVer4Db(true)) {
			server.start(null);
			// Polls up to 50 times, 200 ms apart, so about 10 seconds, until the server answers.
			for (int i = 0; i < 50 && !serverAnswers(); i++) {
				Thread.sleep(200);
			}
			assertEquals(0, runTool("/VER4HOME=" + ver4, "/VER5HOME=" + ver5));

			// The tool found the server already up and left it running.
			assertTrue(serverAnswers());
			// Only the three rows from the SQL file exist, all in one backup file.
			assertBackedUpRows(ver4Db, 3);
		} finally {
			// In finally so a failed assertion does not leave port 13050 taken for the next test.
			server.shutdown();
		}
		assertTrue(console.contains("already been running"));
	}

	@Test
	public void missingHomeEndsWithStatusZeroDoingNothing() throws Exception {
		// Without /VER5HOME the tool still exits with 0.
		assertEquals(0, runTool("/VER4HOME=" + ver4));

		assertFalse(Files.exists(ver5.resolve("Data")));
		assertFalse(console.contains("end history import"));
		assertFalse(serverAnswers());
	}

	@Test
	public void unreachableDatabaseLeavesTheBackupFolderAlone() throws Exception {
		// no RadiCSDB in the Ver4 home: the started server answers, the connection check fails
		Files.createDirectories(backupDir);
		// Only the file names are compared afterwards, not the contents.
		Files.write(backupDir.resolve("backup_1.sqlite"), new byte[] { 1 });

		assertEquals(0, runTool("/VER4HOME=" + ver4, "/VER5HOME=" + ver5));

		assertEquals(Arrays.asList("backup_1.sqlite"), backupFiles());
		assertTrue(console.contains("Connect db server error"));
		assertTrue(console.contains("end history import"));
		assertFalse(serverAnswers());
	}

	private void copyStub(String name, Path target) throws Exception {
		Files.copy(STUB_VER4.resolve(name), target);
	}

	/** Creates the Ver4 database from the stand-in's SQL, with or without its rows. */
	private Connection createVer4Db(boolean withRows) throws Exception {
		// Embedded URL under the Ver4 home that creates the database if missing; the connection is
		// returned open for the caller to close.
		Connection connection = DriverManager.getConnection("jdbc:derby:" + ver4 + "/RadiCSDB;create=true;user=tedori");
		// Whole-line -- comments are removed first, so a chunk that starts with a comment and then
		// an INSERT is still recognized as an INSERT.
		String sql = new String(Files.readAllBytes(STUB_VER4.resolve("create-ver4-db.sql")), StandardCharsets.UTF_8)
				.replaceAll("(?m)^--.*$", "");
		try (Statement statement = connection.createStatement()) {
			// Splitting on every semicolon means no statement in the file may hold one inside a
			// literal; empty chunks, such as the one after the last semicolon, are skipped.
			for (String each : sql.split(";")) {
				if (!each.trim().isEmpty() && (withRows || !each.trim().startsWith("INSERT"))) {
					statement.execute(each);
				}
			}
		}
		return connection;
	}

	private void shutdownVer4Db() {
		try {
			// Shuts down only this database, not the whole Derby system, so it can be booted again
			// later.
			DriverManager.getConnection("jdbc:derby:" + ver4 + "/RadiCSDB;shutdown=true");
		} catch (SQLException expected) {
			// Derby reports a shutdown as an exception
		}
	}

	private int runTool(String... homes) throws Exception {
		// Uses the java binary of the JVM running the test and the launcher jar relative to the
		// installed folder, which becomes the working directory.
		List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dlog.home=" + tmp.getRoot(), "-jar", "plugins/org.eclipse.equinox.launcher.jar"));
		command.addAll(Arrays.asList(homes));
		File output = tmp.newFile();
		Process process = new ProcessBuilder(command).directory(installed.toFile()).redirectErrorStream(true)
				.redirectOutput(output).start();
		// After five minutes the process is killed and awaited, so exitValue below does not throw
		// and reports the status of the killed process.
		if (!process.waitFor(5, TimeUnit.MINUTES)) {
			process.destroyForcibly().waitFor();
		}
		console = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		return process.exitValue();
	}

	private boolean serverAnswers() {
		try {
			// ping throws when nothing answers, and any exception counts as no server.
			new NetworkServerControl(InetAddress.getByName("localhost"), 13050).ping();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private List<String> backupFiles() throws Exception {
		try (Stream<Path> files = Files.list(backupDir)) {
			// Names are sorted as text, so backup_10 would sort before backup_2; the tests compare
			// at most two files.
			return Arrays.asList(files.map(file -> file.getFileName().toString()).sorted().toArray(String[]::new));
		}
	}

	private void assertBackupEqualsVer4(int... historiesPerFile) throws Exception {
		// Has no create=true, so the database must already exist; it is shut down again afterwards
		// so it is not left booted in this JVM.
		try (Connection ver4Db = DriverManager.getConnection("jdbc:derby:" + ver4 + "/RadiCSDB;user=tedori")) {
			assertBackedUpRows(ver4Db, historiesPerFile);
		}
		shutdownVer4Db();
	}

	/** The backup files, in order, hold every row of the Ver4 tables, column by column. */
	private void assertBackedUpRows(Connection ver4Db, int... historiesPerFile) throws Exception {
		List<List<String>> histories = new ArrayList<>();
		List<List<String>> details = new ArrayList<>();
		String historyColumns = null;
		String detailColumns = null;
		for (int i = 0; i < historiesPerFile.length; i++) {
			// Entry i of historiesPerFile belongs to backup_(i+1).sqlite, and its count must match
			// that file's history rows.
			try (Connection backup = DriverManager.getConnection("jdbc:sqlite:" + backupDir.resolve("backup_" + (i + 1) + ".sqlite"))) {
				List<List<String>> fileHistories = rows(backup, "SELECT * FROM t_history ORDER BY history_seq");
				assertEquals(historiesPerFile[i], fileHistories.size() - 1);
				// The header row is taken off and kept as a column list, so the Ver4 query below
				// selects only the backup's columns, in the same order.
				historyColumns = String.join(",", fileHistories.remove(0));
				// Rows of all files are joined in file order, so their history_seq values must
				// rise across files to equal the single ordered Ver4 query.
				histories.addAll(fileHistories);
				List<List<String>> fileDetails = rows(backup, "SELECT * FROM t_history_detail ORDER BY history_seq, detail_type");
				detailColumns = String.join(",", fileDetails.remove(0));
				details.addAll(fileDetails);
			}
		}
		List<List<String>> ver4Histories = rows(ver4Db, "SELECT " + historyColumns + " FROM t_history ORDER BY history_seq");
		ver4Histories.remove(0);
		assertEquals(ver4Histories, histories);
		List<List<String>> ver4Details = rows(ver4Db, "SELECT " + detailColumns + " FROM t_history_detail ORDER BY history_seq, detail_type");
		ver4Details.remove(0);
		assertEquals(ver4Details, details);
	}

	/** The column names, then each row with its values as text and its blobs as byte lists. */
	private List<List<String>> rows(Connection connection, String sql) throws Exception {
		List<List<String>> rows = new ArrayList<>();
		try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery(sql)) {
			List<String> row = new ArrayList<>();
			// The first list holds the column names, which callers remove.
			for (int column = 1; column <= result.getMetaData().getColumnCount(); column++) {
				row.add(result.getMetaData().getColumnName(column));
			}
			rows.add(row);
			while (result.next()) {
				row = new ArrayList<>();
				for (int column = 1; column <= result.getMetaData().getColumnCount(); column++) {
					Object value = result.getObject(column);
					// Blob values are read whole from position 1 as bytes, so a Blob from Derby
					// and raw bytes from SQLite end up in one text form.
					if (value instanceof Blob) {
						value = ((Blob) value).getBytes(1, (int) ((Blob) value).length());
					}
					// Byte arrays become text such as [10, 0, 0], null stays null, and other
					// values use toString.
					row.add(value instanceof byte[] ? Arrays.toString((byte[]) value) : value == null ? null : value.toString());
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
