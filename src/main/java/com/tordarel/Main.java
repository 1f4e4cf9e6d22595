package com.tordarel;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calrevex.Const;

public class Main {

    /**
     * Desktop start: runs the game in a phone-shaped window with the desktop platform services.
     * The system property ldb.host, when set, replaces Const.LDB_HOST (e.g. the local leaderboard).
     */
    public static void main(String[] args) {
        Const.LDB_HOST = System.getProperty("ldb.host", Const.LDB_HOST);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Merge Number");
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new com.calrevex.Main(new DesktopPlatform()), config);
    }
}
