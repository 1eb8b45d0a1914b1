package jp.ne.calsario.kposrcp.update.actions;

import java.net.MalformedURLException;
import java.net.URL;

import jp.ne.calsario.kposrcp.update.Activator;
import jp.ne.calsario.kposrcp.update.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.update.search.BackLevelFilter;
import org.eclipse.update.search.EnvironmentFilter;
import org.eclipse.update.search.UpdateSearchRequest;
import org.eclipse.update.search.UpdateSearchScope;
import org.eclipse.update.ui.UpdateJob;
import org.eclipse.update.ui.UpdateManagerUI;

/**
 * OpenInstaller 例.
 */
public class OpenInstallerAction implements IWorkbenchWindowActionDelegate {

	private static Log log = LogFactory.getLog(OpenInstallerAction.class);

	private IWorkbenchWindow window;

	/**
	 * The action has been activated. The argument of the method represents the
	 * 'real' action sitting in the workbench UI.
	 * 
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {
		log.debug("openInstaller()");
		UpdateSearchRequest searchRequest = getSearchRequest();
		// A null request means the URL was malformed and an error dialog has already been shown,
		// so the installer is not opened.
		if(searchRequest == null) {
			return;
		}
		// The configured site name is shown in the job title.
		UpdateJob job = new UpdateJob(String.format("Search for new extensions from %s.", Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.UPDATE_SITE_NAME)), searchRequest); //$NON-NLS-1$
		// The window comes from init and is cleared by dispose, so run needs init first and no
		// dispose in between.
		UpdateManagerUI.openInstaller(window.getShell(), job);
	}

	/**
	 * Selection in the workbench has been changed. We can change the state of
	 * the 'real' action here if we want, but this can only happen after the
	 * delegate has been created.
	 * 
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * We can use this method to dispose of any system resources we previously
	 * allocated.
	 * 
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
		// Clears the cached window, so run must not be called after this.
		window = null;
	}

	/**
	 * We will cache window object in order to be able to provide parent shell
	 * for the installer.
	 * 
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	/**
	 * Builds a search request limited to the update site configured in the
	 * preferences.
	 * 
	 * @return search request, or null if the update site URL is invalid
	 */
	private UpdateSearchRequest getSearchRequest() {

		URL url = null;

		String siteURL = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.UPDATE_SITE_URL);
		String siteName = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.UPDATE_SITE_NAME);

		try {
			// Throws for a value with no known protocol, so the user sees an error instead of a
			// search.
			url = new URL(siteURL);
		} catch (MalformedURLException e) {
			log.error(String.format("invalid update site URL[%s:%s]", siteName, siteURL)); //$NON-NLS-1$
			MessageDialog.openError(window.getShell(), "インストーラを開く", String.format("更新サイトURLが正しくありません．[%s]", siteURL)); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		// This empty scope is replaced below by one that holds only the configured site.
		UpdateSearchRequest searchRequest = new UpdateSearchRequest(
				UpdateSearchRequest.createDefaultSiteSearchCategory(), new UpdateSearchScope());
		// These filters drop features older than the installed ones and features built for another
		// environment.
		searchRequest.addFilter(new BackLevelFilter());
		searchRequest.addFilter(new EnvironmentFilter());

		UpdateSearchScope scope = new UpdateSearchScope();
		scope.addSearchSite(siteName, url, null);
		searchRequest.setScope(scope);
		return searchRequest;
	}

}
