/*
 * Runs the tool from start to finish. It checks that the VER4HOME and VER5HOME arguments are
 * present, starts or reuses the Derby network server, verifies a connection, runs the history
 * backup, and shuts the server down only if this run started it. startDB takes connection settings
 * from a Hibernate config file when one exists, otherwise from built-in defaults. It reports
 * through a DbServerStatus whether the server was started here and whether the connection check
 * passed.
 */
package britelin.historyimporttool.business;

import java.io.File;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import britelin.historyimporttool.commonlogger.CommonLogger;
import britelin.historyimporttool.dbaccess.DbAccessException;
import britelin.historyimporttool.dbaccess.DbServerController;
import britelin.historyimporttool.define.GeneralDefine;
import britelin.historyimporttool.util.BinaryChange;

public class HistoryImport {
	/**
	 * コンストラクタ
	 */
	public HistoryImport() {
		super();
	}

	/**
	 * アプリケーションを開始する
	 * 
	 * @param context	アプリケーションコンテキスト
	 */
	public void run(IApplicationContext context) {
		CommonLogger.getInstance().writeInfoLog("Start history import");
		// 引数の確認
		if (!this.checkArgument()) {
			// エラーになった場合は、処理を終了
			System.exit(0);
		}
		// Ver4ホームパスを出力
		CommonLogger.getInstance().writeInfoLog("Ver4 home:" + GeneralDefine.getVer4Home());
		// Ver5ホームパスを出力
		CommonLogger.getInstance().writeInfoLog("Ver5 home:" + GeneralDefine.getVer5Home());
		
		// Both flags are assigned only after startDB returns, so if it throws they stay false: the
		// backup is skipped, "Connect db server error" is logged, and no shutdown is attempted
		// from here.
		boolean hasDbOpenedHere = false;
		boolean isDbsuccessfullyOpened = false;
		try {
			DbServerStatus status = this.startDB();
			hasDbOpenedHere = status.openedHere;
			isDbsuccessfullyOpened = status.successfullyOpened;
		} catch (Exception e1) {
			CommonLogger.getInstance().writeInfoLog("Start db error : " + e1.getMessage());
			if( hasDbOpenedHere ){
				this.stopDB();
			}
		}
		
		
		// A BackupException is logged and not rethrown, so the server shutdown and the final log
		// line still run.
		if (isDbsuccessfullyOpened) {
			BackupHistory backupHistory = new BackupHistory();
			try {
				backupHistory.executeAllHistoryBackupOperation();
			} catch (BackupException e) {
				CommonLogger.getInstance().writeErrorLog(e);
			}
		} else {
			CommonLogger.getInstance().writeInfoLog("Connect db server error");
		}
		
		// A server that was already running before this tool started is left running.
		if( hasDbOpenedHere ){
			this.stopDB();
		}
			
			CommonLogger.getInstance().writeInfoLog("end history import");
		}

		/*
		 * 必要な引数が指定されているか確認 引数は以下のように指定する。 -VER4HOME [Ve4のホームパスを指定] -VER5HOME [Ver5のホームパスを指定]
		*/
		private boolean checkArgument() {
			// プログラム引数を取得
			String[] args = Platform.getCommandLineArgs();
			// 引数チェック
			Map<String, String> argMap = GeneralDefine.makeArgMap(args);
			// Argument names are checked without their leading dash, as produced by
			// GeneralDefine.makeArgMap.
			if (!argMap.containsKey("VER4HOME")) {
				return false;
			}
			if (!argMap.containsKey("VER5HOME")) {
				return false;
			}
			return true;
		}
	
	private void stopDB(){
		try {
			// Any DbAccessException is only logged, so a failed shutdown does not stop the rest of
			// run.
			DbServerController.shutdownDBServer();
		} catch (DbAccessException e) {
			CommonLogger.getInstance().writeErrorLog(e);
		}
	}
	
	private DbServerStatus startDB() throws Exception {
		String userName = "tedori";
		String password = "<db-password>";
		String url = "jdbc:derby://localhost:13050/" + GeneralDefine.FILE_PATH_TEDORI_DATABASE;
				
		File v4HibernateCfgFile = new File(GeneralDefine.FILE_PATH_TEDORI_HIBERNATE_CONFIG);
		File v5HibernateCfgFile = new File(GeneralDefine.FILE_PATH_BRITELIN5_HIBERNATE_CONFIG);
		
		// When both config files exist, the Ver4 one wins. Its URL, user name and password replace
		// the built-in defaults.
		if( v4HibernateCfgFile.exists() || v5HibernateCfgFile.exists() ){
			Document doc = BinaryChange.BinaryToXml(
				(v4HibernateCfgFile.exists() ? BinaryChange.FileToBinary(v4HibernateCfgFile) : BinaryChange.FileToBinary(v5HibernateCfgFile))
				, false
			);
			
			XPathFactory xpathFactory = XPathFactory.newInstance();
	        XPath xpath = xpathFactory.newXPath();

	        url = xpath
	    			.evaluate("/hibernate-configuration/session-factory/property[@name='connection.url']/text()", doc)
	    			.replace("../RadiCSDB", GeneralDefine.FILE_PATH_TEDORI_DATABASE);
	    	userName = xpath
	    			.evaluate("/hibernate-configuration/session-factory/property[@name='connection.username']/text()", doc);
	    	password = xpath
	    			.evaluate("/hibernate-configuration/session-factory/property[@name='connection.password']/text()", doc);
		}
		
		String portNumber = url.replaceFirst("^jdbc:derby://.+:(\\d+)/.+$", "$1");
		String connectionString = createConnectionString(url, userName, password);
		
		// The result records whether the server was started by this call, so run shuts down only a
		// server it started.
		boolean hasOpenedHere = DbServerController.starupDBServer( Integer.valueOf(portNumber) );
		
		DbServerStatus dbServerStatus = new DbServerStatus();
		dbServerStatus.openedHere = hasOpenedHere;
		
		try {
			// パスワードはログに出力しない
			CommonLogger.getInstance().writeInfoLog(url + ";user=" + userName);
			// Only a false result marks the status as failed, because successfullyOpened starts as
			// true.
			if( false == DbServerController.checkConnection(connectionString) ){
				CommonLogger.getInstance().writeInfoLog("Failed to get connection to RadiCSDB server.");
				dbServerStatus.successfullyOpened = false;
			}
		} catch (RuntimeException e) {
			// The status is lost when this throws, so a server started here is shut down here.
			if( hasOpenedHere ){
				this.stopDB();
			}
			throw e;
		}
		return dbServerStatus;
	}		
		/*
		 * DB接続情報を持つStringBufferを作成する。
		 */
	private String createConnectionString(String url,String userName,String password) {
		StringBuffer sb = new StringBuffer();
		// Builds a Derby-style URL with attributes, for example url;user=u;password=p.
		sb.append(url).append(";user=").append(userName).append(";password=").append(password);
		return sb.toString();
	}	
	/**
	 * Sets the text of the first element with this tag whose attributeName attribute equals
	 * attributeValue, then stops searching.
	 */
	private void setNodeValue(Document doc,String tagName,String attributeName,String attributeValue,String value){
        NodeList nodeList = doc.getElementsByTagName(tagName);
        for ( int i = 0; i < nodeList.getLength(); i++ ){
            Node node = nodeList.item(i);
            if (Node.ELEMENT_NODE != node.getNodeType()){
                continue;
            }
            NamedNodeMap nodeMap = node.getAttributes();
            if (nodeMap == null) continue;
            Node targetNode = nodeMap.getNamedItem(attributeName);
               if( attributeValue.equals(targetNode.getNodeValue() ) ){
            	   node.setTextContent(value);
            	   return;
               }
        }
    }
	
	/**
	 * Defaults assume the server was not started here and the connection succeeded, until startDB
	 * sets otherwise.
	 */
	private class DbServerStatus {
		public boolean openedHere = false;
		public boolean successfullyOpened = true;
		
	}
}
