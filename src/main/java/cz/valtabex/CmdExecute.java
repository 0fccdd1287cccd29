package cz.valtabex;

import java.io.File;
import java.io.IOException;

/**
 * Runs a command and returns what it prints on standard output, lines joined as
 * FileUtils.StreamToString joins them.
 */
public class CmdExecute {
	public String run(String[] command, String workingDirectory) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.directory(new File(workingDirectory));

		Process process = builder.start();

		return FileUtils.StreamToString(process.getInputStream());
	}
}
