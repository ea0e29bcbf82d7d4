package britelin.historyimporttool.commonlogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * One line a record: time, level, the run's log.uuid and the message, then the stack trace of
 * the record's throwable, if any.
 */
public class BriteLinFormatter extends Formatter {
	private static final String LINE_FORMAT = "%1$tF %1$tT.%1$tL %2$s [%3$s] %4$s%n";

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder(String.format(LINE_FORMAT, record.getMillis(),
				record.getLevel().getName(), System.getProperty("log.uuid"), formatMessage(record)));
		if (record.getThrown() != null) {
			StringWriter sw = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(sw));
			sb.append(sw);
		}
		return sb.toString();
	}

	/**
	 * ルートロガーのハンドラ（コンソール）にも同じフォーマットを設定する
	 */
	public static void applyToRoot() {
		for (Handler handler : Logger.getLogger("").getHandlers()) {
			handler.setFormatter(new BriteLinFormatter());
		}
	}
}
