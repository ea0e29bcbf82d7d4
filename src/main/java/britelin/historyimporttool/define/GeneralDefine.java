package britelin.historyimporttool.define;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.eclipse.core.runtime.Platform;

import britelin.historyimporttool.commonlogger.CommonLogger;

/**
 * The path constants are built once, when the class loads, from the launcher's /VER4HOME= and
 * /VER5HOME= arguments. If either is absent, its getter returns null and the paths built from it
 * start with "null"; HistoryImport.checkArgument then ends the run before any of them is used.
 */
public final class GeneralDefine {

	// OS種類
	public enum OSType {
		WINDOWS, MAC, LINUX
	}

	// ファイルパス関連
	public static final String TEDORI_FILE_SEPARATOR = "/";

	// コマンド引数関係
	public static final String ARGUMENT_VER4HOME = "VER4HOME";
	public static final String ARGUMENT_VER5HOME = "VER5HOME";

	/*
	 * The two constants below turn each platform separator into "/". Matcher.quoteReplacement turns
	 * "\" into "\\", which also works as a regex matching one backslash, so C:\BriteLin4 becomes
	 * C:/BriteLin4.
	 */
	// BriteLin ver4 home path (ver4インストールフォルダパス) using eclipse's command-line arguments
	public static final String FILE_PATH_TEDORI_ROOT = String.valueOf(getVer4Home()).replaceAll(
			Matcher.quoteReplacement(System.getProperty("file.separator")),
			TEDORI_FILE_SEPARATOR);

	// BriteLin ver5 programData path (ver5 home のディレクトリ) using eclipse's command-line arguments
	public static final String FILE_PATH_BRITELIN5_PROGRAMDATA = String.valueOf(getVer5Home()).replaceAll(
			Matcher.quoteReplacement(System.getProperty("file.separator")),
			TEDORI_FILE_SEPARATOR);

	// Ver5 BriteLin Data Import path (ver5 home にある)
	public static final String FILE_PATH_BRITELIN5_DATA_IMPORT = FILE_PATH_BRITELIN5_PROGRAMDATA
			+ TEDORI_FILE_SEPARATOR + "Data" + TEDORI_FILE_SEPARATOR + "Import";

	// Ver5 BriteLin Data Import external plugin path
	public static final String FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL = FILE_PATH_BRITELIN5_PROGRAMDATA
			+ TEDORI_FILE_SEPARATOR
			+ "plugins"
			+ TEDORI_FILE_SEPARATOR
			+ "com.eizo.britelin.dataImport" + TEDORI_FILE_SEPARATOR + "external";
	// Ver5 BriteLin historyImportTool path
	public static final String FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL_HISTORYIMPORTTOOL = FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL
			+ TEDORI_FILE_SEPARATOR + "historyImportTool";
	// Ver5 BriteLin Hibernate path
	public static final String FILE_PATH_BRITELIN5_HIBERNATE = FILE_PATH_BRITELIN5_DATAIMPORT_EXTERNAL_HISTORYIMPORTTOOL
			+ TEDORI_FILE_SEPARATOR + "Hibernate";

	// Ver5 BriteLin c3p0-config path (Ver5 home Data Import にある)
	public static final String FILE_PATH_RADICS5_C3P0_CONFIG = FILE_PATH_BRITELIN5_DATA_IMPORT
			+ TEDORI_FILE_SEPARATOR + "c3p0-config.xml";

	// Ver5 BriteLin hibernate.cfg path (Ver5 home Data Import にある)
	public static final String FILE_PATH_BRITELIN5_HIBERNATE_CONFIG = FILE_PATH_BRITELIN5_DATA_IMPORT
			+ TEDORI_FILE_SEPARATOR + "hibernate.cfg.xml";

	// BriteLin applicationフォルダパス
	public static final String FILE_PATH_TEDORI_APPLICATION = FILE_PATH_TEDORI_ROOT
			+ TEDORI_FILE_SEPARATOR + "BriteLin";

	// RadiCSDBフォルダパス
	public static final String FILE_PATH_TEDORI_DATABASE = FILE_PATH_TEDORI_ROOT
			+ TEDORI_FILE_SEPARATOR + "RadiCSDB";

	// BriteLin ver4 Hibernate config path
	public static final String FILE_PATH_TEDORI_HIBERNATE_CONFIG = FILE_PATH_TEDORI_ROOT
			+ TEDORI_FILE_SEPARATOR + "Hibernate" + TEDORI_FILE_SEPARATOR
			+ "hibernate.cfg.xml";

	/**
	 * スクリプト実行ファイル拡張子の取得
	 * 
	 * @return WINDOWS:exe / MAC:app / LINUX:exe
	 */
	public static String getExtension() {
		switch (GeneralDefine.detectOS()) {
		case WINDOWS:
			return ".exe";
		case MAC:
			return ".app";
		case LINUX:
			return ".exe";
		}
		// Only reached if the switch falls through. detectOS() always returns one of the three
		// values.
		return ".exe";
	}

	/**
	 * OSタイプ判別
	 * 
	 * @return OSType 現在のOSタイプ
	 */
	public static OSType detectOS() {
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.startsWith("win")) {
			return OSType.WINDOWS;
		}
		if (osName.startsWith("mac os x")) {
			return OSType.MAC;
		}
		if (osName.startsWith("linux")) {
			return OSType.LINUX;
		}

		// Unknown systems are logged and then handled as Windows, so callers always get a usable
		// value.
		CommonLogger.getInstance().writeInfoLog(
				new StringBuilder("This OS is not supported. OS name:").append(
						osName).toString());
		return OSType.WINDOWS;
	}

	/**
	 * Retrieve the ver4 home path from eclipse's command-line arguments
	 * 
	 * @return ver4 home path, or null if not given
	 */
	public static String getVer4Home() {
		String[] args = Platform.getCommandLineArgs();

		Map<String, String> argMap = makeArgMap(args);

		if (argMap.containsKey(ARGUMENT_VER4HOME)) {
			return argMap.get(ARGUMENT_VER4HOME);
		}
		return null;
	}

	/**
	 * Retrieve the ver5 home path from eclipse's command-line arguments
	 * 
	 * @return ver5 home path, or null if not given
	 */
	public static String getVer5Home() {
		String[] args = Platform.getCommandLineArgs();

		Map<String, String> argMap = makeArgMap(args);

		if (argMap.containsKey(ARGUMENT_VER5HOME)) {
			return argMap.get(ARGUMENT_VER5HOME);
		}
		return null;
	}

	/**
	 * make argument Map
	 * 
	 * @param args コマンド引数 ("/KEY=VALUE" 形式)
	 * @return コマンド引数マップ
	 */
	public static Map<String, String> makeArgMap(String[] args) {
		Map<String, String> argMap = new HashMap<String, String>();

		// Later duplicates of a key overwrite earlier ones.
		for (int i = 0; i < args.length; i++) {
			String key = "";
			String value = "";

			// Only arguments starting with "/" are read. Eclipse's own arguments, such as "-data",
			// are ignored.
			if (args[i].startsWith("/")) {
				// Splits at the first "=", so "/VER5HOME=C:/a=b" gives the key VER5HOME and the
				// value "C:/a=b".
				if (args[i].indexOf("=") != -1) {
					key = args[i].substring(1, args[i].indexOf("="));
					value = args[i].substring(args[i].indexOf("=") + 1);
				}

				// A "/" argument without "=" is still stored, under an empty key with an empty
				// value.
				argMap.put(key, value);
			}
		}
		return argMap;
	}
}
