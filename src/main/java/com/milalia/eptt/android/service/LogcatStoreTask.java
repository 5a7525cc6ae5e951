/*
 * Drains a process's standard output line by line into a shared StringBuilder, then writes the
 * whole buffer to the given path through DebugReportBuilder. It then waits for the process to end
 * and logs its exit value. IO or interrupt failures are logged with the label, and the file may
 * then be left unwritten.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.jcommon.Debugger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LogcatStoreTask implements Runnable {
    public final DebugReportBuilder owner;
    public final String path;
    public final Process process;
    public final StringBuilder logBuffer;
    public final String label;

    public LogcatStoreTask(DebugReportBuilder owner, String path, Process process, StringBuilder logBuffer, String label) {
        this.owner = owner;
        this.path = path;
        this.process = process;
        this.logBuffer = logBuffer;
        this.label = label;
    }

    @Override
    public final void run() {
        try {
            Debugger.s("ESCSM", "storeLogcatFile: waitFor path=" + path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Reading to end-of-stream before waitFor stops the process from blocking on a full
            // output pipe.
            while ((line = reader.readLine()) != null) {
                logBuffer.append(line).append("\n");
            }
            // The whole buffer is written, including any text it already held when passed in.
            DebugReportBuilder.writeLogcatToFile(logBuffer, path);
            process.waitFor();
            Debugger.s("ESCSM", "storeLogcatFile: done path=" + path + " exitValue=" + process.exitValue());
        } catch (IOException | InterruptedException e) {
            Debugger.e("ESCSM", "Fail storeLogcatFile: ".concat(label), e);
        }
    }
}
