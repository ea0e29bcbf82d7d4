/*
 * Static file helpers that clear leftover temporary files, write text or a DOM document, read a
 * file into one line, create and delete directories, and zip a directory tree. Most write and
 * delete failures are logged through CommonLogger rather than thrown, so callers get no error
 * signal. readFiletoString and createZip pass exceptions on, and createDirectory throws once its
 * retries run out. createZip walks the tree through the recursive encode.
 */
package britelin.historyimporttool.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

import britelin.historyimporttool.commonlogger.CommonLogger;

public class FileUtil {
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Deletes plain files directly in the temp directory whose names, ignoring case, start with
	 * "jna" and end with ".dll" or ".tmp": JNA1.tmp goes and jna.txt stays. Subfolders are neither
	 * entered nor removed.
	 */
	public static void deleteTemporaryJnaFiles() {
		String tempDirPath = System.getProperty("java.io.tmpdir");
		if (tempDirPath == null || "".equals(tempDirPath)) {
			return;
		}
		CommonLogger.getInstance().writeDebugLog(
				new StringBuilder("TEMP directory path is [").append(tempDirPath).append("]").toString());

		File tempDir = new File(tempDirPath);
		if (!tempDir.isDirectory()) {
			return;
		}

		String[] tmpFileNames = tempDir.list();
		// list returns null when the directory cannot be read, which ends the cleanup.
		if (tmpFileNames == null) {
			return;
		}

		for (int i = 0; i < tmpFileNames.length; i++) {
			File targetFile = new File(new StringBuilder(tempDirPath).append(System.getProperty("file.separator")).append(
					tmpFileNames[i]).toString());
			if (targetFile.isDirectory()) {
				continue;
			}

			String targetFileName = targetFile.getName();
			if (targetFileName.toLowerCase().startsWith("jna")) {
				if (targetFileName.toLowerCase().endsWith(".dll") || targetFileName.toLowerCase().endsWith(".tmp")) {
					try {
						// A failed delete is only logged at debug level, and the loop goes on to
						// the next name.
						if (targetFile.delete()) {
							CommonLogger.getInstance().writeDebugLog(
									new StringBuilder("delete temporary JNA file complete. [").append(
											targetFile.getAbsolutePath()).append("]").toString());

						} else {
							CommonLogger.getInstance()
									.writeDebugLog(
											new StringBuilder("delete temporary JNA file failed. [").append(
													targetFile.getAbsolutePath()).append("]").toString());

						}
					} catch (Exception e) {
						CommonLogger.getInstance().writeErrorLog(e);
					}
				}
			}
		}
	}

	// temp にある EnableEnteringSleep ファイルの削除
	public static void deleteTemporaryEnteringSleepFiles() {

		// The trailing "/" lets each listed name be appended directly to form the full path.
		String tempDirPath = System.getProperty("java.io.tmpdir") + "/";
		if (tempDirPath == null)
			return;
		CommonLogger.getInstance().writeDebugLog(
				"TEMP directory path is [" + tempDirPath + "]");

		// 対象ファイルの抽出と削除
		for (String fileName : FileUtil.getFileList(tempDirPath)) {
			// Unlike the JNA cleanup, this prefix test is case-sensitive and matches folders as
			// well as files; deleteFile removes a folder only when it is empty.
			if (fileName.startsWith("EnableEnteringSleep")) {
				FileUtil.deleteFile(tempDirPath + fileName);
			}
		}
	}

	/**
	 * DOMドキュメントをファイルに書き出す
	 * 
	 * @param document
	 * @param filePath
	 */
	public static void writeDocument(Document document, String filePath) {
		// Errors are logged, not thrown, so the caller cannot tell whether the file was written.
		// The stream is closed in every case.
		OutputStream stream = null;

		try {
			DOMImplementationLS impl = (DOMImplementationLS) DOMImplementationRegistry
					.newInstance().getDOMImplementation("LS");

			stream = new FileOutputStream(filePath);

			// A byte stream lets the serializer write the bytes in the encoding it declares.
			LSOutput lsout = impl.createLSOutput();
			lsout.setByteStream(stream);
			// The encoding comes from the document's own XML declaration.
			lsout.setEncoding(document.getXmlEncoding());

			LSSerializer serializer = impl.createLSSerializer();
			serializer.write(document, lsout);
		} catch (Exception e) {
			CommonLogger.getInstance().writeErrorLog(e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					CommonLogger.getInstance().writeErrorLog(e);
				}
			}
		}
	}

	/**
	 * ファイル書込
	 * 
	 * @param path
	 * @param str
	 */
	public static void writeFile(String path, String str) {
		// Uses the JVM's file.encoding and overwrites any existing file.
		writeFile(path, str, System.getProperty("file.encoding"), false);
	}

	/**
	 * ファイル書込
	 * 
	 * @param path
	 * @param str
	 */
	public static void writeFileAsUTF8(String path, String str) {
		writeFile(path, str, "UTF-8", false);
	}

	/**
	 * ファイル書込
	 * 
	 * @param path
	 * @param str
	 * @param encode
	 * @param addFlg
	 */
	public static void writeFile(String path, String str,String encode, boolean addFlg) {
		PrintWriter pw = null;
		try {
			// addFlg true appends and false truncates. An unknown encoding name throws
			// UnsupportedEncodingException, which is logged like any other IOException.
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					path, addFlg), encode));
			// PrintWriter records write errors instead of throwing them, so only failures while
			// opening reach the catch blocks.
			pw.println(str);
		} catch (IOException e) {
			CommonLogger.getInstance().writeErrorLog(e);
		} catch (Exception e) {
			CommonLogger.getInstance().writeErrorLog(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	* ファイルを読み込み、文字列を返す。
	* 
	* @param filePath
	* @return
	* @throws Exception
	*/
	public static String readFiletoString(String filePath) throws Exception {

	BufferedReader bufferedReader = null;
	// ファイルの読み込み、実行
	StringBuilder sqlBuilder = new StringBuilder();

		String line = null;
	try {
			// The file is always decoded as UTF-8, whatever the platform encoding.
			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));

		while ((line = bufferedReader.readLine()) != null) {

		// Lines that are empty or hold only half- or full-width spaces are dropped, and the rest
		// are joined with one space before each: "select *", "" and "from t" give " select * from
		// t".
		if (!StringUtil.isNullOrEmpty(line)) {
			sqlBuilder.append(" ");
			sqlBuilder.append(line);
		}
	}

	} catch (Exception e) {
		throw e;
	} finally {
	try {
	// 後処理
	if (bufferedReader != null) {
	bufferedReader.close();
	}
	} catch (IOException e) {
		// An exception thrown while closing replaces any exception already leaving the try block.
		throw e;
	}
	}
	return sqlBuilder.toString();
	}

	/**
	 * ディレクトリ作成
	 * 
	 * @param path
	 */
	public static void createDirectory(String path) {
		File file = new File(path);
		int retryCount = 0;

		do {
			// The check runs before each attempt, so mkdir is tried six times, each after a 100 ms
			// pause, and the seventh pass throws. mkdir also fails when the directory already
			// exists or its parent is missing, so those cases end in the exception as well.
			if (retryCount > 5) {
				throw new java.lang.UnsupportedOperationException(new StringBuilder(path).append(
						" directory cannot be made.").toString());
			}
			retryCount++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				CommonLogger.getInstance().writeErrorLog(e);
			}
		} while (!file.mkdir());
	}

	/**
	 * zip化
	 * 
	 * @param srcFile
	 * @param destPath
	 * @throws Exception
	 */
	public static void createZip(File srcFile, String destPath) throws Exception {
		FileOutputStream fos = new FileOutputStream(destPath);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		ZipOutputStream zos = new ZipOutputStream(bos);

		try {
			// Entry names are relative to srcFile. For srcFile C:\log, the file C:\log\a\b.txt is
			// stored as "a/b.txt". Directories get no entries of their own, so empty ones are left
			// out.
			encode(zos, srcFile.listFiles(), new StringBuilder(srcFile.getPath()).append(
					FILE_SEPARATOR).toString());
		} finally {
			// closeEntry finishes the last entry before close writes out the archive, and both run
			// even when encode throws.
			zos.closeEntry();
			zos.close();
		}
	}

	/**
	 * ファイルリストからzipに格納する。
	 * 
	 * @param zos
	 * @param files
	 * @param target
	 * @throws Exception
	 */
	private static void encode(ZipOutputStream zos, File[] files, String target) throws Exception {
		// An empty replacement strips the source prefix, which leaves entry names relative to the
		// zipped folder.
		encode(zos, files, target, "");
	}

	/**
	 * ファイルリストからzipに格納する。
	 * 
	 * @param zos
	 * @param files
	 * @param target
	 * @param replacement
	 * @throws Exception
	 */
	private static void encode(ZipOutputStream zos, File[] files, String target, String replacement) throws Exception {
		for (File f : files) {

			if (f.isDirectory()) {
				// Subfolders recurse with the same prefix, so nested files keep their relative
				// path.
				encode(zos, f.listFiles(), target, replacement);
			} else {

				FileInputStream fis = new FileInputStream(f.getPath());
				BufferedInputStream bis = new BufferedInputStream(fis);

				try {
					// Path and prefix are both normalised to the platform separator first, so the
					// prefix matches even when one was written with "/". replace swaps every
					// occurrence of the prefix, not only the leading one.
					String tmp = f.getPath().replace("/", FILE_SEPARATOR);
					String entryName = tmp.replace(target.replace("/", FILE_SEPARATOR), replacement.replace("/", FILE_SEPARATOR));
					// Zip entries always separate folders with "/".
					ZipEntry ze = new ZipEntry(entryName.replace(FILE_SEPARATOR, "/"));
					zos.putNextEntry(ze);

					int len = 0;
					// Copies one byte per read call, and the BufferedInputStream keeps each of
					// these reads from going to disk.
					while ((len = bis.read()) != -1) {
						zos.write(len);
					}
				} catch (Exception e) {
					CommonLogger.getInstance().writeErrorLog(e);
				} finally {
					bis.close();
				}
			}
		}
	}

	/**
	 * ファイル削除
	 * 
	 * @param path
	 */
	public static void deleteFile(String path) {
		File targetFile = new File(path);
		try {
			// For a missing file or a non-empty folder, delete returns false rather than throwing,
			// and the failure is logged at debug level.
			if (targetFile.delete()) {
				CommonLogger.getInstance().writeDebugLog(
						new StringBuilder("delete file complete. [").append(targetFile.getAbsolutePath()).append("]").toString());
			} else {
				CommonLogger.getInstance().writeDebugLog(
						new StringBuilder("delete file failed. [").append(targetFile.getAbsolutePath()).append("]").toString());
			}
		} catch (Exception e) {
			CommonLogger.getInstance().writeErrorLog(e);
		}
	}

	/**
	 * ファイルの存在チェック
	 * 
	 * @param path
	 */
	public static boolean existFile(String path) {
		return new File(path).exists();
	}

	
	/**
	 * ディレクトリ以下の削除(再帰的)
	 * 
	 * @param f
	 */
	public static void deleteDir(File f) {

		// Works depth-first, removing children before their folder, because File.delete fails on a
		// non-empty directory. Delete results are ignored, so anything left behind is not
		// reported.
		if (!f.exists()) {
			return;
		}

		// ファイルなら削除
		if (f.isFile()) {
			f.delete();
		}

		// ディレクトリなら
		if (f.isDirectory()) {

			File[] files = f.listFiles();

			for (int i = 0; i < files.length; i++) {

				deleteDir(files[i]);
			}

			// ディレクトリ自身を削除
			f.delete();
			return;
		}
	}
	
	/**
	 * @param path
	 * @return　指定したフォルダ配下のファイル一覧
	 */
	public static String[] getFileList(String path) {
		
	  File    dir = new File(path);
	  String fileList[] = dir.list();
	  
	  return fileList;
	}	

	}
