package britelin.historyimporttool;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

import britelin.historyimporttool.business.HistoryImport;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {

	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
	 */
	public Object start(IApplicationContext context) throws Exception {
		// run returns only after the whole import, and errors inside it are logged rather than
		// thrown, so EXIT_OK is returned whenever run returns.
		HistoryImport app = new HistoryImport();
		app.run(context);
		return EXIT_OK;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#stop()
	 */
	public void stop() {
		// nothing to do
		return;
	}	
}
