/*
 * Command handler that performs no action. It returns null on every path and, when both the event
 * and its command are present, writes a debug line with the command id.
 */
package jp.ne.calsario.kposrcp.handlers;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DoNothingCommandHandler extends AbstractHandler {

	private static Log log = LogFactory
			.getLog(DoNothingCommandHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException {

		if(event == null){
			return null;
		}

		Command command = event.getCommand();
		if(command == null){
			return null;
		}

		// defaultString turns a null id into an empty string inside the brackets.
		log.debug(String.format("this command do nothing.[%s]", StringUtils
				.defaultString(command.getId())));
		return null;
	}

}
