/*
 * Runs as a daemon background thread that another thread steers through the two volatile switches,
 * and it also holds the typed password once it is read. Because it is a daemon, it never keeps the
 * JVM alive.
 */
package com.wm.deployer.CLI;

/**
 * Keeps a password that is typed at the console off the screen: while hideInput is set, it
 * blanks the input line over and over, so whatever the terminal echoes is rubbed out at once,
 * until stopThread is set.
 */
public class MaskPassword extends Thread {
    /** Returns to the line start, blanks what the terminal echoed there, and returns again. */
    private static final String BLANK_LINE = "\r" + " ".repeat(79) + "\r ";
    /**
     * volatile lets the loop see changes made by the prompting thread without any locking.
     */
    public volatile boolean hideInput = false;
    public volatile boolean stopThread = false;
    private String password;

    public MaskPassword() {
        setDaemon(true);
    }

    public void run() {
        while (!stopThread) {
            if (hideInput) {
                System.out.print(BLANK_LINE);
                System.out.flush();
            }
            try {
                // A 1 ms pause means the line is blanked roughly a thousand times a second while
                // hideInput is set; an interrupt ends the thread at once.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
