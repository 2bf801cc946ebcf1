package com.wm.deployer.CLI;

/**
 * Keeps a password that is typed at the console off the screen: while hideInput is set, it
 * rubs out whatever the terminal echoes, until stopThread is set.
 */
public class MaskPassword extends Thread {
    public volatile boolean hideInput = false;
    public volatile boolean stopThread = false;
    private String password;

    public MaskPassword() {
        setDaemon(true);
    }

    public void run() {
        while (!stopThread) {
            if (hideInput) {
                System.out.print("\010 ");
                System.out.flush();
            }
            try {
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
