package britelin.historyimporttool.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * ファイル・バイナリ・XMLの変換クラス
 */
public final class BinaryChange {

	/**
	 * ファイルの内容をバイナリで取得する
	 * 
	 * @param file 対象ファイル
	 * @return ファイルの内容
	 * @throws IOException 読み込みに失敗した場合
	 */
	public static byte[] FileToBinary(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * バイナリをXMLドキュメントに変換する
	 * 
	 * @param binary XMLのバイナリ
	 * @param validating DTDによる検証を行う場合はtrue
	 * @return XMLドキュメント
	 * @throws Exception 解析に失敗した場合
	 */
	public static Document BinaryToXml(byte[] binary, boolean validating) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(validating);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Without validation the DTD named by the DOCTYPE is not read, so no network is needed.
		if (!validating) {
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		}
		return builder.parse(new ByteArrayInputStream(binary));
	}
}
